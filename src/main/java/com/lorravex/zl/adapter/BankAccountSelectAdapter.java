/*
 * Shows bank accounts as selectable rows in one of two styles chosen by mode: "1" gives the scan
 * layout with a sign status, and any other value gives the standard layout. getLayoutId and
 * createBaseViewHolder make the same choice, so each holder meets the layout whose ids it binds.
 * In both styles, an account with an empty account number becomes an add row. The checked row is
 * found by comparing account numbers.
 */
package com.lorravex.zl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.listener.BankAddClickListenerImpl;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.interfac.BankAddClickListener;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.StringUtils;

public class BankAccountSelectAdapter extends BaseRecyclerAdapter {

    /**
     * When false, credit card rows in the standard style are drawn at ALPHA_DISABLED.
     */
    private boolean creditCardEnabled;
    /**
     * Account whose number marks the checked row; it may be null, in which case no row is checked.
     */
    private BankAccountVO selectedAccount;
    private boolean showPayLimit;
    /**
     * When true, accounts that don't support the app platform show a platform tip instead of their
     * limit, and they are dimmed.
     */
    private boolean platformRestricted;
    /**
     * The value "1" selects the scan layout and BankSignSelectViewHolder; anything else, null
     * included, selects the standard pair.
     */
    private String mode;
    private boolean supportBindCredit;

    public Context getContext() {
        return context;
    }

    //正常状态下item的透明度
    public static final float ALPHA_ENABLED = 1.0f;
    //禁用状态下item的透明度
    public static final float ALPHA_DISABLED = 0.3f;

    public BankAccountSelectAdapter(Context context, String mode, BankAccountVO selectedAccount, boolean showPayLimit, boolean platformRestricted,
                                    boolean creditCardEnabled) {
        super(context);
        this.mode = mode;
        this.selectedAccount = selectedAccount;
        this.showPayLimit = showPayLimit;
        this.platformRestricted = platformRestricted;
        this.creditCardEnabled = creditCardEnabled;
        supportBindCredit = PlatformConfigValue.isSupportBindCredit();
    }

    /**
     * Must agree with getLayoutId, because the sign holder's binding requires tv_sign_status in
     * the inflated row.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        //扫码支付
        if("1".equals(mode)){
            return new BankSignSelectViewHolder(view,this);
        }
        return new BankSelectViewHolder(view,this);
    }

    @Override
    public int getLayoutId() {
        //扫码支付
        return "1".equals(mode)? R.layout.item_bank_list_scan:R.layout.item_bank_account_list;
    }

    /**
     * True only for the final index; for example, with three items, position 2 gives true and
     * position 1 gives false.
     */
    protected boolean isLastItem(int position) {
        return position + 1 == getmDatas().size();
    }

    public class BankSelectViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_bank_icon)
        ImageView ivBankIcon;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.tv_pay_limit)
        TextView tvPayLimit;
        @BindView(R.id.rl_bank_info)
        RelativeLayout rlBankInfo;
        @BindView(R.id.rl_bank_select_background)
        RelativeLayout rlBankSelectBackground;
        @BindView(R.id.img_selected)
        ImageView imgSelected;
        @BindView(R.id.view_add)
        View viewAdd;
        @BindView(R.id.btn_add_hc)
        Button btnAddHc;
        @BindView(R.id.btn_add_bank)
        Button btnAddBank;

        private BankAccountSelectAdapter adapter;

        BankAddClickListener addClickListener;

        public BankSelectViewHolder(View itemView, BankAccountSelectAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            addClickListener = new BankAddClickListenerImpl(mode);
        }

        /**
         * Fills one row from an account. Because holders are reused, each branch sets visibility,
         * text and alpha both ways instead of relying on earlier state.
         */
        public void bindAccount(int position, BankAccountVO account) {

            // An empty account number marks the placeholder add row rather than a real account.
            if (StringUtil.isEmpty(account.getBankAccount())) {
                viewAdd.setVisibility(View.VISIBLE);
                rlBankInfo.setVisibility(View.GONE);
                btnAddBank.setOnClickListener(view -> addClickListener.addBankCard(view.getContext()));
                btnAddHc.setOnClickListener(view -> addClickListener.addHcAccount(view.getContext()));
                // Button visibility reflects BankManager state at bind time, so the list must be
                // bound again to pick up a newly added card or account.
                btnAddBank.setVisibility(BankManager.getInstance().isCanAddBank() ? View.VISIBLE : View.GONE);
                btnAddHc.setVisibility(BankManager.getInstance().isBoundHCAccount() ? View.GONE : View.VISIBLE);
            } else {
                viewAdd.setVisibility(View.GONE);
                rlBankInfo.setVisibility(View.VISIBLE);

                String bankIcon = StringUtils.fixUrl(account.getBankLogo());
                ImageLoaderManager.getInstance().showImage(bankIcon, ivBankIcon);

                String leftText, rightText;
                // A balance account shows its getBankAccount value followed by "元", and only its
                // full name on the left.
                if (account.isBalanceAccount()) {
                    rightText = account.getBankAccount() + "元";
                    leftText = account.getBankFullName();
                } else {
                    if (showPayLimit) {
                        //显示支付限额
                        rightText = (platformRestricted
                                && !account.isSupportAppPlatform()) ? context.getString(R.string.bank_detail_platform_tip)
                                : account.getPayLimitInfo();
                        //增加借贷信息
                        String type = account.isHCAccount() || !supportBindCredit ? "" : context.getString(account.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz);
                        // The type suffix is empty for HC accounts or when credit binding is
                        // unsupported; otherwise it is one of two strings chosen by isCreditCard.
                        // The name then becomes full name + suffix + "(尾号" + masked digits + ")".
                        leftText = account.getBankFullName() + type + "(尾号" + account.getAsteriskedBankAccount() + ")";
                    } else {
                        //显示尾号
                        leftText = account.getBankFullName();

                        //增加借贷信息
                        String type = account.isHCAccount() || !supportBindCredit ? "" : context.getString(account.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz);
                        // Without the limit, the suffix stays on the name, and the masked tail
                        // digits move to the right text after a tab.
                        leftText += type;

                        rightText = "尾号\t" + account.getAsteriskedBankAccount();
                    }
                }

                tvPayLimit.setText(rightText);
                tvBankName.setText(leftText);
                // An empty right text, such as empty limit info, hides the limit view instead of
                // leaving a blank.
                tvPayLimit.setVisibility(!StringUtil.isEmpty(rightText) ? View.VISIBLE : View.GONE);

                imgSelected.setVisibility(isSelectedVO(account) ? View.VISIBLE : View.INVISIBLE);

                //禁用项目的透明度
                boolean enabled = (creditCardEnabled || !account.isCreditCard())
                        && (!platformRestricted || account.isSupportAppPlatform());
                // Both conditions must hold; for example, a credit card with creditCardEnabled
                // false is dimmed. Only these four views change alpha.
                ivBankIcon.setAlpha(enabled ? ALPHA_ENABLED : ALPHA_DISABLED);
                tvBankName.setAlpha(enabled ? ALPHA_ENABLED : ALPHA_DISABLED);
                tvPayLimit.setAlpha(enabled ? ALPHA_ENABLED : ALPHA_DISABLED);
                imgSelected.setAlpha(enabled ? ALPHA_ENABLED : ALPHA_DISABLED);
            }
        }

        @Override
        public void renderView(int position, Object item) {
            BankAccountVO account = (BankAccountVO) item;
            bindAccount(position,account);
        }
    }

    /**
     * Row for the scan layout when mode is "1"; it dims accounts by sign state instead of by card
     * type or platform.
     */
    public class BankSignSelectViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_bank_icon)
        ImageView ivBankIcon;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.tv_pay_limit)
        TextView tvPayLimit;
        @BindView(R.id.img_selected)
        ImageView imgSelected;
        //判断用户该卡是否是开通银联的
        @BindView(R.id.tv_sign_status)
        TextView tvSignStatus;
        @BindView(R.id.rl_bank_info)
        RelativeLayout rlBankInfo;
        @BindView(R.id.rl_bank_select_background)
        RelativeLayout rlBankSelectBackground;
        @BindView(R.id.view_add)
        View viewAdd;
        @BindView(R.id.btn_add_hc)
        Button btnAddHc;
        @BindView(R.id.btn_add_bank)
        Button btnAddBank;

        private BankAccountSelectAdapter adapter;

        BankAddClickListener addClickListener;

        public BankSignSelectViewHolder(View itemView, BankAccountSelectAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            addClickListener = new BankAddClickListenerImpl(mode);
        }

        public void bindAccount(int position, BankAccountVO account) {

            if (StringUtil.isEmpty(account.getBankAccount())) {
                viewAdd.setVisibility(View.VISIBLE);
                rlBankInfo.setVisibility(View.GONE);
                btnAddBank.setOnClickListener(view -> addClickListener.addBankCard(view.getContext()));
                btnAddHc.setOnClickListener(view -> addClickListener.addHcAccount(view.getContext()));
                btnAddBank.setVisibility(BankManager.getInstance().isCanAddBank() ? View.VISIBLE : View.GONE);
                // The HC add button is always hidden in this style, though its listener is still
                // set.
                btnAddHc.setVisibility(View.GONE);
            } else {
                viewAdd.setVisibility(View.GONE);
                rlBankInfo.setVisibility(View.VISIBLE);
                String bankIcon = StringUtils.fixUrl(account.getBankLogo());
                ImageLoaderManager.getInstance().showImage(bankIcon, ivBankIcon);

                //增加借贷信息
                String type = account.isHCAccount() || !supportBindCredit ? "" : context.getString(account.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz);
                // The name here comes from getBankName rather than the full name, with the same
                // type suffix rule as the standard row.
                RichTextFactory.getBuilder(context)
                        .append(account.getBankName())
                        .append(type)
                        .into(tvBankName);

                String rightText = "尾号\t" + account.getAsteriskedBankAccount();
                tvPayLimit.setText(rightText);
                // Signed accounts get "已开通" in C4, and unsigned ones get the open-button string in
                // C8; the status view is then hidden for signed accounts.
                tvSignStatus.setText(account.isSignUnionPay() ? "已开通"
                        : context.getString(R.string.scan_payment_open_btn_title));
                tvSignStatus.setTextColor(account.isSignUnionPay() ?
                        context.getResources().getColor(R.color.C4)
                        : context.getResources().getColor(R.color.C8));
                // Signed accounts are dimmed and lose the status view, while unsigned ones stay
                // fully opaque with the status shown.
                ivBankIcon.setAlpha(account.isSignUnionPay()?ALPHA_DISABLED:ALPHA_ENABLED);
                tvBankName.setAlpha(account.isSignUnionPay()?ALPHA_DISABLED:ALPHA_ENABLED);
                tvPayLimit.setAlpha(account.isSignUnionPay()?ALPHA_DISABLED:ALPHA_ENABLED);
                tvSignStatus.setVisibility(account.isSignUnionPay()?View.GONE:View.VISIBLE);
                // GONE here, unlike the standard row, so unselected rows don't reserve space for
                // the check mark.
                imgSelected.setVisibility(isSelectedVO(account) ? View.VISIBLE : View.GONE);

            }
        }

        @Override
        public void renderView(int position, Object item) {
            BankAccountVO account = (BankAccountVO) item;
            bindAccount(position,account);
        }
    }

    private boolean isSelectedVO(BankAccountVO account) {
        // Compares account number strings, not objects, so every row whose number equals the
        // selected one is checked; with no selected account, none is.
        return selectedAccount == null ? false : selectedAccount.getBankAccount().equals(account.getBankAccount());
    }
}
