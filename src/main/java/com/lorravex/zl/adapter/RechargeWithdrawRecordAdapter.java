/*
 * Renders recharge and withdrawal order records as rows of item_record_list. The base adapter
 * inflates each row, creates a RechargeWithdrawViewHolder and calls renderView, which casts the
 * item and fills title, time, status and a signed, colored amount. Both the money color and its
 * sign depend on plusOrMinus, and the color also depends on the status text.
 */
package com.lorravex.zl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.model.data.account.RechargeWithdrawOrderRecordVO;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.TimeUtil;

public class RechargeWithdrawRecordAdapter extends BaseRecyclerAdapter<RechargeWithdrawOrderRecordVO> {

    public RechargeWithdrawRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected RechargeWithdrawViewHolder createBaseViewHolder(View view) {
        return new RechargeWithdrawViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record_list;
    }

    protected boolean isLastItem(int position) {
        return position + 1 == getmDatas().size();
    }

     class RechargeWithdrawViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;


        public RechargeWithdrawViewHolder(View itemView) {
            super(itemView);
        }

         @Override
         public void renderView(int position, Object data) {
                bindData(position, (RechargeWithdrawOrderRecordVO) data);
         }

         public void bindData(int position, RechargeWithdrawOrderRecordVO item) {
             tvTitle.setText(item.getBusiTypeDesc());
             tvTime.setText(TimeUtil.getTimeFormat(item.getOrderDate(), "yyyy-MM-dd  HH:mm"));
             tvStatus.setText(item.getStatus());
             // A record whose status equals "失败" always gets color C4 whatever its sign; other
             // records get C9 when plusOrMinus is "1" and C10 otherwise.
             if("失败".equals(item.getStatus())){
                 tvMoney.setTextColor(context.getResources().getColor(R.color.C4));
             }else {
                 tvMoney.setTextColor(context.getResources().getColor("1".equals(item.getPlusOrMinus()) ? R.color.C9 : R.color.C10));
             }
             // The prefix is "+" only for plusOrMinus "1" and "-" for any other value, null
             // included; e.g. plusOrMinus "0" with amount 20 gives "-", then the formatted 20,
             // then "元".
             RichTextFactory.getBuilder(context).append("1".equals(item.getPlusOrMinus()) ?"+":"-")
                     .append(NumberUtil.formatFloatMax2(item.getAmount()))
                     .append("元")
                     .into(tvMoney);
         }
    }
}
