/*
 * Renders customer rows of item_customer_list from CustomerItemVO records: name, phone, a
 * purchase-amount line, a bottle-count line and a gift button. renderView casts each model, and
 * bindItem fills the views. It builds the two lines with RichTextFactory from a string-resource
 * prefix followed by a C9-coloured number and unit. It then wires the button to a
 * GoGiftClickListener built from the holder and the item. Row margins depend on whether the row is
 * the last one.
 */
package com.melvezo.maojiuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.agent.CustomerItemVO;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;

public class CustomerListAdapter extends BaseRecyclerAdapter<CustomerItemVO>{
    /**
     * Used for string and colour lookups and for building the rich text lines.
     */
    Context mContext;

    public CustomerListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected CustomerViewHolder createBaseViewHolder(View view) {
        return new CustomerViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_list;
    }

    protected boolean isLastItem(int position) {
        return position + 1 == getmDatas().size();
    }
    class CustomerViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_allMoney)
        TextView tvAllMoney;
        @BindView(R.id.tv_allBottle)
        TextView tvAllBottle;
        @BindView(R.id.btn_goGift)
        Button btnGoGift;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.rl_select_background)
        RelativeLayout rlSelectBackground;

        public CustomerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(int position, Object model) {
            bindItem(position, (CustomerItemVO) model);
        }

        public void bindItem(int position, CustomerItemVO itemVO) {
            tvName.setText(itemVO.getUserName());
            tvPhone.setText(itemVO.getMobile());
            RichTextFactory.getBuilder(mContext, mContext.getString(R.string.agent_customer_money_tip))
                    .append(NumberUtil.formatFloat2(itemVO.getBuyAmount()))
                    .setForegroundColor(mContext.getResources().getColor(R.color.C9))
                    .append("元")
                    .setForegroundColor(mContext.getResources().getColor(R.color.C9))
                    .into(tvAllMoney);
            RichTextFactory.getBuilder(mContext, mContext.getString(R.string.agent_customer_bottle_tip))
                    .append(NumberUtil.formatFloat(itemVO.getBuyCount(),0,false))
                    .setForegroundColor(mContext.getResources().getColor(R.color.C9))
                    .append("瓶")
                    .setForegroundColor(mContext.getResources().getColor(R.color.C9))
                    .into(tvAllBottle);
            btnGoGift.setText(mContext.getString(R.string.agent_customer_button_tip));

            // Both branches set all four margins because a recycled row may carry the extra bottom
            // margin from an earlier last-row binding; the params object is changed in place. With
            // five customers, only position 4 gets 10dp top and 30dp bottom, converted to pixels
            // by DisplayUtil.dp2Px.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llItem.getLayoutParams();
            if(isLastItem(position)){
                lp.setMargins(0, DisplayUtil.dp2Px(10F),0, DisplayUtil.dp2Px(30F));
            }else {
                lp.setMargins(0, DisplayUtil.dp2Px(10F),0,0);
            }
            // A new listener is attached on each bind, replacing the one from the row this holder
            // showed before, so it is built with the current itemVO.
            btnGoGift.setOnClickListener(new GoGiftClickListener(this, itemVO));
        }

    }
}
