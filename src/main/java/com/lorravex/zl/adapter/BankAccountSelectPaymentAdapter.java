/*
 * Supplies rows for a bank-account list used for payment selection, reusing row views through a
 * holder stored in each view's tag. getView obtains the holder from initView, and renderView fills
 * it from the account at that position. An entry with an empty account string becomes an
 * add-account row. Other rows show a logo, a short name with an optional card-type suffix, and the
 * masked number. Rows whose account reports isSignUnionPay false are dimmed and show a status
 * label.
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

public class BankAccountSelectPaymentAdapter extends BaseAdapter {

    private List<BankAccountVO> bankAccounts;
    private BankAccountVO selectedAccount;
    private LayoutInflater inflater;
    BankAddClickListener addClickListener;
    private boolean supportBindCredit = false;

    Context context;
 
    public BankAccountSelectPaymentAdapter(Context context, List<BankAccountVO> bankAccounts, BankAccountVO selectedAccount) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.bankAccounts = bankAccounts;
        this.selectedAccount = selectedAccount;
        // All add-account clicks from this adapter go through a listener built with "1".
        this.addClickListener = new BankAddClickListenerImpl("1");
        // Read once here, so the suffix rule stays fixed for the adapter's lifetime.
        supportBindCredit = PlatformConfigValue.isSupportBindCredit();
    }

    @Override
    public int getCount() {
        return bankAccounts == null ? 0 : bankAccounts.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns a placeholder Object, not an account.
        return bankAccounts == null ? new Object() : bankAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

         BankListViewHolder holder = initView(convertView);

        // getCount returns 0 for a null list, so this line is reached only when a list is present.
        renderView(bankAccounts.get(position), holder);

        return holder.itemView;
    }


  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void renderView(final BankAccountVO vo, BankListViewHolder holder) {

        if (holder != null) {

            // An empty account string marks the add-account entry.
            if (StringUtil.isEmpty(vo.getBankAccount())) {
                holder.viewAdd.setVisibility(View.VISIBLE);
                holder.rlBankInfo.setVisibility(View.GONE);
                holder.btnAddBank.setOnClickListener((view)->{
                    addClickListener.addAccount(context, 0);
                });
                holder.btnAddHc.setOnClickListener((view)->{
                    addClickListener.addAccount(context, 1);
                });
                // Only the add-bank button can appear, and only when BankManager allows adding;
                // the HC button is always hidden.
                holder.btnAddBank.setVisibility(BankManager.getInstance().isCanAddBank() ? View.VISIBLE : View.GONE);
                holder.btnAddHc.setVisibility(View.GONE);
            } else {
                holder.viewAdd.setVisibility(View.GONE);
                holder.rlBankInfo.setVisibility(View.VISIBLE);
                String iconUrl = StringUtils.fixUrl(vo.getBankLogo());

                ImageLoaderManager.getInstance().showImage(iconUrl, holder.ivBankIcon);

                // Uses the short bank name. The suffix is added only when credit binding is
                // supported and the account is not an HC account, with bank_type_xy for credit
                // cards and bank_type_cz otherwise.
                String bankNameText = vo.getBankName()+(vo.isHCAccount() || !supportBindCredit ? "" : context.getString(vo.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz));
                holder.tvBankName.setText(bankNameText);
                holder.tvPayLimit.setText("尾号\t" + vo.getAsteriskedBankAccount());

                // Signed accounts get color C4, and unsigned ones get the
                // scan_payment_open_btn_title text in C8. The label itself is made visible only
                // for unsigned accounts.
                holder.tvSignStatus.setText(vo.isSignUnionPay() ? "已开通": context.getString(R.string.scan_payment_open_btn_title));
                holder.tvSignStatus.setTextColor(vo.isSignUnionPay() ? context.getResources().getColor(R.color.C4) : context.getResources().getColor(R.color.C8));

                // Unsigned accounts are drawn at 0.3 alpha, the same value as the dialog adapter's
                // DIM_ALPHA.
                holder.ivBankIcon.setAlpha(vo.isSignUnionPay()? 1.0F :0.3F);
                holder.tvBankName.setAlpha(vo.isSignUnionPay()? 1.0F :0.3F);
                holder.tvPayLimit.setAlpha(vo.isSignUnionPay()? 1.0F :0.3F);
                holder.tvSignStatus.setVisibility(vo.isSignUnionPay() ? View.GONE : View.VISIBLE);

                // GONE, unlike the dialog adapter's INVISIBLE, so unselected rows give up the
                // check mark's space.
                holder.imgSelected.setVisibility(isSelectedVO(vo) ? View.VISIBLE : View.GONE);



            }
        }

    }

    private boolean isSelectedVO(BankAccountVO vo) {
        // Compares account strings, so a new instance of the same account still counts as
        // selected.
        return (selectedAccount == null) ? false : selectedAccount.getBankAccount().equals(vo.getBankAccount());
    }

    protected BankListViewHolder initView(View convertView) {

        BankListViewHolder holder;
        if (convertView == null) {
            holder = new BankListViewHolder();
            // The row is inflated without a parent. The tag keeps the holder so recycled rows skip
            // inflation and binding.
            convertView = inflater.inflate(R.layout.item_bank_list_scan, null);
            ButterKnife.bind(holder,convertView);
            holder.itemView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (BankListViewHolder) convertView.getTag();
        }

        return holder;

    }

    class BankListViewHolder {
        @BindView(R.id.iv_bank_icon) ImageView ivBankIcon;
        @BindView(R.id.tv_bank_name) TextView tvBankName;
        @BindView(R.id.tv_pay_limit) TextView tvPayLimit;
        @BindView(R.id.img_selected) ImageView imgSelected;
        @BindView(R.id.tv_sign_status) TextView tvSignStatus;
        @BindView(R.id.rl_bank_info) RelativeLayout rlBankInfo;
        @BindView(R.id.rl_bank_select_background) RelativeLayout rlBankSelectBackground;
        @BindView(R.id.view_add) View viewAdd;
        @BindView(R.id.btn_add_hc) Button btnAddHc;
        @BindView(R.id.btn_add_bank) Button btnAddBank;
        public View itemView;
    }
}
