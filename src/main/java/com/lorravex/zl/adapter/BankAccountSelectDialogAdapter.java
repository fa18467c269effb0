/*
 * Supplies rows for a list of bank accounts shown in a selection dialog, reusing each row's view
 * through a holder kept in the view's tag. getView gets or creates the holder in initView, then
 * renderView fills it from the account at that position. An entry with an empty account string
 * becomes an add-account row. Other entries show a logo, a name and a detail line whose wording
 * depends on payLimitMode and platformTipMode. Rows are dimmed for credit cards unless
 * allowCreditDim is set, and for accounts not supported on the app platform while platformTipMode
 * is on.
 */
package com.lorravex.zl.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.listener.BankAddClickListenerImpl;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.interfac.BankAddClickListener;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.StringUtils;

import java.util.List;

public class BankAccountSelectDialogAdapter extends BaseAdapter {

    /**
     * Alpha for normal rows; DIM_ALPHA marks rows that are shown but greyed out.
     */
    public static final float FULL_ALPHA = 1.0F;
    public static final float DIM_ALPHA = 0.3F;

    private List<BankAccountVO> bankAccounts;
    private boolean payLimitMode = false;//是否显示限额说明
    private boolean platformTipMode = false;//是否显示平台文案
    private BankAccountVO selectedAccount;
    private LayoutInflater inflater;
    /**
     * When true, credit-card rows keep full alpha; when false they are drawn at DIM_ALPHA.
     */
    private boolean allowCreditDim = false;
    BankAddClickListener addClickListener;
    Context context;
    /**
     * Read once in the constructor, so later changes to the platform setting do not reach an
     * existing adapter.
     */
    private boolean supportBindCredit = false;

    public BankAccountSelectDialogAdapter(Context context, List<BankAccountVO> bankAccounts,
                                          BankAccountVO selectedAccount,
                                          boolean payLimitMode,
                                          boolean platformTipMode,
                                          boolean allowCreditDim) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.bankAccounts = bankAccounts;
        this.selectedAccount = selectedAccount;
        this.payLimitMode = payLimitMode;
        this.platformTipMode = platformTipMode;
        this.allowCreditDim = allowCreditDim;
        // Every add-account click from this adapter goes through a listener built with "0"; the
        // payment adapter passes "1".
        this.addClickListener = new BankAddClickListenerImpl("0");
        supportBindCredit = PlatformConfigValue.isSupportBindCredit();
    }

    /**
     * Keeps the given list by reference, then asks the list view to redraw. Passing null makes
     * getCount return 0.
     */
    public void replaceData(List<BankAccountVO> bankAccounts) {
        this.bankAccounts = bankAccounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bankAccounts == null ? 0 : bankAccounts.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields a placeholder Object instead of an account, so callers that cast the
        // result must allow for that.
        return bankAccounts == null ? new Object() : bankAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankListViewHolder holder = initView(convertView);
        // The list is not null-checked here because a null list makes getCount return 0, so the
        // list view requests no rows.
        renderView(bankAccounts.get(position), holder);
        return holder.itemView;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void renderView(final BankAccountVO vo, BankListViewHolder holder) {

        if (holder != null) {
            // An account with an empty account string is treated as the add-account entry rather
            // than a real account.
            if (StringUtil.isEmpty(vo.getBankAccount())) {
                holder.viewAdd.setVisibility(View.VISIBLE);
                holder.rlBankInfo.setVisibility(View.GONE);
                holder.btnAddBank.setOnClickListener((view)->{
                    addClickListener.addAccount(context, 0);
                });
                holder.btnAddHc.setOnClickListener((view)->{
                    addClickListener.addAccount(context, 1);
                });
                // Only the add-bank button can appear, and only when BankManager allows adding.
                // The HC button gets a listener but is always hidden here.
                holder.btnAddBank.setVisibility(BankManager.getInstance().isCanAddBank() ? View.VISIBLE : View.GONE);
                holder.btnAddHc.setVisibility(View.GONE);
            } else {
                holder.viewAdd.setVisibility(View.GONE);
                holder.rlBankInfo.setVisibility(View.VISIBLE);
                String iconUrl = StringUtils.fixUrl(vo.getBankLogo());

                ImageLoaderManager.getInstance().showImage(iconUrl, holder.ivBankIcon);

                // The names are crossed: payLimitInfo is written to tvBankName and accountInfo to
                // tvPayLimit below.
                String payLimitInfo, accountInfo;
                //钱包
                if (vo.isBalanceAccount()) {
                    // For the balance account the account field holds an amount, so "120.50" is
                    // shown as "120.50元", with the full name as the title.
                    accountInfo = vo.getBankAccount() + "元";
                    payLimitInfo = vo.getBankFullName();
                } else {
                    if (!payLimitMode) {
                        // The card-type suffix is added only when credit binding is supported and
                        // the account is not an HC account. It is bank_type_xy for credit cards
                        // and bank_type_cz otherwise.
                        payLimitInfo = vo.getBankFullName() + (vo.isHCAccount() || !supportBindCredit ? "" : context.getString(vo.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz));
                        accountInfo = "尾号\t" + vo.getAsteriskedBankAccount();
                    } else {
                        // In pay-limit mode with platform tips on, an account not supported on the
                        // app platform shows the platform tip string instead of its limit text.
                        if (platformTipMode && !vo.isSupportAppPlatform()) {
                            accountInfo = context.getString(R.string.bank_detail_platform_tip);
                        } else {
                            accountInfo = vo.getPayLimitInfo();
                        }

                        // Here the masked number moves into the title, as name + suffix + "(尾号" +
                        // masked + ")", because the second line now holds the limit or tip text.
                        payLimitInfo = vo.getBankFullName() + (vo.isHCAccount() || !supportBindCredit ? "" : context.getString(vo.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz))
                                + "(尾号" + vo.getAsteriskedBankAccount() + ")";
                    }

                }

                holder.tvPayLimit.setText(accountInfo);
                holder.tvBankName.setText(payLimitInfo);

                // The detail line collapses when its text is empty, for example when an account's
                // limit info is empty.
                holder.tvPayLimit.setVisibility(!StringUtil.isEmpty(accountInfo) ? View.VISIBLE : View.GONE);
                // INVISIBLE rather than GONE keeps the check mark's space, so unselected rows line
                // up with the selected one.
                holder.imgSelected.setVisibility(isSelectedVO(vo) ? View.VISIBLE : View.INVISIBLE);

                // Full alpha needs both conditions: credit dimming allowed or not a credit card,
                // and platform tips off or the account supported. For example, allowCreditDim
                // false with a credit card gives 0.3 whatever the platform support.
                holder.ivBankIcon.setAlpha(((allowCreditDim || !vo.isCreditCard()) && (!platformTipMode || vo.isSupportAppPlatform())) ? FULL_ALPHA : DIM_ALPHA);
                holder.tvBankName.setAlpha(((allowCreditDim || !vo.isCreditCard()) && (!platformTipMode || vo.isSupportAppPlatform())) ? FULL_ALPHA : DIM_ALPHA);
                holder.tvPayLimit.setAlpha(((allowCreditDim || !vo.isCreditCard()) && (!platformTipMode || vo.isSupportAppPlatform())) ? FULL_ALPHA : DIM_ALPHA);
                holder.imgSelected.setAlpha(((allowCreditDim || !vo.isCreditCard()) && (!platformTipMode || vo.isSupportAppPlatform())) ? FULL_ALPHA : DIM_ALPHA);

            }
        }

    }

    /**
     * Matches by account string rather than object identity, so a different instance of the same
     * account still shows as selected.
     */
    private boolean isSelectedVO(BankAccountVO vo) {
        return (selectedAccount == null) ? false : selectedAccount.getBankAccount().equals(vo.getBankAccount());
    }

    protected BankListViewHolder initView(View convertView) {

        BankListViewHolder holder;
        if (convertView == null) {
            holder = new BankListViewHolder();
            // The row is inflated without a parent. Storing the holder in the tag lets recycled
            // views skip inflation and binding.
            convertView = inflater.inflate(R.layout.item_bank_account_list, null);
            ButterKnife.bind(holder, convertView);
            holder.itemView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (BankListViewHolder) convertView.getTag();
        }

        return holder;

    }

    /**
     * ButterKnife.bind fills these fields through the binding class for this holder, while
     * initView sets itemView separately.
     */
    class BankListViewHolder {
        @BindView(R.id.iv_bank_icon)
        ImageView ivBankIcon;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        public View itemView;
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
        @BindView(R.id.tv_pay_limit)
        TextView tvPayLimit;
    }
}
