/*
 * Payment confirmation screen that collects a bank account and a payment password and reports the
 * outcome to a caller callback. startActivity stores the callback and a copy of the order
 * parameters in static fields, then routes to "/deal/cashier" when a user is logged in.
 * initEventAndData reads those parameters to fill in the amount, description and institution name.
 * The pay button validates the selected account through the presenter, shows the password keyboard
 * and passes account, params and password to presenter.checkout. The presenter answers through
 * resultSuccess, resultFail or checkoutPwdError; the first two notify the callback once, clear it
 * and close the screen.
 */
package com.lorravex.zl.view.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.interfac.PaymentResultCallBack;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.paymentsdk.PaymentBankAccountSelector;
import com.lorravex.zl.presenter.contract.CashierContract;
import com.lorravex.zl.presenter.payment.CashierPresenter;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.keyboard.PopEnterPassword;

import java.util.HashMap;
import java.util.Map;

/**
 * =======================================
 *
 * @description 确认交易页面
 * =======================================
 */
public class CashierActivity extends BaseActivity<CashierPresenter> implements CashierContract.View {

    @BindView(R.id.bank_selector)
    PaymentBankAccountSelector bankSelector;

    @BindView(R.id.bar_cashier)
    DefaultTitleBar barCashier;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.ll_instu_name)
    LinearLayout llInstuName;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;

    @BindView(R.id.btn_pay_money)
    Button btnPayMoney;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_instu_name)
    TextView tvInstuName;
    @BindView(R.id.ll_bank_selector)
    LinearLayout llBankSelector;
    /**
     * Set in onPause so that onResume refreshes the bank selector when the user returns to the
     * screen, but not on the first resume.
     */
    private boolean paused;

    private PopEnterPassword passwordDialog;
    private String orderAmount;
    private String orderDesc;
    long orderTime;
    String fundSeqId;
    private String instuName;

    /**
     * Static state is overwritten before the login check, so a call made while logged out still
     * replaces any earlier callback and parameters without opening the screen.
     */
    public static void startActivity(Context context, Map<String, Object> params, PaymentResultCallBack callBack) {
        CashierActivity.resultCallBack = callBack;
        // Cleared and refilled rather than reassigned, so the shared map holds only this call's
        // entries.
        CashierActivity.params.clear();
        CashierActivity.params.putAll(params);
        if (UserManager.sharedInstance().isLogin()) {
            RouteManager.getInstance()
                    .build("/deal/cashier")
                    .withParams(params)
                    .withParams("isInBottom", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .go(context, new PaymentRouteCallback(params));
        }
    }

    static PaymentResultCallBack resultCallBack;
    static Map<String, Object> params = new HashMap<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_cashier;
    }

    @Override
    protected void initInject() {
        presenter = new CashierPresenter();
    }

    @Override
    protected void initEventAndData() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
        // The content takes 70% of the screen height; for example, 1920 px gives 1344 px.
        layoutParams.height = (int) (DisplayUtil.getScreenHeight() * 0.7);
        llContent.setLayoutParams(layoutParams);
        barCashier.setDividerColor(getResources().getColor(R.color.C16));

        // When params is empty, the order fields keep their defaults: null strings and orderTime
        // 0.
        if (!params.isEmpty()) {
            orderAmount = (String) params.get("orderAmount");
            fundSeqId = (String) params.get("fundSeqId");
            orderDesc = (String) params.get("orderDesc");
            // Unboxes a Long, so a non-empty params map must hold "orderTime", or a
            // NullPointerException is thrown; the key is then removed, so checkout and the
            // callbacks get params without it.
            orderTime = (long) params.get("orderTime");
            instuName = (String) params.get("instuName");
            params.remove("orderTime");
        }

        // The selector receives the unformatted numeric amount; the formatted string is used only
        // for display.
        bankSelector.setAmount(StringUtils.toDouble(orderAmount));
        orderAmount = NumberUtil.formatFloatMax2(StringUtils.toDouble(orderAmount));
        bankSelector.setSelectorContentGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        bankSelector.setShowImageLogo(false);
        tvPayAmount.setText("￥" + orderAmount);
        tvOrderInfo.setText(orderDesc);
        tvInstuName.setText(instuName);

        barCashier.setTitle("确认付款");
        barCashier.setLeftImage(false);
        barCashier.setLeftClickListener(new BarLeftClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            if (bankSelector != null) {
                bankSelector.refresh();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void checkoutPwdError(String message, String leftBtnMsg) {
        // Offers a forgot-password button first and a second button labelled by the caller; both
        // listeners receive the builder.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(message)
                .setFirstBtnText("忘记密码")
                .setSecondBtnText(leftBtnMsg)
                .setFirstClickListener(new CashierForgetPwdClickListener(CashierActivity.this, builder))
                .setSecondClickListener(new CashierRetryPwdClickListener(CashierActivity.this, builder))
                .creatDialog().show();
    }

    @Override
    public void resultFail(String errorCode, String errorMessage) {
        // Nulling the static callback after use means a payment outcome reaches it at most once
        // per startActivity.
        if (resultCallBack != null) {
            resultCallBack.onPaymentError(errorCode, errorMessage, fundSeqId, params);
            resultCallBack = null;
        }
        // passwordDialog is assigned in OnButtonClick before checkout is started from its input
        // listener.
        passwordDialog.dismiss();
        finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }

    @Override
    public void resultSuccess() {
        if (resultCallBack != null) {
            resultCallBack.onPaymentSuccess(fundSeqId, params);
            resultCallBack = null;
        }
        passwordDialog.dismiss();
        finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }

    @OnClick(R.id.bank_selector)
    public void OnBankSelectorClick(View v) {
        bankSelector.setOnClick(getSupportFragmentManager(), "/deal/cashier");
    }

    @OnClick(R.id.btn_pay_money)
    public void OnButtonClick(View view) {
        if (presenter.isInputValid(bankSelector.getSelectorBank())) {
            // Captured when the button is clicked, so checkout uses that account even if the
            // selection changes while the password is typed.
            final BankAccountVO accountVO = bankSelector.getSelectorBank();
            passwordDialog = PopEnterPassword.getInstance();
            passwordDialog.setOnInputListenter(new PopEnterPassword.OnInputListenter() {
                @Override
                public void onInputFinish(String password) {
                    // The keyboard is dismissed before checkout starts and dismissed again when a
                    // result arrives.
                    passwordDialog.dismiss();
                    presenter.checkout(accountVO, params, password);
                }
            });
            passwordDialog.showDialog(getSupportFragmentManager());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the hardware back button does not close the cashier; the
        // screen closes through the result methods or the title bar listener set in
        // initEventAndData.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
