/*
 * Shows a list of OrderRecordItemVO wine orders as rows of the item_wine_orderecord layout. The
 * base adapter gets a LisItemViewHolder from createBaseViewHolder and passes each item to
 * renderView, which delegates to bindItem. bindItem fills in the order number, product name, time,
 * status text, order-type icon, amount and money. It colours the amount and money by the sign of
 * the order status and then decides whether a bottom bar with up to three action buttons appears.
 * It attaches new click listeners for the row and the buttons on every bind, each built from the
 * holder and the current item.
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
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;

public class WineOrderRecordAdapter extends BaseRecyclerAdapter<OrderRecordItemVO> {
    /**
     * Used only to look up colours from resources while binding.
     */
    Context mContext;

    public WineOrderRecordAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected LisItemViewHolder createBaseViewHolder(View view) {
        return new LisItemViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        // Refers to the same R class that is imported, written out in full.
        return com.melvezo.maojiuhui.R.layout.item_wine_orderecord;
    }

    class LisItemViewHolder extends BaseViewHolder {
        @BindView(com.melvezo.maojiuhui.R.id.tv_order_no)
        TextView tvOrderNo;
        @BindView(com.melvezo.maojiuhui.R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(com.melvezo.maojiuhui.R.id.view_order_line)
        View viewOrderLine;
        @BindView(com.melvezo.maojiuhui.R.id.iv_order_logo)
        ImageView ivOrderLogo;
        @BindView(com.melvezo.maojiuhui.R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(com.melvezo.maojiuhui.R.id.tv_order_product_name)
        TextView tvOrderProductName;
        @BindView(com.melvezo.maojiuhui.R.id.ll_type)
        LinearLayout llType;
        @BindView(com.melvezo.maojiuhui.R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(com.melvezo.maojiuhui.R.id.rl_type)
        RelativeLayout rlType;
        @BindView(com.melvezo.maojiuhui.R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(com.melvezo.maojiuhui.R.id.tv_order_amount)
        TextView tvOrderAmount;
        @BindView(com.melvezo.maojiuhui.R.id.rl_info)
        RelativeLayout rlInfo;
        @BindView(com.melvezo.maojiuhui.R.id.btn_wl)
        Button btnWl;
        @BindView(com.melvezo.maojiuhui.R.id.btn_w2)
        Button btnW2;
        @BindView(com.melvezo.maojiuhui.R.id.btn_w3)
        Button btnW3;
        @BindView(com.melvezo.maojiuhui.R.id.rl_wl)
        RelativeLayout rlWl;
        @BindView(com.melvezo.maojiuhui.R.id.rl_order_content)
        RelativeLayout rlOrderContent;

        @Override
        public void renderView(int position, Object object) {
            // Any object other than an OrderRecordItemVO raises ClassCastException here.
            bindItem(position, (OrderRecordItemVO) object);
        }

        public LisItemViewHolder(View itemView) {
            super(itemView);
        }

        public void bindItem(final int position, final OrderRecordItemVO item) {
            tvOrderNo.setText("订单号：" + item.getOrderNo());
            // The product name is wrapped in parentheses, e.g. (X) for name X.
            tvOrderProductName.setText("(" + item.getName() + ")");
            tvOrderTime.setText(TimeUtil.getTimeFormat(StringUtils.toLong(item.getTime()), "yyyy-MM-dd HH:mm"));
            // Pay type "1" shows the payment status text; all other items fall through to the
            // order-type rules below.
            if (StringUtil.isEqual(item.getPayType(), "1")) {
                tvOrderStatus.setText(item.getPaymentOrderStatusDes());
            } else {
                // Order type "2" shows the express status; any other type shows orderStatusDesc
                // when it is not empty, else orderStatusStr.
                tvOrderStatus.setText("2".equals(item.getOrderType()) ? item.getExpressStatusDesc() : StringUtil.isNotEmpty(item.getOrderStatusDesc()) ? item.getOrderStatusDesc() : item.getOrderStatusStr());
            }
            // Several types share an icon: "11" and "2" use ic_tj, "-4" and "-9" use ic_zrmr, and
            // "4" and "9" use ic_zrmc. Unknown or null types fall back to ic_gm, the same as "1".
            if ("1".equals(item.getOrderType())) {
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_gm);
            } else if ("11".equals(item.getOrderType())) {
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_tj);
            } else if ("2".equals(item.getOrderType())) {
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_tj);
            } else if ("-4".equals(item.getOrderType())) {
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_zrmr);
            } else if ("4".equals(item.getOrderType())) {
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_zrmc);
            } else if ("-9".equals(item.getOrderType())) {
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_zrmr);
            } else if ("9".equals(item.getOrderType())) {
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_zrmc);
            } else if ("5".equals(item.getOrderType())) {
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_zrhyfq);
            } else if ("6".equals(item.getOrderType())) {
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_zrhycg);
            } else if("-6".equals(item.getOrderType())){
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_dhjp);
            } else if ("7".equals(item.getOrderType())) {
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_zrhycx);
            } else {
                ivOrderLogo.setBackgroundResource(R.mipmap.ic_gm);
            }
            tvOrderType.setText(item.getOrderTypeDesc());
            // Prefix, amount and unit are joined with no separators.
            tvOrderAmount.setText(item.getAmountUnit() + item.getTradeAmount() + item.getUnitName());
            // The fee string is converted to a double and formatted, then wrapped with the money
            // prefix and "元".
            tvOrderMoney.setText(item.getMoneyUnit() + NumberUtil.formatFloat2(StringUtils.toDouble(item.getFee())) + "元");

            // A negative order status picks C4 for both amount and money; zero or positive picks
            // C2, e.g. status -1 gives C4.
            tvOrderAmount.setTextColor(mContext.getResources().getColor(item.getOrderStatus() < 0 ? R.color.C4 : R.color.C2));
            tvOrderMoney.setTextColor(mContext.getResources().getColor(item.getOrderStatus() < 0 ? R.color.C4 : R.color.C2));
            //条目所有内容设置点击事件
            rlOrderContent.setOnClickListener(new OrderContentClickListener(this,position,item));
            // The bar appears for type "2" always, for "11" only on a successful status, and for
            // "1" only with an invoice and a successful status. For example, type "11" without
            // success hides it.
            if ("2".equals(item.getOrderType()) || ("11".equals(item.getOrderType()) && item.orderStatusSuccess()) || ("1".equals(item.getOrderType()) && item.isWhetherHaveInvoice() && item.orderStatusSuccess())) {
                rlWl.setVisibility(View.VISIBLE);
                // btnW3 is set to GONE before the invoice check so a recycled row does not keep an
                // invoice button from an earlier item.
                if ("2".equals(item.getOrderType()) || "11".equals(item.getOrderType())) {
                    btnWl.setVisibility(View.VISIBLE);
                    btnW2.setVisibility(View.VISIBLE);
                    btnW3.setVisibility(View.GONE);
                    // Delivery style "0" labels the first button "查看物流" (view logistics); any
                    // other value, including null, gives "查看提货点" (view pickup point).
                    btnWl.setText("0".equals(item.getDeliveryStyle())?"查看物流":"查看提货点");
                    btnW2.setText("酒品溯源");
                    if (item.isWhetherHaveInvoice()) {
                        btnW3.setVisibility(View.VISIBLE);
                        btnW3.setText("查看发票");
                    }
                } else if ("1".equals(item.getOrderType())) {
                    btnWl.setVisibility(View.VISIBLE);
                    btnWl.setText("查看发票");
                    btnW2.setVisibility(View.GONE);
                    btnW3.setVisibility(View.GONE);
                }

                //底部按钮设置点击事件
                btnWl.setOnClickListener(new WlButtonClickListener(this,item));
                // All three listeners are attached even when a button is hidden; a hidden button
                // receives no clicks.
                btnW2.setOnClickListener(new TraceButtonClickListener(this,item));
                btnW3.setOnClickListener(new InvoiceButtonClickListener(this,item));
            } else {
                // Only the bar is hidden; the buttons inside keep their last state, which is reset
                // whenever the bar is shown again.
                rlWl.setVisibility(View.GONE);
            }
        }
    }
}
