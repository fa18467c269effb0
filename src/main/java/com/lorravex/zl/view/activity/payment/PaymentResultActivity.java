/*
 * Shows the outcome of a payment from a SweptResultVO carried in the launching intent under
 * "ResultVO". startActivity puts the object in the intent. initEventAndData reads it back and,
 * when it is present, renderView picks an in-progress or a success layout from its status and
 * fills the detail rows, hiding each row whose value is empty. The back key is swallowed, so the
 * screen is left only through its two buttons: one opens the order record list, the other closes
 * the screen and posts an event on RxBus.
 */
package com.lorravex.zl.view.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.rxbus.RxBus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.data.payment.SweptResultVO;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.PaymentResultTableRow;

public class PaymentResultActivity extends SimpleActivity {

    /**
     * Null until initEventAndData runs, and stays null when the extra is absent; in that case
     * nothing is rendered and the content and bottom areas keep whatever visibility the layout
     * gives them.
     */
    private SweptResultVO resultVO;
    @BindView(R.id.bar_result)
    DefaultTitleBar barResult;
    @BindView(R.id.img_result_icon)
    ImageView imgResultIcon;
    @BindView(R.id.tv_result_title)
    TextView tvResultTitle;
    @BindView(R.id.tv_success_money)
    TextView tvSuccessMoney;
    @BindView(R.id.tv_padding_tip)
    TextView tvPaddingTip;
    @BindView(R.id.tab_payeeName)
    PaymentResultTableRow tabPayeeName;
    @BindView(R.id.tab_orderNo)
    PaymentResultTableRow tabOrderNo;
    @BindView(R.id.tab_voucherNo)
    PaymentResultTableRow tabVoucherNo;
    @BindView(R.id.tab_realAmt)
    PaymentResultTableRow tabRealAmt;
    @BindView(R.id.tab_couponDesc)
    PaymentResultTableRow tabCouponDesc;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.btn_record)
    Button btnRecord;
    @BindView(R.id.btn_return)
    Button btnReturn;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_result;
    }

    @Override
    protected void initEventAndData() {
        // The key must match the one startActivity writes, or the cast result is null and the
        // screen renders nothing.
        resultVO = (SweptResultVO) getIntent().getSerializableExtra("ResultVO");

        if (resultVO != null) {
            renderView();
        }

    }


    private void renderView() {
        // Status "-30" shows the in-progress icon, the pending tip and the record button; "0"
        // shows the paid amount and hides the record button. Any other status returns here, before
        // llContent and llBottom are made visible, so no details appear.
        if ("-30".equals(resultVO.getStatus())) {//支付中
            imgResultIcon.setImageResource(R.mipmap.ic_jgdd);
            tvResultTitle.setText("支付中");
            tvSuccessMoney.setVisibility(View.GONE);
            tvPaddingTip.setVisibility(View.VISIBLE);
            btnRecord.setVisibility(View.VISIBLE);
        } else if ("0".equals(resultVO.getStatus())) {//支付成功
            imgResultIcon.setImageResource(R.mipmap.ic_jgcg);
            tvResultTitle.setText("支付成功");
            tvSuccessMoney.setVisibility(View.VISIBLE);
            tvPaddingTip.setVisibility(View.GONE);
            // Amounts arrive as strings in hundredths: a realAmt of "1234" parses to 1234.0 and is
            // divided to 12.34 before formatting.
            tvSuccessMoney.setText("￥" + NumberUtil.formatFloatMax2(StringUtils.toDouble(resultVO.getRealAmt()) / 100));
            btnRecord.setVisibility(View.GONE);
        } else {
            return;
        }
        // Reached only for the two recognised statuses, which share the detail rows below.
        llContent.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);

        show(tabPayeeName, resultVO.getPayeeName());
        show(tabOrderNo, resultVO.getOrderNo());
        show(tabVoucherNo, resultVO.getVoucherNo());

        show(tabRealAmt, "￥" + NumberUtil.formatFloatMax2(StringUtils.toDouble(resultVO.getRealAmt()) / 100));

        // The coupon row appears only when discAmt is non-empty and parses to a non-zero long, so
        // "0" hides it while "500" shows it, with 5.0 as the value passed to formatting.
        long couponAmt = StringUtils.toLong(resultVO.getDiscAmt());
        if (StringUtil.isNotEmpty(resultVO.getDiscAmt()) && 0 != couponAmt) {

            tabCouponDesc.setVisibility(View.VISIBLE);
            // With no coupon description the row shows only the negative amount; otherwise it
            // shows the description, two spaces, then the negative amount.
            String couponDesc = StringUtil.isEmpty(resultVO.getCouponDesc()) ? "-￥" + NumberUtil.formatFloatMax2(StringUtils.toDouble(resultVO.getDiscAmt()) / 100) :
                    resultVO.getCouponDesc() + "  -￥" + NumberUtil.formatFloatMax2(StringUtils.toDouble(resultVO.getDiscAmt()) / 100);
            tabCouponDesc.setRightTitle(couponDesc);
        } else {
            tabCouponDesc.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the row with content as its right-hand text, or hides the whole row when StringUtil
     * reports the content as empty.
     */
    private void show(PaymentResultTableRow tab, String content) {
        if (StringUtil.isNotEmpty(content)) {
            tab.setVisibility(View.VISIBLE);
            tab.setRightTitle(content);
        } else {
            tab.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_record)
    public void onRecord(View view) {
        // Opens the order record list by route path, then finishes so this result screen is not
        // left beneath it.
        RouteManager.getInstance().build("/assets/order-record-list").go(this);
        finish();
    }

    @OnClick(R.id.btn_return)
    public void OnReturn(View view) {
        // Posts this class object itself as the event, so subscribers that filter on it can react
        // once the screen is closing.
        finish();
        RxBus.shareInstance().post(PaymentResultActivity.class);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back-key presses so they cannot close the screen; every other key falls through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result object travels in the intent under "ResultVO", the key initEventAndData reads.
     */
    public static void startActivity(Context context, SweptResultVO sweptResultVO) {
        Intent intent = new Intent(context, PaymentResultActivity.class);
        intent.putExtra("ResultVO", sweptResultVO);
        context.startActivity(intent);
    }

}
