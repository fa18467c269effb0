/*
 * Shows a list of OrderRecordItemVO transfer records as rows of the item_transfer_orderrecord
 * layout. For each row, the base adapter gets a MyTransferViewHolder from createBaseViewHolder and
 * passes the item to renderView, which hands it to bindItem. bindItem always fills the product
 * block. It then picks one of two panels from the item's transfer state: a finished panel with
 * total and deal time, or an in-progress panel with the dealt count and a button. That button's
 * click handler gets the adapter and the item, and the adapter also holds the cancel callback,
 * which can be supplied in the constructor or replaced later.
 */
package com.melvezo.maojiuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;

public class TransferOrderRecordAdapter extends BaseRecyclerAdapter<OrderRecordItemVO> {
    private Context mContext;
    /**
     * Package-visible callback for cancelling a transfer; it may be null if the caller passes null
     * and never calls setTransferCancelListener.
     */
    TransferCancelListener cancelListener;
    public TransferOrderRecordAdapter(Context context,TransferCancelListener cancelListener) {
        super(context);
        this.mContext=context;
        this.cancelListener=cancelListener;
    }

    /**
     * True only for the final index, e.g. with 5 items position 4 gives 4 + 1 == 5.
     */
    protected boolean isLastItem(int position) {
        return position + 1 == getmDatas().size();
    }

    @Override
    protected MyTransferViewHolder createBaseViewHolder(View view) {
        return new MyTransferViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_transfer_orderrecord;
    }

    /**
     * Non-static inner class, so binding code can read mContext and build listeners from
     * TransferOrderRecordAdapter.this.
     */
    class MyTransferViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_deal_time)
        TextView tvDealTime;
        @BindView(R.id.ll_transfer_time_status)
        LinearLayout llTransferTimeStatus;
        @BindView(R.id.img_logo)
        ImageView imgLogo;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.ll_name_number)
        LinearLayout llNameNumber;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ll_des_price)
        LinearLayout llDesPrice;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_allAmount)
        TextView tvAllAmount;
        @BindView(R.id.rl_transfer_ed)
        RelativeLayout rlTransferEd;
        @BindView(R.id.tv_deal_count)
        TextView tvDealCount;
        @BindView(R.id.btn_wl)
        Button btnWl;
        @BindView(R.id.rl_transfer_ing)
        RelativeLayout rlTransferIng;
        @BindView(R.id.rl_select_background)
        LinearLayout rlSelectBackground;

        @Override
        public void renderView(int position, Object object) {
            // Throws ClassCastException if the base adapter passes anything other than an
            // OrderRecordItemVO.
            bindItem(position, (OrderRecordItemVO) object);
        }

        public MyTransferViewHolder(View itemView) {
            super(itemView);
        }

        public void bindItem(int position, final OrderRecordItemVO item) {
            // Holders are recycled, so every bind must set all fields and visibilities that differ
            // between items; both branches below set each panel's visibility for that reason.
            ImageLoaderManager.getInstance().showImage(item.getProductIcon(), imgLogo);
            tvTitle.setText(item.getName());
            // Amount and unit are joined with no separator, e.g. 3 and 瓶 show as 3瓶.
            tvNumber.setText(item.getTradeAmount() + item.getUnitName());
            // The product_des string resource must take three format arguments, in this order:
            // alcohol, specification and XiangXing.
            tvDes.setText(String.format(mContext.getResources().getString(R.string.product_des),item.getAlcohol(),item.getSpecification(),item.getXiangXing()));
            tvPrice.setText("挂牌单价￥"+ NumberUtil.formatFloat2WithoutSeparator(item.getProductPrice()));

            // Comparing on the literal side means a null state is not an error and falls to the
            // in-progress branch, as does any value other than "0".
            if ("0".equals(item.getStateTransfer())) {
                llTransferTimeStatus.setVisibility(View.VISIBLE);
                tvNumber.setTextColor(mContext.getResources().getColor(R.color.C9));
                rlTransferEd.setVisibility(View.VISIBLE);
                rlTransferIng.setVisibility(View.GONE);
                tvAllAmount.setText("￥"+NumberUtil.formatFloat2WithoutSeparator(StringUtils.toDouble(item.getFee())));
                // The string time is parsed to a long first, then shown as e.g. 2020-01-05 14:30
                // after the "成交时间：" prefix.
                tvDealTime.setText("成交时间："+TimeUtil.getTimeFormat(StringUtils.toLong(item.getTime()),"yyyy-MM-dd HH:mm"));
            } else {
                llTransferTimeStatus.setVisibility(View.GONE);
                tvNumber.setTextColor(mContext.getResources().getColor(R.color.C2));
                rlTransferEd.setVisibility(View.GONE);
                rlTransferIng.setVisibility(View.VISIBLE);
                // The dealt count gets colour C9 when it is above zero and C2 otherwise, e.g. 0
                // gives C2 and 3 gives C9.
                RichTextFactory.getBuilder(mContext).append("已成交").append(item.getEnableCountTransfer()+"瓶").
                        setForegroundColor(item.getEnableCountTransfer()>0?mContext.getResources().getColor(R.color.C9):mContext.getResources().getColor(R.color.C2)).into(tvDealCount);
                // A new listener is attached on every bind so a recycled row acts on its current
                // item rather than the one it showed before.
                btnWl.setOnClickListener(new TransferCancelClickListener(TransferOrderRecordAdapter.this, item));
            }
        }
    }

    /**
     * Replaces the callback given to the constructor.
     */
    public void setTransferCancelListener(TransferCancelListener cancelListener){
        this.cancelListener=cancelListener;
    }

    public interface TransferCancelListener{
        /**
         * Receives the order number of the transfer to cancel.
         */
        public void transferCancel(String orderNo);
    }
}
