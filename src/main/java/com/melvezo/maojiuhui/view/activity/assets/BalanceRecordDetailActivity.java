/*
 * Shows a single transfer record that arrives as the serializable extra "detailVo". The static
 * startActivity is the launcher that puts that extra. renderView chooses the amount's color and
 * sign from the record's type code. Types "1" and "8192" are shown as income, types "2" and
 * "16384" as expense, and any other type shows "--". Time, result and result description are
 * copied into the views unchanged.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.TransferAccountDetailVO;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

/**
 * Class: BalanceRecordDetailActivity
 */
public class BalanceRecordDetailActivity extends SimpleActivity {
    @BindView(R.id.bar_transferaccount_detail)
    DefaultTitleBar barTransferAccountDetail;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tr_money)
    TableRow trMoney;
    @BindView(R.id.tr_time)
    TableRow trTime;
    @BindView(R.id.tr_result)
    TableRow trResult;
    @BindView(R.id.tv_result_des)
    TextView tvResultDes;

    private TransferAccountDetailVO transferDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transferaccount_detail;
    }

    @Override
    protected void initEventAndData() {
        barTransferAccountDetail.setTitle("详情");

        Intent intent = getIntent();
        // The key has to match the one used in startActivity. renderView reads transferDetail
        // without a null check, so the activity needs this extra to be present.
        transferDetail = (TransferAccountDetailVO) intent.getSerializableExtra("detailVo");
        renderView();
    }

    private void renderView() {
        tvName.setText(transferDetail.getTypeStr());
        StringBuilder moneyBuffer = new StringBuilder();
        // Type codes are compared as strings. For income, an amount of 12.5 becomes "+", then
        // formatFloat2's text for 12.5, then "元". An amount of exactly zero gets no sign.
        if ("1".equals(transferDetail.getType()) || "8192".equals(transferDetail.getType())) {
            // 收入
            trMoney.setRightTitleColor(getResources().getColor(R.color.C9));
            moneyBuffer.append(0.0 != transferDetail.getOccurMoney().doubleValue() ? "+" : "").append(NumberUtil.formatFloat2(transferDetail.getOccurMoney().doubleValue())).append("元");
        } else if ("2".equals(transferDetail.getType()) || "16384".equals(transferDetail.getType())) {
            // 支出
            trMoney.setRightTitleColor(getResources().getColor(R.color.C8));
            // Expense works the same way with a "-" prefix and color C8. The sign is added by this
            // code, not taken from the value.
            moneyBuffer.append(0.0 != transferDetail.getOccurMoney().doubleValue() ? "-" : "").append(NumberUtil.formatFloat2(transferDetail.getOccurMoney().doubleValue())).append("元");
        } else {
            // 其他
            trMoney.setRightTitleColor(getResources().getColor(R.color.C2));
            // For unrecognised types the amount is left out entirely and only "--" is shown.
            moneyBuffer.append("--");
        }
        trMoney.setRightTitle(moneyBuffer.toString());
        trTime.setRightTitle(transferDetail.getCreateAt());
        trResult.setRightTitle(transferDetail.getResultStr());
        tvResultDes.setText(transferDetail.getResultInfo());
    }

    public static void startActivity(Context context, TransferAccountDetailVO vo) {
        Intent intent = new Intent(context, BalanceRecordDetailActivity.class);
        // The record goes through the Serializable overload of putExtra, matching the
        // getSerializableExtra read in initEventAndData.
        intent.putExtra("detailVo", vo);
        context.startActivity(intent);
    }
}
