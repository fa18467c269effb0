/*
 * Lists banks for selection in a recycler list built on BaseRecyclerAdapter, which gets the row
 * layout from getLayoutId and holders from createBaseViewHolder. Each holder keeps a reference to
 * this adapter. Its bind step uses it to ask whether its row is last and whether its bank matches
 * the bank chosen at construction.
 */
package com.lorravex.zl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.StringUtils;

public class BankSelectAdapter extends BaseRecyclerAdapter {
    private BankVO selectedBank;
    private boolean showPayLimit;

    public Context getContext() {
        return context;
    }

    public BankSelectAdapter(Context context, boolean showPayLimit, BankVO selectedBank) {
        super(context);
        this.showPayLimit = showPayLimit;
        this.selectedBank = selectedBank;
    }

    @Override
    protected BankSelectViewHolder createBaseViewHolder(View view) {
        // The adapter is passed in so the holder can reach isLastItem and isSelectedVO.
        return new BankSelectViewHolder(view, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bank_list;
    }


    /**
     * With 5 items, position 4 gives 4 + 1 == 5, so true.
     */
    protected boolean isLastItem(int position) {
        return position + 1 == getmDatas().size();
    }

    private boolean isSelectedVO(BankVO bankVO) {
        // Both bank number and card type must match, so one bank's credit and debit entries are
        // selected separately.
        return selectedBank != null && selectedBank.getBankNo().equals(bankVO.getBankNo()) && selectedBank.getCardType().equals(bankVO.getCardType());
    }


    public class BankSelectViewHolder extends BaseViewHolder {
        private BankSelectAdapter adapter;
        @BindView(R.id.iv_bank_icon)
        ImageView ivBankIcon;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.tv_pay_limit)
        TextView tvPayLimit;
        @BindView(R.id.img_selected)
        ImageView imgSelected;
        @BindView(R.id.rl_bank_info)
        RelativeLayout rlBankInfo;
        @BindView(R.id.rl_bank_select_background)
        RelativeLayout rlBankSelectBackground;

        public BankSelectViewHolder(View itemView, BankSelectAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        public void renderView(int position, Object item) {
            bindBankItem(position, (BankVO) item);
        }

        public void bindBankItem(int position, BankVO bankVO) {
            // The last row uses the background without a bottom line.
            rlBankSelectBackground.setBackgroundResource(adapter.isLastItem(position) ? R.drawable.table_row_selector_c1c18_no_line : R.drawable.table_row_selector_c1c18);
            String logoUrl = StringUtils.fixUrl(bankVO.getBankLogo());
            ImageLoaderManager.getInstance().showImage(logoUrl, ivBankIcon);

            // The card-type suffix is added only for non-HC banks and only when credit binding is
            // supported. That config is read again on each bind.
            RichTextFactory.getBuilder(context)
                    .append(bankVO.getBankName())
                    .append(!bankVO.isHCAccount() && PlatformConfigValue.isSupportBindCredit() ? context.getString(bankVO.isCreditCard() ? R.string.bank_type_xy : R.string.bank_type_cz) : "")
                    .into(tvBankName);
            tvPayLimit.setText(bankVO.getLimitInfo());
            // The limit text shows only when it is non-empty and the adapter was built with
            // showPayLimit true.
            tvPayLimit.setVisibility(StringUtil.isEmpty(bankVO.getLimitInfo()) || !showPayLimit ? View.GONE : View.VISIBLE);
            // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift
            // with selection.
            imgSelected.setVisibility(isSelectedVO(bankVO) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
