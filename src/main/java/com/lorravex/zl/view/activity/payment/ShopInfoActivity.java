/*
 * Runs the pay-a-merchant screen reached from a scanned QR code. It either decodes the merchant
 * passed in as JSON or asks the presenter to look it up from the QR content, then shows the payee
 * and any preset amount. Pressing confirm opens a bottom dialog whose content this activity builds
 * in createChildView; picking a bank card there requests discount details for that card and
 * amount. The presenter reports back through the View callbacks, and the submit callbacks close
 * the password popup and dialog, then open the result page or an error dialog. shopInfo must be
 * set before the dialog is built, because the discount query and the order line both read it.
 */
package com.lorravex.zl.view.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.utils.GsonUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.interfac.IBankAccountChooseSelector;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.model.data.payment.DiscountVO;
import com.lorravex.zl.model.data.payment.ShopInfoVO;
import com.lorravex.zl.model.data.payment.SweptResultVO;
import com.lorravex.zl.presenter.contract.ShopInfoContract;
import com.lorravex.zl.presenter.payment.ShopInfoPresenter;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.dialog.CommonBottomDialog;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.selector.BankAccountPaymentSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;

/**
 * 消费支付界面
 */
public class ShopInfoActivity extends BaseActivity<ShopInfoPresenter> implements IBankAccountChooseSelector, ShopInfoContract.View, CommonBottomDialog.RenderChildListener {

    @BindView(R.id.ab_consumer_payment)
    DefaultTitleBar abConsumerPayment;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.et_pay_amount)
    ClearEditText etPayAmount;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Merchant record; null until it comes from the intent or the presenter, and submit returns
     * early while it is null.
     */
    ShopInfoVO shopInfo;
    //扫码二维码信息
    private String qrCodeContent;
    /**
     * Set on every pause so that onResume refreshes the bank list only when coming back to a
     * screen already shown, not on first start.
     */
    private boolean paused;

    DiscountVO discountInfo;
    PopEnterPassword passwordPopup;
    CommonBottomDialog payConfirmDialog;
    /**
     * These dialog views are assigned in createChildView, so they stay null until the confirm
     * dialog has built its content; renderSuccessDiscountInfoData writes to two of them.
     */
    private TextView payAmountView;
    BankAccountPaymentSelector bankSelector;
    private TextView discountInfoView;
    private TextView orderInfoView;
    private Button payButton;
    private LinearLayout discountLayout;


    @Override
    protected int getLayout() {
        return R.layout.activity_consumer_payment;
    }

    @Override
    protected void initInject() {
        presenter = new ShopInfoPresenter();
    }

    @Override
    protected void initEventAndData() {
        setEditText();
        abConsumerPayment.setTitle("消费支付");
        qrCodeContent = getIntent().getStringExtra("qrCodeContent");
        String info = getIntent().getStringExtra("info");
        // A non-empty "info" extra holds the merchant as JSON and skips the lookup; otherwise the
        // presenter fetches it by QR content and later calls renderSuccessShopInfoData or
        // renderFailShopInfoData.
        if (StringUtil.isNotEmpty(info)) {
            shopInfo = GsonUtil.jsonToBean(info, ShopInfoVO.class);
            renderView();
        } else
            presenter.getShopInfo(qrCodeContent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            if (bankSelector != null)//if exists,refresh bank
                bankSelector.refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    private void setEditText() {
        // DigitsKeyListener(false, true) accepts digits and a decimal point but no sign.
        etPayAmount.setKeyListener(new DigitsKeyListener(false, true));
        etPayAmount.addTextChangedListener(new AmountTextWatcher(this));
        //去除输入框hint大小不同
        String content = getString(R.string.scan_shop_info_input_tip);
        SpannableString spannableString = new SpannableString(content);
        // The true flag makes 16 a dip size, applied over the whole hint text.
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etPayAmount.setHint(spannableString);
    }

    @Override
    public void renderSuccessShopInfoData(ShopInfoVO data) {
        shopInfo = data;
        renderView();
    }

    @Override
    public void renderFailShopInfoData() {
        // Without merchant data nothing on this screen can proceed, so a failed lookup closes it.
        finish();
    }

    @Override
    public void renderSuccessDiscountInfoData(DiscountVO data) {
        discountInfo = data;
        discountInfoView.setText(discountInfo.getCouponDesc());
        // An empty coupon description hides the whole discount row instead of leaving a blank
        // line.
        discountLayout.setVisibility(StringUtil.isEmpty(discountInfo.getCouponDesc()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void submitResultSuccess(SweptResultVO vo) {
        // Both are closed before the result is read, so they go away on success and failure alike;
        // a null result does nothing more than this.
        passwordPopup.dismiss();
        payConfirmDialog.close();
        if (vo != null) {
            if ("0".equals(vo.getStatus()) || "-30".equals(vo.getStatus())) {//成功
                PaymentResultActivity.startActivity(this, vo);
                setResult(RESULT_OK);
                finish();
            } else
                showOtherErrorDialog(vo.getOrderDesc());
        }
    }

    @Override
    public void submitResultFail(String code, String message) {
        // Wrong-password replies are recognised by message text, not by code; they re-prompt
        // through the password popup with this screen's route and skip the other dialogs.
        if (message.contains("客户支付密码错误") || message.contains("客户支付密码不正确")) {
            passwordPopup.showPwdErrorDialog("/payment/shop-info");
            return;
        }
        // A locked password gets the dialog that offers a password change; any other message gets
        // the general failure dialog with other payment options.
        if (message.contains("支付密码已被锁定"))
            showErrorDialog(message);
        else
            showOtherErrorDialog(message);
    }

    private void renderView() {
        tvShopName.setText(shopInfo.getPayeeName());
        if (StringUtil.isNotEmpty(shopInfo.getAmt())) {
            // amt is in hundredths, so "12345" becomes 123.45 before formatting; a preset amount
            // also makes the field non-focusable so it cannot be edited.
            etPayAmount.setText(NumberUtil.formatFloat2WithoutSeparator(StringUtils.toDouble(shopInfo.getAmt()) / 100));
            etPayAmount.setFocusable(false);
            etPayAmount.setFocusableInTouchMode(false);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void submit(View view) {
        if (shopInfo == null)
            return;
        // A new dialog is made on each press with this activity as its listener, and
        // createChildView supplies its content.
        payConfirmDialog = CommonBottomDialog.newInstance(this, "确认付款");
        payConfirmDialog.show(getSupportFragmentManager(), "payConfirmDialog");
    }

    @Override
    public void chooseSelectorBankVO(BankAccountVO bankVo) {
        // Runs when the user picks a card; the typed amount is turned back into hundredths, e.g.
        // 123.45 becomes 12345, for the discount query.
        presenter.getDiscountInfo(shopInfo.getOrderId(), bankVo.getCardToken(), NumberUtil.formatIntNoSeparator(StringUtils.toDouble(etPayAmount.getNoSpaceText()) * 100));
    }

    @Override
    public View createChildView() {
        View v = View.inflate(this, R.layout.dialog_confirm_scan_pay, null);
        payAmountView = (TextView) v.findViewById(R.id.tv_scan_pay_amount);
        bankSelector = (BankAccountPaymentSelector) v.findViewById(R.id.bank_selector);
        discountInfoView = (TextView) v.findViewById(R.id.tv_discount_info);
        orderInfoView = (TextView) v.findViewById(R.id.tv_order_info);
        payButton = (Button) v.findViewById(R.id.btn_pay_money);
        discountLayout = (LinearLayout) v.findViewById(R.id.ll_discount);
        bankSelector.setSelectorContentGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        bankSelector.setShowImageLogo(false);
        bankSelector.setChooseSelector(this);
        // If the selector already holds a card, the discount is requested at once; with none, the
        // request waits for chooseSelectorBankVO.
        BankAccountVO bankVo = bankSelector.getSelectorBank();
        if (bankVo != null)
            presenter.getDiscountInfo(shopInfo.getOrderId(), bankVo.getCardToken(), NumberUtil.formatIntNoSeparator(StringUtils.toDouble(etPayAmount.getNoSpaceText()) * 100));
        bankSelector.setOnClickListener(new BankSelectorClickListener(this));
        // The amount is read once here and handed to the pay button listener, so the listener
        // keeps the value that was current when the dialog was built.
        String money = etPayAmount.getNoSpaceText();
        payAmountView.setText("\uffe5" + NumberUtil.formatFloat2(StringUtils.toDouble(money)));
        orderInfoView.setText("消费支付-" + shopInfo.getPayeeName());
        payButton.setOnClickListener(new PayButtonClickListener(this, money));
        return v;
    }


    public void showErrorDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        CustomDialog customDialog = builder.setMessage(message)
                .setFirstBtnText("修改密码")
                .setSecondBtnText("取消")
                .setFirstClickListener(new ChangePasswordClickListener(this, builder))
                .setSecondClickListener(new CancelClickListener(this, builder))
                .creatDialog();
        customDialog.show();
    }

    private void showOtherErrorDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // The failure text fills the placeholder in the scan_pay_fail_other_tip format string.
        CustomDialog dialog = builder.setTitle("支付失败")
                .setMessage(String.format(getString(R.string.scan_pay_fail_other_tip), message))
                .setFirstBtnText("其他付款方式")
                .setFirstClickListener(new OtherPayClickListener(this, builder))
                .setSecondBtnText("取消")
                .setSecondClickListener(new CancelOtherPayClickListener(this, builder))
                .creatDialog();
        dialog.show();
    }

    public static void startActivity(Context context, String qrCodeContent, String info, int requestCode) {
        // Opens the screen by route path; FLAG_ACTIVITY_CLEAR_TOP clears anything above an
        // existing instance, and the request code lets the caller receive the RESULT_OK set after
        // a successful payment.
        RouteManager.getInstance()
                .build("/payment/shop-info")
                .withParams("qrCodeContent", qrCodeContent)
                .withParams("info", info)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .requestCode(requestCode)
                .go(context);
    }
}
