/*
 * Shows transfer-account detail records as rows of a recycler list, one TransferAccountDetailVO
 * per item_capital_list row. The base adapter creates a TransferAccountViewHolder per view and
 * passes each row's model to renderView, which casts it so bindDetail can fill the title, signed
 * amount, time and status. Position drives the layout: only row 0 shows the top bar, and the last
 * row gets the background without a bottom line.
 */
package com.melvezo.maojiuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.TransferAccountDetailVO;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.util.NumberUtil;

public class BalanceRecordAdapter extends BaseRecyclerAdapter<TransferAccountDetailVO> {

    private Context mContext;

    public BalanceRecordAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected TransferAccountViewHolder createBaseViewHolder(View view) {
        return new TransferAccountViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_capital_list;
    }

    /**
     * With four records, only position 3 matches; an empty list matches nothing.
     */
    protected boolean isLastItem(int position) {
        return position + 1 == getmDatas().size();
    }

    class TransferAccountViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_bar)
        TextView tvBar;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status_balance)
        TextView tvStatusBalance;
        @BindView(R.id.rl_info)
        RelativeLayout rlInfo;
        @BindView(R.id.rl_select_background)
        RelativeLayout rlSelectBackground;

        public TransferAccountViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(int position, Object model) {
            // Throws ClassCastException if the model is not a TransferAccountDetailVO.
            bindDetail(position, (TransferAccountDetailVO) model);
        }

        public void bindDetail(int position, TransferAccountDetailVO detail) {
            // Set both ways because a recycled holder keeps the visibility from the row it showed
            // before.
            tvBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            rlSelectBackground.setBackgroundResource(isLastItem(position) ? R.drawable.table_row_background_no_line : R.drawable.table_row_background);
            tvTitle.setText(detail.getTypeStr());

            if (!"1".equals(detail.getType()) && !"8192".equals(detail.getResult())) {
                if ("2".equals(detail.getResult())) {
                    tvMoney.setTextColor(mContext.getResources().getColor(R.color.C9));
                } else {
                    tvMoney.setTextColor(mContext.getResources().getColor(R.color.C4));
                }
            }

            StringBuilder moneyString = new StringBuilder();

            // Sign and colour come from the type code alone: "1" and "8192" get C9 and a leading
            // "+", "2" and "16384" get C8 and a "-", and any other code, null included, shows "--"
            // in C2. For type "2" with occurMoney 15, the text is "-" followed by
            // NumberUtil.formatFloat2(15.0) and "元".
            if ("1".equals(detail.getType()) || "8192".equals(detail.getType())) {
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.C9));
                // An amount of exactly 0.0 gets no sign, so a zero record shows only the formatted
                // value and the unit.
                moneyString.append(0.0 != detail.getOccurMoney().doubleValue() ? "+" : "");
                moneyString.append(NumberUtil.formatFloat2(detail.getOccurMoney().doubleValue()))
                        .append("元");
            } else if ("2".equals(detail.getType()) || "16384".equals(detail.getType())) {
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.C8));
                moneyString.append(0.0 != detail.getOccurMoney().doubleValue() ? "-" : "");
                moneyString.append(NumberUtil.formatFloat2(detail.getOccurMoney().doubleValue()))
                        .append("元");
            } else {
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.C2));
                moneyString.append("--");
            }
            tvMoney.setText(moneyString.toString());
            tvTime.setText(detail.getCreateAt());
            tvStatusBalance.setText(detail.getResultStr());

        }
    }
}
