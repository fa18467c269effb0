/*
 * Turns a list of bank accounts, offered for paying a given amount, into list rows, and reuses row
 * views through a holder stored in the view's tag. getView gets a holder from initView, then
 * renderView fills it from the account at that position. An account with an empty account number
 * is shown as an add row with add buttons. Every other account shows its logo, name and limit
 * text, is faded when it cannot cover the pay amount, and gets a tick when it matches the account
 * selected at construction.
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
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.interfac.BankAddClickListener;
import com.lorravex.zl.listener.BankAddClickListenerImpl;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.StringUtils;

import java.util.List;

public class BankAccountSelectSDKPaymentAdapter extends BaseAdapter {
    Context context;
    private List<BankAccountVO> accounts;
    private BankAccountVO selectedAccount;
    private double payAmount;
    private LayoutInflater inflater;
    BankAddClickListener addClickListener;
    private boolean supportBindCredit;

    public BankAccountSelectSDKPaymentAdapter(Context context, List<BankAccountVO> accounts, BankAccountVO selectedAccount, double payAmount) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.accounts = accounts;
        this.selectedAccount = selectedAccount;
        this.payAmount = payAmount;
        // Built once with the argument "0" and kept for the adapter's life.
        addClickListener = new BankAddClickListenerImpl("0");
        // Read once at construction, so a later config change does not reach the rows until a new
        // adapter is made.
        supportBindCredit = PlatformConfigValue.isSupportBindCredit();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts == null ? new Object() : accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankListViewHolder bankListViewHolder;
        bankListViewHolder = initView(convertView);
        // Reads accounts directly, which holds because getView is only reached for positions below
        // a positive getCount.
        renderView(accounts.get(position), bankListViewHolder);
        return bankListViewHolder.rootView;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void renderView(BankAccountVO bankAccountVO, BankListViewHolder bankListViewHolder) {
        if (bankListViewHolder != null) {
            // An account with no account number stands for the add entry rather than a real
            // account, so the info block is hidden and the add block is shown.
            if (StringUtil.isEmpty(bankAccountVO.getBankAccount())) {
                bankListViewHolder.viewAdd.setVisibility(View.VISIBLE);
                bankListViewHolder.rlBankInfo.setVisibility(View.GONE);
                bankListViewHolder.btnAddBank.setOnClickListener(new PaymentAddBankClickListener(this));
                bankListViewHolder.btnAddHc.setOnClickListener(new PaymentAddHcClickListener(this));
                bankListViewHolder.btnAddBank.setVisibility(View.VISIBLE);

                // The HC add button is hidden when BankManager.isBoundHCAccount() returns true.
                bankListViewHolder.btnAddHc.setVisibility(BankManager.getInstance().isBoundHCAccount() ? View.GONE : View.VISIBLE);
            } else {
                bankListViewHolder.viewAdd.setVisibility(View.GONE);
                bankListViewHolder.rlBankInfo.setVisibility(View.VISIBLE);

                ImageLoaderManager.getInstance().showImage(StringUtils.fixUrl(bankAccountVO.getBankLogo()), bankListViewHolder.ivBankIcon);
                // A balance account shows its balance, formatted to two decimals and followed by
                // 元, in place of a pay limit.
                if (bankAccountVO.isBalanceAccount()) {
                    bankListViewHolder.tvBankName.setText(bankAccountVO.getBankName());
                    RichTextFactory.getBuilder(context).append(NumberUtil.formatFloat2(bankAccountVO.getAccountBalance())).append("元").into(bankListViewHolder.tvPayLimit);
                    bankListViewHolder.tvPayLimit.setVisibility(View.VISIBLE);
                } else {
                    // Text is built as name, then a card-type suffix, then the masked number in
                    // brackets. The suffix is added only for non-HC accounts and only when credit
                    // binding is supported.
                    RichTextFactory.getBuilder(context)
                            .append(bankAccountVO.getBankName())
                            .append(!bankAccountVO.isHCAccount() && supportBindCredit ? context.getString(bankAccountVO.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz) : "")
                            .append("(").append(bankAccountVO.getAsteriskedBankAccount()).append(")")
                            .into(bankListViewHolder.tvBankName);
                    bankListViewHolder.tvPayLimit.setText(bankAccountVO.getPayLimitInfo());
                    bankListViewHolder.tvPayLimit.setVisibility(StringUtil.isNotEmpty(bankAccountVO.getPayLimitInfo()) ? View.VISIBLE : View.GONE);
                }
                // Icon, name and limit are drawn at 30% opacity when isLargeSingleLimit says the
                // account cannot take this payment.
                bankListViewHolder.ivBankIcon.setAlpha(isLargeSingleLimit(bankAccountVO) ? 0.3f : 1);
                bankListViewHolder.tvBankName.setAlpha(isLargeSingleLimit(bankAccountVO) ? 0.3f : 1);
                bankListViewHolder.tvPayLimit.setAlpha(isLargeSingleLimit(bankAccountVO) ? 0.3f : 1);
                // Sign status is never shown by this adapter.
                bankListViewHolder.tvSignStatus.setVisibility(View.GONE);
                bankListViewHolder.imgSelected.setVisibility(isSelectedVO(bankAccountVO) ? View.VISIBLE : View.GONE);
            }
        }
    }

    private boolean isSelectedVO(BankAccountVO accountVO) {
        // Matches by account number rather than object identity, so an equal copy still gets the
        // tick. The selected account's number must be non-null.
        return selectedAccount == null ? false : selectedAccount.getBankAccount().equals(accountVO.getBankAccount());
    }

    /**
     * A single limit of -1 means no limit. Example: limit 500 and amount 800 give 800 - 500 > 0,
     * so true. A balance account with balance 100 and amount 200 is also true.
     */
    private boolean isLargeSingleLimit(BankAccountVO bankAccountVO) {
        return (bankAccountVO.getSingleLimit() != -1 && payAmount - bankAccountVO.getSingleLimit() > 0)
                || (bankAccountVO.isBalanceAccount() && bankAccountVO.getAccountBalance() < payAmount);
    }

    protected BankListViewHolder initView(View convertView) {
        BankListViewHolder bankListViewHolder;
        if (convertView == null) {
            bankListViewHolder = new BankListViewHolder();
            // Inflated without a parent, so the layout params set on the row's root in XML are not
            // applied.
            View rootView = inflater.inflate(R.layout.item_bank_list_scan, null);
            ButterKnife.bind(bankListViewHolder, rootView);
            bankListViewHolder.rootView = rootView;
            // Storing the holder as the tag lets the else branch recover it from a recycled
            // convertView without looking the views up again.
            rootView.setTag(bankListViewHolder);
        } else {
            bankListViewHolder = (BankListViewHolder) convertView.getTag();
        }
        return bankListViewHolder;
    }

    /**
     * ButterKnife.bind fills the annotated fields, and initView sets rootView.
     */
    class BankListViewHolder {
        @BindView(R.id.iv_bank_icon)
        ImageView ivBankIcon;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.tv_pay_limit)
        TextView tvPayLimit;
        @BindView(R.id.img_selected)
        ImageView imgSelected;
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

        public View rootView;

    }
}
