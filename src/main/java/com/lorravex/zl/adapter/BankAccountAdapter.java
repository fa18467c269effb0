/*
 * Shows a list of bank accounts as rows built from R.layout.item_bank_my_list. For each position
 * the base adapter creates a BankSelectViewHolder through createBaseViewHolder and passes the item
 * to renderView, which casts it to BankAccountVO and hands it to bindAccount. A row whose bank
 * account is empty becomes an "add" entry, showing add buttons that BankManager decides to show or
 * hide; any other row shows the account's logo, name, type and masked number.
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
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.StringUtils;

public class BankAccountAdapter extends BaseRecyclerAdapter {
    public Context getContext() {
        return context;
    }

    public BankAccountAdapter(Context context){
        super(context);
    }

    /**
     * Passes this adapter into each holder, which keeps it as the field adapter.
     */
    @Override
    protected BankSelectViewHolder createBaseViewHolder(View view) {
        return new BankSelectViewHolder(view,this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_bank_my_list;
    }

    /**
     * True only for the final index, e.g. with 3 items position 2 gives 2+1 == 3.
     */
    protected boolean isLastItem(int position) {
        return position+1 == getmDatas().size();
    }

    public class BankSelectViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_bank_icon)
        ImageView ivBankIcon;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.img_sign_tag)
        ImageView imgSignTag;
        @BindView(R.id.rl_info)
        RelativeLayout rlInfo;
        @BindView(R.id.img_account_tag2)
        ImageView imgAccountTag2;
        @BindView(R.id.img_account_tag3)
        ImageView imgAccountTag3;
        @BindView(R.id.tv_bank_number)
        TextView tvBankNumber;

        /**
         * Built once per holder in the constructor, not per bind.
         */
        BankAddClickListener addClickListener;
        @BindView(R.id.rl_bank_info)
        RelativeLayout rlBankInfo;
        @BindView(R.id.rl_bank_select_background)
        RelativeLayout rlBankSelectBackground;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.view_add)
        View viewAdd;
        @BindView(R.id.btn_add_hc)
        Button btnAddHc;
        @BindView(R.id.btn_add_bank)
        Button btnAddBank;
        private BankAccountAdapter adapter;


        /**
         * Every item must be a BankAccountVO; any other type fails the cast.
         */
        @Override
        public void renderView(int position, Object data) {
            bindAccount(position, (BankAccountVO) data);
        }

        public BankSelectViewHolder(View view, BankAccountAdapter bankAccountAdapter) {
            super(view);
            adapter = bankAccountAdapter;
            // New BankAddClickListenerImpl per holder, built with the argument "0".
            addClickListener = new BankAddClickListenerImpl("0");
        }

        public void bindAccount(int position, BankAccountVO vo) {
            // An empty account number marks the placeholder row, so the add panel replaces the
            // account card; vo itself must not be null.
            if (StringUtil.isEmpty(vo.getBankAccount())) {
                viewAdd.setVisibility(View.VISIBLE);
                rlItem.setVisibility(View.GONE);
                // New listeners on each bind, so a recycled holder always acts for its current
                // row.
                btnAddBank.setOnClickListener(new AddBankClickListener(this));
                btnAddHc.setOnClickListener(new AddHcClickListener(this));
                btnAddBank.setVisibility(BankManager.getInstance().isCanAddBank() ? View.VISIBLE : View.GONE);
                // Shown until BankManager reports an HC account is bound, then hidden.
                btnAddHc.setVisibility(BankManager.getInstance().isBoundHCAccount() ? View.GONE : View.VISIBLE);
            } else {
                viewAdd.setVisibility(View.GONE);
                rlItem.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlItem.getLayoutParams();
                // Height follows a 260:750 ratio of screen width, e.g. 1080 px wide gives 1080 *
                // 260 / 750 = 374.4, truncated to 374.
                layoutParams.height = (int) (DisplayUtil.getScreenWidth() * 260f / 750f);
                rlItem.setLayoutParams(layoutParams);

                String imageUrl = StringUtils.fixUrl(vo.getBankLogo());
                ImageLoaderManager.getInstance().showImage(imageUrl,  ivBankIcon);
                tvBankName.setText(vo.getBankFullName());
                // Both account tags are hidden for HC accounts and shown for every other account.
                imgAccountTag2.setVisibility(vo.isHCAccount() ? View.GONE : View.VISIBLE);
                imgAccountTag3.setVisibility(vo.isHCAccount() ? View.GONE : View.VISIBLE);
                // HC accounts get bank_type_zq; otherwise credit cards get bank_type_xy and the
                // rest bank_type_cz.
                tvPayType.setText(vo.isHCAccount() ? context.getString(R.string.bank_type_zq) :
                        context.getString(vo.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz));
                tvBankNumber.setText(vo.getAsteriskedBankAccount());
                // Needs both scan payment support on the platform and a signed UnionPay account;
                // if either is false the tag is hidden.
                imgSignTag.setVisibility(PlatformConfigValue.isSupportScanPayment()&&
                        vo.isSignUnionPay() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
