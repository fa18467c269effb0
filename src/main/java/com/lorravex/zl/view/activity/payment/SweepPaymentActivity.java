/*
 * Shows a payment code for a merchant to scan, with the account chosen in a bank selector.
 * Choosing an account makes the presenter fetch a code, and renderSuccessView draws it as both a
 * barcode and a QR image, then starts polling with intervals derived from the code's validity
 * time. The presenter reports back through the contract methods: renderFailView shows a retry
 * view, paymentCodeOpen and checkoutPwdPaying open the password dialog, and checkoutPwdSuccess
 * either marks payment open and fetches a code or resumes polling. awaitingRefresh, set on every
 * pause, makes onResume stop polling and call the selector's refresh once the user is reported as
 * payment-open.
 */
package com.lorravex.zl.view.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.interfac.IBankAccountChooseSelector;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.PopWindowBean;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.model.data.payment.PaymentCodeVO;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.presenter.contract.SweepPaymentContract;
import com.lorravex.zl.presenter.payment.SweepPaymentPresenter;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.EncodingUtils;
import com.lorravex.zl.util.PaymentUtil;
import com.lorravex.zl.view.BaseTitleBar;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.selector.BankAccountPaymentSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SweepPaymentActivity extends BaseActivity<SweepPaymentPresenter>
        implements IBankAccountChooseSelector, SweepPaymentContract.View {

    @BindView(R.id.ab_scan_code)
    DefaultTitleBar abScanCode;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * 显示顶部提示
     */
    @BindView(R.id.ll_top_tip)
    LinearLayout llTopTip;
    /**
     * 条形码
     */
    @BindView(R.id.img_barCode)
    ImageView imgBarCode;

    @BindView(R.id.tv_bar_code_tip)
    TextView tvBarCodeTip;

    @BindView(R.id.view1)
    View barCodeDivider;

    @BindView(R.id.ll_qrCode)
    LinearLayout llQrCode;
    /**
     * 二维码
     */
    @BindView(R.id.img_qrCode)
    ImageView imgQrCode;

    @BindView(R.id.view2)
    View qrCodeDivider;
    @BindView(R.id.img_bank_icon)
    ImageView imgBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.bank_selector)
    BankAccountPaymentSelector bankSelector;
    @BindView(R.id.capture_containter)
    RelativeLayout captureContainter;

    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.open_payment_view)
    View openPaymentView;

    /**
     * Computed once in initEventAndData from the screen size and reused for every code bitmap and
     * for the QR image view's size.
     */
    private int qrCodeSize;
    private int barCodeWidth;

    /**
     * Written by refreshQrCode and read by getQrCodeParams, so it is non-null whenever a code
     * request is built.
     */
    private BankAccountVO selectedBank;
    PopEnterPassword passwordDialog;

    /**
     * Set by every onPause and cleared in onResume only once the user manager reports payment as
     * open, so the check repeats on each return until then.
     */
    private boolean awaitingRefresh;

    private static final int FLAG_ONE = 1;
    private static final int MENU_REFRESH_CODE = 2;

    /**
     * Passed through PasswordInputListener and compared in checkoutPwdSuccess to tell the
     * open-payment flow from the paying flow.
     */
    private static final String TYPE_OPEN_PAYMENT = "2";
    private static final String TYPE_PAYING = "1";

    private List<PopWindowBean> popWindowBeans = new ArrayList<PopWindowBean>();
    /**
     * Null until the first renderSuccessView. The click handlers check it, and getPollingParams
     * reads it.
     */
    private PaymentCodeVO paymentCode;

    /**
     * Kept so that onPause can dismiss the enlarged code dialog.
     */
    private LargeBarCodeDialog largeBarCodeDialog;

    /**
     * Navigates by route path rather than by class, and adds Intent.FLAG_ACTIVITY_CLEAR_TOP to
     * that navigation.
     */
    public static void startActivity(Context context) {
        RouteManager.getInstance().build("/payment/qr-code")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .go(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_swept_code;
    }

    @Override
    protected void initInject() {
        presenter = new SweepPaymentPresenter();
    }

    @Override
    protected void initEventAndData() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SECURE);// 防止截屏

        abScanCode.setBackgroundColor(Color.parseColor("#fbb700"));
        abScanCode.setDividerColor(Color.parseColor("#fbb700"));
        abScanCode.setTitleColor(getResources().getColor(R.color.C1));
        abScanCode.setTitle("向商家付款");
        abScanCode.setLeftImageResource(R.mipmap.ic_return);

        initPopWindowList();
        abScanCode.addAction(new BaseTitleBar.Action() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public int getDrawable() {
                return R.mipmap.ic_gdxh;
            }

            @Override
            public void performAction(View view) {
                createPopWindow(view);
            }
        });

        // For a 1280 px tall screen: 1280 * 400 / 1280 = 400, then * 0.8 = 320 px square. For 1920
        // px: 600, then 480 px.
        qrCodeSize = (int) (DisplayUtil.getScreenHeight() * 400 / 1280 * 0.8);
        // Keeps 200/720 of the screen width as side space. A 720 px screen gives 520 px, and a
        // 1080 px screen gives 1080 - 300 = 780 px.
        barCodeWidth = (int) (DisplayUtil.getScreenWidth() - DisplayUtil.getScreenWidth() * 200.0F / 720.0F);

        int sideMargin = DisplayUtil.dp2Px(16);

        // The casts rely on llContent sitting in a RelativeLayout and imgQrCode in a LinearLayout.
        // A different parent in the layout would throw ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
        params.setMargins(sideMargin, 0, sideMargin, DisplayUtil.dp2Px(150));
        llContent.setLayoutParams(params);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgQrCode.getLayoutParams();
        lp.height = qrCodeSize;
        lp.width = qrCodeSize;
        imgQrCode.setLayoutParams(lp);
        bankSelector.setChooseSelector(this);

        // A code is requested at start only if the selector already holds an account. Otherwise
        // the first code comes when chooseSelectorBankVO fires.
        if (bankSelector.getSelectorBank() != null) {
            refreshQrCode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling is stopped before the selector is refreshed, so no poll keeps running for a code
        // that may be replaced.
        if (awaitingRefresh) {
            if (UserManager.sharedInstance().isOpenPayment()) {
                awaitingRefresh = false;
                presenter.setStopPoll(true);
                bankSelector.refresh();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Raised on any pause, so onResume rechecks the payment-open state after the user has been
        // to another screen.
        awaitingRefresh = true;


        // Closes the enlarged code so it is not still showing when the screen comes back.
        if (largeBarCodeDialog != null) {
            largeBarCodeDialog.dismiss();
        }
    }

    @OnClick(R.id.bank_selector)
    public void onBankSelector(View view) {
        bankSelector.setOnClick(getSupportFragmentManager(), "/payment/qr-code");
    }

    /**
     * 跳转放大条形码
     */
    @OnClick(value = {R.id.img_barCode, R.id.tv_bar_code_tip})
    public void onBarClick(View view) {
        // Taps before a code has been rendered are ignored.
        if (paymentCode != null) {
            gotoLargeCode(false);
        }
    }

    /**
     * 跳转放大二维码
     */
    @OnClick(R.id.img_qrCode)
    public void onQrClick(View view) {
        if (paymentCode != null) {
            gotoLargeCode(true);
        }
    }

    /**
     * 二维码失败重试
     */
    @OnClick(R.id.retry_button)
    public void OnRetryClick(View view) {
        refreshQrCode();
    }

    /**
     * 去开通支付开关
     */
    @OnClick(R.id.btn_open)
    public void OnOpenPaymentClick(View view) {
        // Opening payment is not tied to an order, so the order ids are empty, there are no params
        // and the delay is zero.
        checkoutPwd(view, "", "", TYPE_OPEN_PAYMENT, null, 0);
    }

    /**
     * 去扫码支付
     */
    @OnClick(R.id.img_scan)
    public void OnScanClick(View view) {
        // This screen finishes before the scan screen starts, so going back from scanning does not
        // land here.
        finish();
        ScanCodeActivity.startActivity(SweepPaymentActivity.this);
    }

    /**
     * 跳转放大条形码界面
     */
    private void gotoLargeCode(boolean isQrCode) {
        // Both enlarged modes get the same code string. isQrCode only picks how the dialog draws
        // it.
        largeBarCodeDialog = LargeBarCodeDialog.getInstance(paymentCode.getQrCode(), isQrCode);
        largeBarCodeDialog.show(getSupportFragmentManager(), "LargeBarCodeDialog");
    }

    private void initPopWindowList() {
        popWindowBeans.clear();
        popWindowBeans.add(new PopWindowBean("刷新付款码", MENU_REFRESH_CODE));
    }

    @Override
    public void renderFailView() {
        // Hides both codes and the selector and shows the error view. Its retry button calls
        // refreshQrCode.
        tvBarCodeTip.setVisibility(View.GONE);
        barCodeDivider.setVisibility(View.GONE);
        qrCodeDivider.setVisibility(View.GONE);
        imgBarCode.setVisibility(View.GONE);
        llQrCode.setVisibility(View.GONE);
        bankSelector.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        openPaymentView.setVisibility(View.GONE);
    }

    @Override
    public void renderSuccessView(PaymentCodeVO paymentCode) {
        // Stored before drawing because getPollingParams and the tap handlers read this field.
        this.paymentCode = paymentCode;
        tvBarCodeTip.setVisibility(View.VISIBLE);
        barCodeDivider.setVisibility(View.VISIBLE);
        qrCodeDivider.setVisibility(View.VISIBLE);
        imgBarCode.setVisibility(View.VISIBLE);
        llQrCode.setVisibility(View.VISIBLE);
        bankSelector.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        openPaymentView.setVisibility(View.GONE);

        // Both images encode the same getQrCode string. The barcode is barCodeWidth wide and 70 dp
        // tall.
        Bitmap barCodeBitmap = EncodingUtils.createBarCode(paymentCode.getQrCode(), barCodeWidth, DisplayUtil.dp2Px(70));
        imgBarCode.setImageBitmap(barCodeBitmap);

        Bitmap qrCodeBitmap = EncodingUtils.createQRCode(paymentCode.getQrCode(), qrCodeSize, qrCodeSize,
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_ewmiconx));
        imgQrCode.setImageBitmap(qrCodeBitmap);

        // setStopPoll(false) must come first, because onResume may have set it to true. Otherwise
        // the new poll would be stopped.
        presenter.setStopPoll(false);
        // The validity time is in seconds. For a validTime of 60, the code interval is 60 * 1000 -
        // 10000 = 50000 ms and the overall interval is 60 * 2000 - 10000 = 110000 ms. The long
        // multipliers keep this arithmetic in long.
        presenter.setLoopIntervalCode(paymentCode.getValidTime() * 1000L - 10000L);
        presenter.setLoopIntervalAll(paymentCode.getValidTime() * 2000L - 10000L);

        // The first poll is scheduled with the overall interval, not the code interval.
        presenter.pollingNotification(getPollingParams(), presenter.getLoopIntervalAll());
    }

    @Override
    public void paymentCodeOpen() {
        // Shows the open-payment view and at once asks for the password. A successful entry ends
        // in checkoutPwdSuccess with TYPE_OPEN_PAYMENT.
        openPaymentView.setVisibility(View.VISIBLE);
        checkoutPwd(llContent, "", "", TYPE_OPEN_PAYMENT, null, 0);
    }

    @Override
    public void checkoutPwdPaying(Map<String, String> params, long delay) {
        // The presenter's map supplies the order ids and is also passed on whole, so
        // checkoutPwdSuccess can restart polling with it and the same delay.
        checkoutPwd(llContent, params.get("origOrderId"), params.get("origRequestSn"),
                TYPE_PAYING, params, delay);
    }

    @Override
    public void close() {
        finish();
    }

    final void createPopWindow(View view) {
        new PaymentMenuPopup(this, this, view, Gravity.BOTTOM,
                popWindowBeans, getResources().getColor(R.color.C2),
                getResources().getDimension(R.dimen.F5), Gravity.CENTER, true).show();
    }

    @Override
    public void chooseSelectorBankVO(BankAccountVO vo) {
        // The passed account is not used. refreshQrCode reads the current choice back from the
        // selector.
        refreshQrCode();
    }

    /**
     * Keeps the chosen account in selectedBank, which getQrCodeParams reads. With no account chosen,
     * the selector is reloaded instead of requesting a code.
     */
    final void refreshQrCode() {
        selectedBank = bankSelector.getSelectorBank();
        if (selectedBank == null) {
            bankSelector.refresh();
        } else {
            presenter.refreshQrCode(getQrCodeParams());
        }
    }

    /**
     * Only called from refreshQrCode's non-null branch, since it dereferences selectedBank.
     * instCode and reqResvFld are always sent empty. The map goes through ListUtil.repStrMapNull
     * before it is returned.
     */
    private Map<String, String> getQrCodeParams() {
        Map<String, String> map = new HashMap<>();
        map.put("instCode", "");
        map.put("risk", PaymentUtil.getInstance(this).getRisk());
        map.put("reqResvFld", "");
        map.put("cardToken", selectedBank.getCardToken());
        map.put("bankShortName", selectedBank.getBankName());
        map.put("bankCardNo", selectedBank.getBankAccount());
        return ListUtil.repStrMapNull(map);
    }

    /**
     * Needs paymentCode to be set. It is only called from renderSuccessView after that assignment.
     * The map goes through ListUtil.delMapNull before it is returned.
     */
    private Map<String, String> getPollingParams() {
        Map<String, String> map = new HashMap<>();
        map.put("origOrderId", paymentCode.getOrderId());
        map.put("origRequestSn", paymentCode.getRequestSn());
        map.put("orderNo", paymentCode.getOrderNo());

        return ListUtil.delMapNull(map);
    }

    @Override
    public void showOtherErrorPayingDialog(String result) {
        // Offers "other payment method" and cancel. Each listener gets this activity and the
        // builder.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("支付失败")
                .setMessage(String.format(getString(R.string.scan_pay_fail_other_tip), result))
                .setFirstBtnText("其他付款方式")
                .setFirstClickListener(new SweepOtherPayClickListener(this, builder))
                .setSecondBtnText("取消")
                .setSecondClickListener(new OtherPayCancelListener(this, builder))
                .creatDialog().show();
    }

    /**
     * 支付密码框
     */
    private void checkoutPwd(View view, String origOrderId, String origRequestSn, String type,
                             Map<String, String> params, long delay) {
        // Each call makes a new dialog and overwrites passwordDialog, so only the latest one can
        // be dismissed by checkoutPwdSuccess. The listener carries type, ids, params and delay, so
        // the success callback knows which flow to continue.
        passwordDialog = PopEnterPassword.getInstance("/payment/qr-code");
        passwordDialog.setOnInputListenter(new PasswordInputListener(
                this, origOrderId, origRequestSn, type, params, delay));
        passwordDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void checkoutPwdError(String msg, String secondBtn) {
        // The first button leads to forgotten-password handling. The second uses the label the
        // presenter supplies and a retry listener.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(msg)
                .setFirstBtnText("忘记密码")
                .setSecondBtnText(secondBtn)
                .setFirstClickListener(new SweepForgetPwdClickListener(this, builder))
                .setSecondClickListener(new SweepRetryPwdClickListener(this, builder))
                .creatDialog().show();
    }

    @Override
    public void checkoutPwdSuccess(String type, Map<String, String> params, long delay) {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }

        // Opening payment updates the stored user to PAYMENT_OPEN and requests a code. Any other
        // type re-enables polling and checks the payment after the given delay.
        if (TYPE_OPEN_PAYMENT.equals(type)) {
            UserManager.sharedInstance().updateUserVO("openPayment", UserVO.PAYMENT_OPEN);
            refreshQrCode();
        } else {
            presenter.setStopPoll(false);
            presenter.checkoutPolling(params, delay);
        }
    }
}
