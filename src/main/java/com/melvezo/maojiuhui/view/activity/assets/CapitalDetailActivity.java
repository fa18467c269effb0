/*
 * Shows one capital movement received as a serialized CapitalDetailVO. startActivity puts it under
 * the "detailVo" extra, and initEventAndData reads it back before renderView fills the title,
 * amount, balance, time and description rows. Whether the movement is incoming picks both the
 * colour and the sign of the amount.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.CapitalDetailVO;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

/**
 * 资金详情页
 */
public class CapitalDetailActivity extends SimpleActivity {

    @BindView(R.id.bar_capital_detail)
    DefaultTitleBar barCapitalDetail;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tr_money)
    TableRow trMoney;
    @BindView(R.id.tr_balance)
    TableRow trBalance;
    @BindView(R.id.tr_time)
    TableRow trTime;
    @BindView(R.id.tv_deal_des)
    TextView tvDealDes;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;

    private CapitalDetailVO detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capital_detail;
    }

    @Override
    protected void initEventAndData() {
        barCapitalDetail.setTitle("资金详情");
        // The key must match the one startActivity writes. If the extra is absent, detail is null
        // and renderView fails on its first call.
        detail = (CapitalDetailVO) getIntent().getSerializableExtra("detailVo");
        renderView();
    }

    private void renderView() {
        tvName.setText(detail.getTypeStr());
        // Incoming movements use colour C9 and outgoing ones C10. The same isOccurIn test picks
        // the sign and the amount below, so all three always agree.
        trMoney.setRightTitleColor(detail.isOccurIn() ? getResources().getColor(R.color.C9) : getResources().getColor(R.color.C10));
        StringBuilder sb = new StringBuilder();
        // Builds text such as "+" followed by the formatted in-amount and "元". An outgoing
        // movement gets "-" and the formatted out-amount instead, so the stored amounts are shown
        // as magnitudes.
        sb.append(detail.isOccurIn() ? "+" : "-").append(detail.isOccurIn() ? NumberUtil.formatFloat2(detail.getOccurMoneyIn().doubleValue()) : NumberUtil.formatFloat2(detail.getOccurMoneyOut().doubleValue())).append("元");
        trMoney.setRightTitle(sb.toString());
        trBalance.setRightTitle(NumberUtil.formatFloat2(detail.getBalance().doubleValue()) + "元");
        trTime.setRightTitle(detail.getCreateAt());
        tvDealDes.setText(detail.getAbstracts());
    }

    /**
     * The only path shown that supplies the "detailVo" extra this screen needs.
     */
    public static void startActivity(Context context, CapitalDetailVO vo) {
        Intent intent = new Intent(context, CapitalDetailActivity.class);
        intent.putExtra("detailVo", vo);
        context.startActivity(intent);
    }
}
