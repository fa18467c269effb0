/*
 * Estimates how much account balance a user must hold to build up enough beans to buy a chosen
 * number of units by a chosen date. The bean cost per unit comes from the "bean" extra set by
 * startActivity. The quantity comes from the add/sub controller and the target date from a
 * DateChooseDialog. The dialog's onSureClick enables the calculate button only for dates from
 * tomorrow up to 364 days after it. Pressing calculate opens a bottom dialog that compares current
 * beans and balance with what is needed, and offers a charge button only when the balance falls
 * short.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.base.BaseAddSubController;
import com.melvezo.maojiuhui.common.date.DateChooseDialog;
import com.melvezo.maojiuhui.view.AddSubControllerBig;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.model.data.AssetsVO;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.util.ToastUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.dialog.CommonBottomDialog;

public class BuyCalculatorActivity extends SimpleActivity implements BaseAddSubController.OnWarnListener, DateChooseDialog.OnSureClickListener {
    @BindView(R.id.bar_buy_cal)
    DefaultTitleBar barBuyCal;
    @BindView(R.id.asc_buy_number)
    AddSubControllerBig ascBuyNumber;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_cal)
    Button btnCal;
    @BindView(R.id.tv_time_cal_tip)
    TextView tvTimeCalTip;
    /**
     * Beans needed per unit, read from the "bean" extra; if the extra is missing it is 0, so the
     * bean charge computed in the dialog is also 0.
     */
    int beanPerUnit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_calculator;
    }

    @Override
    protected void initEventAndData() {
        barBuyCal.setTitle("购酒权计算器");
        ascBuyNumber.setInputNumer(1);
        ascBuyNumber.setmOnWarnListener(this);
        // The default target is server time plus 86,400,000 ms, which is one day, shown as
        // yyyy-MM-dd; the tip text names that day and the date one year after now.
        String tomorrow = TimeUtil.getTimeFormat(TimeUtil.getServerTime() + 86400000L, "yyyy-MM-dd");
        tvTime.setText(tomorrow);
        String yearAfter = TimeUtil.getAfterYear(TimeUtil.getServerTime());
        tvTimeCalTip.setText(String.format(getResources().getString(R.string.buy_cal_time_tip), tomorrow, yearAfter));
        beanPerUnit = getIntent().getIntExtra("bean", 0);
    }


    @OnClick(R.id.rl_date_container)
    public void onDateSelectorClick(View view) {
        // The picker opens on the date currently shown and offers only the current and next year.
        DateChooseDialog dateDialog = DateChooseDialog.newInstance(tvTime.getText().toString(),
                TimeUtil.getYear(TimeUtil.getServerTime()), TimeUtil.getYear(TimeUtil.getServerTime()) + 1);
        dateDialog.setOnSureClickListener(this);
        dateDialog.show(getSupportFragmentManager(), "dateDialog");
    }

    @OnClick(R.id.btn_cal)
    public void onCalClick(View view) {
        CommonBottomDialog
                .newInstance(new CommonBottomDialog.RenderChildListener() {

                    @SuppressLint("StringFormatMatches")
                    @Override
                    public View createChildView() {
                        View calculatorView = View.inflate(BuyCalculatorActivity.this, R.layout.dialog_buy_cal, null);
                        TextView dialog_title = (TextView) calculatorView.findViewById(R.id.tv_dialog_title);
                        TextView tv_current_bean_count = (TextView) calculatorView.findViewById(R.id.tv_current_bean_count);
                        TextView tv_current_balance = (TextView) calculatorView.findViewById(R.id.tv_current_balance);
                        TextView tv_charge_bean_count = (TextView) calculatorView.findViewById(R.id.tv_charge_bean_count);
                        TextView tv_need_balance = (TextView) calculatorView.findViewById(R.id.tv_need_balance);
                        TextView tv_charge_balance = (TextView) calculatorView.findViewById(R.id.tv_charge_balance);
                        TextView tv_dialog_cal_tip = (TextView) calculatorView.findViewById(R.id.tv_dialog_cal_tip);
                        Button btn_charge = (Button) calculatorView.findViewById(R.id.btn_charge);
                        AssetsVO assetsVO = AssetsManager.getInstance().getAssetsVO();
                        // Beans required for the chosen quantity, for example 3 units at 500 beans
                        // each gives 1500.
                        int bean_charge = ascBuyNumber.getNumber() * beanPerUnit;
                        int bean_current = assetsVO.getBeanCount();
                        double balance_current = AssetsManager.getInstance().getAccountBalance();
                        tv_current_bean_count.setText(bean_current + "");
                        tv_charge_bean_count.setText(bean_charge + "");
                        tv_current_balance.setText("￥" + NumberUtil.formatFloat2(balance_current));
                        // The comparison is strict, so equal bean counts take the recharge branch,
                        // where the shortfall works out to 0.
                        if (bean_current > bean_charge) {
                            btn_charge.setVisibility(View.GONE);
                            tv_dialog_cal_tip.setVisibility(View.GONE);
                            tv_charge_balance.setVisibility(View.INVISIBLE);
                            dialog_title.setText("无需充值");
                        } else {
                            String originDate = tvTime.getText().toString();
                            // The bean shortfall times 100 is spread over the days from today to
                            // the chosen date; for example, 1500 beans short over 30 days gives
                            // 1500*100/30 = 5000.
                            double rawNeedBalance = (bean_charge - bean_current) * 100.0 / TimeUtil.daysBetween(TimeUtil.getTimeFormat(TimeUtil.getServerTime(), "yyyy-MM-dd"), originDate);
                            // rounded up to the next hundred
                            double needBalance = Math.ceil(rawNeedBalance / 100) * 100;
                            // For example, 5000 stays 5000 and 5000.5 becomes 5100; a negative
                            // result is clamped so no negative amount is displayed.
                            if (needBalance < 0) {
                                needBalance = 0;
                            }
                            String needBalanceStr = NumberUtil.formatFloat2(needBalance);
                            tv_need_balance.setText("￥" + needBalanceStr);
                            tv_dialog_cal_tip.setVisibility(View.VISIBLE);
                            tv_dialog_cal_tip.setText(String.format(getResources().getString(R.string.buy_cal_dialog_tip), originDate, needBalanceStr));
                            // This test uses the unrounded figure while the amount below uses the
                            // rounded one; with raw 5000.5, needed 5100 and balance 5050, no
                            // charge is offered.
                            if (balance_current > rawNeedBalance) {
                                btn_charge.setVisibility(View.GONE);
                                tv_charge_balance.setVisibility(View.INVISIBLE);
                                dialog_title.setText("无需充值");
                            } else {
                                tv_charge_balance.setVisibility(View.VISIBLE);
                                // Top-up shown to the user, for example 5100 needed minus 2000
                                // held gives 3100.
                                double needAmount = needBalance - balance_current;
                                tv_charge_balance.setText("￥" + NumberUtil.formatFloat2(needAmount));
                                // The charge listener receives this dialog-content listener and
                                // the top-up amount computed just above.
                                btn_charge.setOnClickListener(new BuyCalculatorChargeListener(this, needAmount));
                            }
                        }

                        return calculatorView;
                    }
                }, "", false)
                .show(getSupportFragmentManager(), "buyCalculatorDialog");
    }

    /**
     * The bean value is read back in initEventAndData as beanPerUnit.
     */
    public static void startActivity(Context context, int bean) {
        Intent intent = new Intent();
        intent.setClass(context, BuyCalculatorActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    public void onSureClick(String date) {
        tvTime.setText(date);
        String tomorrow = TimeUtil.getTimeFormat(TimeUtil.getServerTime() + 86400000L, "yyyy-MM-dd");
        // Stripping the dashes turns yyyy-MM-dd into an eight-digit integer whose numeric order
        // matches calendar order.
        String datePick = date.replace("-", "");
        String tomMiss = tomorrow.replace("-", "");
        int tomInt = Integer.parseInt(tomMiss);
        int datePickInt = Integer.parseInt(datePick);
        // The picked date is displayed before this check, so an out-of-range date is still shown
        // while the calculate button is disabled.
        if (datePickInt >= tomInt && TimeUtil.daysBetween(tomorrow, date) <= 364) {
            btnCal.setEnabled(true);
        } else {
            btnCal.setEnabled(false);
        }
    }

    @Override
    public void onWarningForBuyMax(int counts) {
        // Called by the quantity controller when the user goes past the maximum; counts is that
        // maximum.
        ToastUtil.showShort(this, "最大可购买数量为" + counts + "瓶");
    }

    /**
     * Warnings for the minimum and for the step are received but have no effect.
     */
    @Override
    public void onWarningForBuyMin(int counts) {
    }

    @Override
    public void onWarningStep() {

    }
}
