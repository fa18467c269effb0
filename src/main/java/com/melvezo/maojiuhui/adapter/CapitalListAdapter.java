/*
 * Lists capital movements as income or expense rows, each a CapitalDetailVO rendered into
 * item_capital_list. The adapter extends the raw BaseRecyclerAdapter, so the element type is
 * enforced only by the cast in renderView. bindDetail splits each row on whether its type equals
 * TYPE_INCOME, which picks the title, colour, sign and amount field, and then appends the balance.
 */
package com.melvezo.maojiuhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.CapitalDetailVO;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.util.NumberUtil;

public class CapitalListAdapter extends BaseRecyclerAdapter{
    private Context mContext;
    /**
     * Only this exact code counts as income; every other type, null included, is rendered as an
     * expense.
     */
    private static final String TYPE_INCOME = "0";
    public CapitalListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected CapitalListViewHolder createBaseViewHolder(View view) {
        return new CapitalListViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_capital_list;
    }

    protected boolean isLastItem(int position) {
        // With three rows, only position 2 matches; an empty list matches nothing.
        return position + 1 == getmDatas().size();
    }
    class CapitalListViewHolder extends BaseViewHolder {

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

        public CapitalListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(int position, Object model) {
            bindDetail(position, (CapitalDetailVO) model);
        }

        public void bindDetail(int position, CapitalDetailVO detail) {
            tvBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            rlSelectBackground.setBackgroundResource(isLastItem(position) ? R.drawable.table_row_background_no_line : R.drawable.table_row_background);
            tvTitle.setText(TYPE_INCOME.equals(detail.getType()) ? "收入":"支出");
            tvMoney.setTextColor(TYPE_INCOME.equals(detail.getType()) ? mContext.getResources().getColor(R.color.C9):mContext.getResources().getColor(R.color.C10));
            StringBuilder moneyString = new StringBuilder();
            // Income rows read occurMoneyIn and expense rows read occurMoneyOut. A type "0" row
            // with occurMoneyIn 20 shows "+", NumberUtil.formatFloat2(20.0) and "元", and its out
            // field is ignored.
            moneyString.append(TYPE_INCOME.equals(detail.getType())?"+":"-")
                    .append(TYPE_INCOME.equals(detail.getType())?NumberUtil.formatFloat2(detail.getOccurMoneyIn().doubleValue()):NumberUtil.formatFloat2(detail.getOccurMoneyOut().doubleValue()))
                    .append("元");
            tvMoney.setText(moneyString.toString());
            tvTime.setText(detail.getCreateAt());
            // The balance appears on each row regardless of type, framed by the "余额" prefix and
            // the unit.
            tvStatusBalance.setText("余额"+NumberUtil.formatFloat2(detail.getBalance().doubleValue())+"元");
        }
    }
}
