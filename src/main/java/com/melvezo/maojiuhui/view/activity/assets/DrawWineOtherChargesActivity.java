/*
 * Summarises the extra charges of a wine pickup. Five double amounts arrive as intent extras
 * written by startActivity. initView shows a row only for amounts above zero and always shows
 * their sum as the total.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

/**
 * 提货其他费用明细汇总
 */
public class DrawWineOtherChargesActivity extends SimpleActivity {

    @BindView(R.id.bar_other_charge)
    DefaultTitleBar barOtherCharge;

    @BindView(R.id.tr_warehouseCharge_charge)
    TableRow trWarehouseChargeCharge;
    @BindView(R.id.tr_express_charge)
    TableRow trExpressCharge;
    @BindView(R.id.tr_invoice_express_charge)
    TableRow trInvoiceExpressCharge;
    @BindView(R.id.tr_patch_charge)
    TableRow trPatchCharge;
    @BindView(R.id.tr_total_charge)
    TableRow trTotalCharge;

    @BindView(R.id.tr_insurance_charge)
    TableRow trInsuranceCharge;
    /**
     * Each field defaults to 0 when its extra is missing, which hides its row.
     */
    private double warehouseCharge;
    private double expressCharge;
    private double invoiceExpressCharge;
    private double patchCharge;
    private double insuranceCharge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_wine_other_charges;
    }

    @Override
    protected void initEventAndData() {
        barOtherCharge.setTitle("其他费用");
        Intent intent = getIntent();
        // Keys must match those in startActivity exactly. A misspelt key silently reads 0 instead
        // of failing.
        warehouseCharge = intent.getDoubleExtra("warehouseCharge", 0);
        expressCharge = intent.getDoubleExtra("expressCharge", 0);
        invoiceExpressCharge = intent.getDoubleExtra("invoiceExpressCharge", 0);
        patchCharge = intent.getDoubleExtra("patchCharge", 0);
        insuranceCharge = intent.getDoubleExtra("insuranceCharge", 0);
        initView();

    }

    private void initView() {
        // Only strictly positive amounts show a row. A zero or negative charge is hidden, yet it
        // is still added into the total below.
        trWarehouseChargeCharge.setVisibility(warehouseCharge > 0 ? View.VISIBLE : View.GONE);
        trWarehouseChargeCharge.setRightTitle("￥" + NumberUtil.formatFloatMax2(warehouseCharge));
        trExpressCharge.setVisibility(expressCharge > 0 ? View.VISIBLE : View.GONE);
        trExpressCharge.setRightTitle("￥" + NumberUtil.formatFloatMax2(expressCharge));
        trInvoiceExpressCharge.setVisibility(invoiceExpressCharge > 0 ? View.VISIBLE : View.GONE);
        trInvoiceExpressCharge.setRightTitle("￥" + NumberUtil.formatFloatMax2(invoiceExpressCharge));
        trInsuranceCharge.setVisibility(insuranceCharge > 0 ? View.VISIBLE : View.GONE);
        trInsuranceCharge.setRightTitle("￥" + NumberUtil.formatFloatMax2(insuranceCharge));
        trPatchCharge.setVisibility(patchCharge > 0 ? View.VISIBLE : View.GONE);
        trPatchCharge.setRightTitle("￥" + NumberUtil.formatFloatMax2(patchCharge));
        // Sums all five amounts whether or not their rows are shown. For example, warehouse 10 and
        // express 5 with the rest 0 show two rows and a total formatted from 15.
        double total = warehouseCharge + expressCharge + invoiceExpressCharge + patchCharge + insuranceCharge;
        trTotalCharge.setRightTitle("￥" + NumberUtil.formatFloatMax2(total));
    }

    /**
     * Parameter order is warehouse, express, invoice express, patch, then insurance. Swapping two
     * arguments moves amounts between rows without any error.
     */
    public static void startActivity(Context context, double warehouseCharge, double expressCharge, double invoiceExpressCharge, double patchCharge,double insuranceCharge) {
        Intent intent = new Intent(context, DrawWineOtherChargesActivity.class);
        intent.putExtra("warehouseCharge", warehouseCharge);
        intent.putExtra("expressCharge", expressCharge);
        intent.putExtra("invoiceExpressCharge", invoiceExpressCharge);
        intent.putExtra("patchCharge", patchCharge);
        intent.putExtra("insuranceCharge", insuranceCharge);
        context.startActivity(intent);
    }
}
