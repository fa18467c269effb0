/*
 * Drives the purchase screen for one product. initInject picks a transfer presenter when a
 * serialNumber extra is present and a common presenter otherwise, and the presenter then feeds
 * product data, limits, addresses and invoice data back through the BuyWineContract.View methods.
 * Changes to the quantity, the integral toggle, the buy way, the draw type and the invoice toggle
 * recompute the gift integral, the draw fees and the invoice fee. They share state through fields
 * such as payAmountText, totalDrawFee, useIntegral, buyWay and wineType, then refresh the total
 * row. Submitting validates input, then opens either the integral password flow or a PayWayDialog
 * whose choices call submitOnline, submitWeiXin or submitOffline, which set payType and send
 * getBuyParams to the presenter. The presenter's success and failure callbacks route to result
 * screens according to payType.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.account.base.StringHotConfig;
import com.common.account.util.LogUtil;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.base.BaseAddSubController;
import com.melvezo.maojiuhui.common.component.address.AddAddressActivity;
import com.melvezo.maojiuhui.common.component.address.ChooseAddressActivity;
import com.melvezo.maojiuhui.common.component.invoice.InvoiceTableRow;
import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.data.BuyResultVO;
import com.melvezo.maojiuhui.model.data.WXVO;
import com.melvezo.maojiuhui.model.data.assets.InvoiceVO;
import com.melvezo.maojiuhui.model.data.assets.SinceAddressListVO;
import com.melvezo.maojiuhui.model.data.product.ProductDetailVO;
import com.melvezo.maojiuhui.model.event.WXResultEvent;
import com.melvezo.maojiuhui.presenter.contract.BuyWineContract;
import com.melvezo.maojiuhui.presenter.deal.BuyWineBasePresenter;
import com.melvezo.maojiuhui.presenter.deal.BuyWineCommonPresenter;
import com.melvezo.maojiuhui.presenter.deal.BuyWineTransferPresenter;
import com.melvezo.maojiuhui.util.EventUtil;
import com.melvezo.maojiuhui.util.WXPayUtil;
import com.melvezo.maojiuhui.view.AddSubController;
import com.melvezo.maojiuhui.view.activity.assets.DrawWineOtherChargesActivity;
import com.melvezo.maojiuhui.view.activity.assets.DrawWineTypeChooseDialog;
import com.melvezo.maojiuhui.view.activity.result.OfflineTransferSendSmsActivity;
import com.melvezo.maojiuhui.view.dialog.BuyWayDialog;
import com.melvezo.maojiuhui.view.dialog.PayWayDialog;
import com.melvezo.maojiuhui.view.tabrow.AddressTableRow;
import com.solneria.router.core.RouteManager;
import com.bridelia.rxbus.EventThread;
import com.bridelia.rxbus.RxBus;
import com.bridelia.rxbus.Subscribe;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.AssetsVO;
import com.lorravex.zl.util.ArithUtil;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.util.ToastUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.activity.deal.BalanceRechargeActivity;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.result.FailResultActivity;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.lorravex.zl.view.tabrow.TableRow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description Buy wine page
 */
public class BuyWineActivity extends BaseActivity<BuyWineBasePresenter>
        implements BaseAddSubController.OnWarnListener, BaseAddSubController.OnChangeValueListener, BuyWineContract.View {
    /**
     * Pay type codes, sent as the "payType" request value. enterSuccessResult,
     * goSuccessResultActivity and enterFailResult compare payType against these constants with ==,
     * so payType has to hold these exact constant instances for the routing to match.
     */
    public static final String PAY_ONLINE = "0";

    public static final String PAY_OFFLINE = "1";

    public static final String PAY_WEIXIN = "2";

    public static final String PAY_INTEGRAL = "4";

    /**
     * Buy way codes, stored in buyWay by setBuyWay and sent as "orderType" for new-wine orders.
     * goSuccessResultActivity compares buyWay to them with ==, so its branches depend on buyWay
     * holding these same instances.
     */
    public static final String BUY_WAY_STORAGE = "1";

    public static final String BUY_WAY_DELIVERY = "11";

    /**
     * Key handed to StringHotConfig when formatting the buy-way explanation text in
     * showBuyWayExplanation.
     */
    public static final String PAY_WAY_EXPLANATION_KEY = "buywine_activity_pay_way_explanation";

    @BindView(R.id.bar_buy_wine)
    DefaultTitleBar barBuyWine;
    @BindView(R.id.tv_product_des)
    TextView tvProductDes;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_invoice_fee)
    TextView tvInvoiceFee;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.iv_product_icon)
    ImageView ivProductIcon;
    @BindView(R.id.iv_icon_invoice)
    ImageView ivIconInvoice;
    @BindView(R.id.tv_product_repertory)
    TextView tvProductRemain;
    @BindView(R.id.rl_integral)
    RelativeLayout rlExchangeIntegral;
    @BindView(R.id.tlb_should_invoice)
    ToggleButton tlbShouldInvoice;
    @BindView(R.id.rl_invoice_switch)
    RelativeLayout rlInvoiceSwitch;
    @BindView(R.id.ll_purchase_number_container)
    LinearLayout llPurchaseNumberContainer;
    @BindView(R.id.tv_product_purchase_number)
    TextView tvProductPurchaseNumber;
    @BindView(R.id.tv_integral_hint)
    TextView tvIntegralHint;
    @BindView(R.id.tlb_integral)
    ToggleButton toggleButton;
    /**
     * invoiceAddress is the mailing address for the current invoice, and defaultInvoiceAddress is
     * what onClick restores when the invoice toggle is switched back on. Turning the toggle off
     * nulls only invoiceAddress, which drops the invoice fee to zero.
     */
    private AddressVO invoiceAddress = null;
    private AddressVO defaultInvoiceAddress = null;
    /**
     * Delivery address used when wineType is not 1. Its province decides which per-unit logistics
     * cost initDrawFee applies, and its id is sent as addressId.
     */
    private AddressVO drawWineAddress = null;
    @BindView(R.id.tbr_choice_invoice)
    InvoiceTableRow tbrChoiceInvoice;
    @BindView(R.id.tv_pay_count)
    TextView tvPayCount;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;
    @BindView(R.id.tv_fee_tip)
    TextView tvFeeTip;
    @BindView(R.id.btn_recharge_submit)
    Button btnRechargeSubmit;
    @BindView(R.id.tv_pay_fee)
    TextView tvPayFee;
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_buy_count)
    LinearLayout llBuyCount;
    @BindView(R.id.view_buy_devide)
    View viewBuyDevide;
    @BindView(R.id.ll_invoice_fee)
    LinearLayout llInvoiceFee;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_fee_tip)
    LinearLayout llFeeTip;
    @BindView(R.id.tv_buy_min_num)
    TextView tvBuyMinNum;
    @BindView(R.id.rl_product_des)
    RelativeLayout rlProductDes;
    @BindView(R.id.asc_buy_number)
    AddSubController ascBuyNumber;
    @BindView(R.id.atr_address)
    AddressTableRow atrAddress;
    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.tv_buy_way)
    TextView tvBuyWay;
    @BindView(R.id.ll_choose_pay_way)
    LinearLayout llChoosePayWay;
    @BindView(R.id.tr_draw_wine_type)
    TableRow trDrawWineType;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;
    @BindView(R.id.tr_other_charge)
    TableRow trDrawCharge;
    @BindView(R.id.tr_total_charge)
    TableRow trTotalCharge;
    @BindView(R.id.tv_buy_up_limit)
    TextView tvBuyUpLimit;
    @BindView(R.id.tr_integral)
    TableRow trGiveIntegral;
    /**
     * Cached by initDrawFee and read by getTotalFee. Until initDrawFee runs again after an input
     * change, the total uses the old value.
     */
    private double totalDrawFee;
    /**
     * These are per-order totals for the current quantity, not per-unit prices. getTotalDrawFee
     * resets all three to 0 for storage, integral payment or self pickup, so getBuyParams then
     * sends zero costs.
     */
    private double expressCost = 0.0;
    private double insuranceCost;
    private double packCost;
    /**
     * One list shared by the invoice and delivery address flows, written by whichever of
     * setAddressToView or setDrawWineAddressToView ran last. It decides whether
     * gotoAddOrChooseAddressPage opens the chooser or the add page.
     */
    private List<AddressVO> addressList;
    /**
     * Set by submitOnline, submitIntegral, submitWeiXin and submitOffline just before the
     * presenter is called, and read back when the presenter reports a result.
     */
    String payType;
    String weiXinOrderNumber;
    WXVO wxOrderInfo;
    private PopEnterPassword pwdDialog;
    private ProductDetailVO productDetail;
    private String serialNumber;
    private String giveCode;
    /**
     * Product amount as a plain numeric string with grouping commas removed. getTotalFee adds it
     * with ArithUtil, and getBuyParams sends it as productAmount when paying by integral.
     */
    private String payAmountText;
    private CustomDialog continueDialog;
    InvoiceVO invoiceVO = null;
    /**
     * Pickup point used when wineType is 1. submit refuses delivery orders without one, and
     * getBuyParams sends its id as addressId.
     */
    private SinceAddressListVO.SinceAddressVO sinceAddress = null;
    private String productCode;
    private ResultEvent resultEvent;
    private PayWayDialog payWayDialog;
    /**
     * giveIntegral is the gift integral for the whole quantity. wineScore is the per-unit score it
     * is derived from, and maodouNumber is the per-unit exchange cost used in setExchageIntegral
     * and getBuyParams.
     */
    private double giveIntegral;
    private double wineScore;
    int purchaseNumber;
    boolean useIntegral;
    private double maodouNumber;
    private String buyWay;
    /**
     * Lets onBuyWayCancel call finish at most once.
     */
    private boolean shouldFinishOnCancel = true;
    /**
     * 1 means self pickup at a pickup point. Any other value means logistics delivery to
     * drawWineAddress, as initChooseTypeView labels them.
     */
    int wineType = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_buy_wine;
    }

    /**
     * Registers on RxBus here, unregisters in onStop and registers again in onRestart, so bus
     * events arrive only while the activity is visible.
     */
    @Override
    protected void initInject() {
        RxBus.shareInstance().register(this);
        Intent intent = getIntent();
        productCode = intent.getStringExtra("code");
        serialNumber = intent.getStringExtra("serialNumber");
        giveCode = intent.getStringExtra("giveCode");
        // A non-empty serialNumber marks the transfer flow. For new wine it is normalised to "",
        // so later isEmpty checks treat the order as new wine and getBuyParams leaves out orderNo.
        if (StringUtil.isNotEmpty(serialNumber)) {// 转让
            presenter = new BuyWineTransferPresenter();
            barBuyWine.setTitle("购买");
        } else {//新酒
            barBuyWine.setTitle("购买");
            serialNumber = "";
            presenter = new BuyWineCommonPresenter();
            trTotalCharge.setVisibility(View.VISIBLE);
            //新酒认购显示茅豆
            if (null != UserManager.sharedInstance().user) {
                int levelId = UserManager.sharedInstance().user.getVipLevel();
                // The integral exchange row and the gift integral row appear only for new-wine
                // purchases by a logged-in user whose VIP level is neither 0 nor 1.
                if (levelId != 0 && levelId != 1) {
                    rlExchangeIntegral.setVisibility(View.VISIBLE);
                    trGiveIntegral.setVisibility(View.VISIBLE);
                    llPrice.setBackgroundResource(R.drawable.table_row_background);
                }
            }
        }
        ascBuyNumber.setmOnChangeValueListener(this);
        ascBuyNumber.setmOnWarnListener(this);
        // The order of these calls matters. setGiveIntegral zeroes the gift while integral is
        // used. setExchageIntegral may force the toggle off when beans are short, which re-enters
        // this listener with false. initDrawFee then zeroes or restores the draw fees, and initFee
        // refreshes the totals.
        toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useIntegral = isChecked;
                setGiveIntegral();
                setExchageIntegral();
                initDrawFee();
                initFee();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        RxBus.shareInstance().unRegister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RxBus.shareInstance().register(this);
    }

    /**
     * The presenter loads the product detail and balance and reports back through the View
     * callbacks. Quantity starts at 1 until the presenter sets its own minimum.
     */
    @Override
    protected void initEventAndData() {
        presenter.loadProductDetail(productCode, serialNumber, giveCode);
        presenter.loadBalance();
        ascBuyNumber.setInputNumer(1);
        // Adding or changing the invoice address both open the address page with the invoice
        // request code. onActivityResult routes on that code.
        tbrChoiceInvoice.setOnInvoiceAddressClick(new InvoiceTableRow.OnInvoiceAddressClickListener() {
            @Override
            public void onAddressClick(View view) {
                // The invoice address and the delivery address have their own request codes.
                // onActivityResult routes on these.
                gotoAddOrChooseAddressPage(ChooseAddressActivity.REQUEST_CODE_INVOICE);
            }
        });
        tbrChoiceInvoice.setOnInVoiceChangeClick(new InvoiceTableRow.OnInVoiceChangeClickListener() {
            @Override
            public void onChangeClick(View view) {
                gotoAddOrChooseAddressPage(ChooseAddressActivity.REQUEST_CODE_INVOICE);
            }
        });
        // Switching the invoice type between email and mail changes whether the invoice fee
        // applies, so the fee row and the total are refreshed.
        tbrChoiceInvoice.setOnInvoiceTypeLinster(new InvoiceTableRow.OnInvoiceTypeLinster() {
            @Override
            public void onInvoiceTypeListenr(int selectedId, int type) {
                initFeeAndTotalView();
                initFee();
            }
        });

        // Analytics event "3040" with the server time marks entry. onDestroy sends "4040" as its
        // pair.
        String startTime = Long.toString(TimeUtil.getServerTime());
        Map<String, String> map = new HashMap<>();
        map.put("startTime", startTime);
        EventUtil.onEventCompat(this, "Service", "3040", map);
        // For new wine the buy-way dialog opens straight away. If it is cancelled before any buy
        // way is set, onBuyWayCancel closes the page.
        if (StringUtil.isEmpty(serialNumber)) {
            llChoosePayWay.setVisibility(View.VISIBLE);
            showPayWayView();
        } else {
            llChoosePayWay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Map<String, String> map = new HashMap<>();
        map.put("startTime", Long.toString(TimeUtil.getServerTime()));
        EventUtil.onEventCompat(this, "Service", "4040", map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }


    /**
     * Stores the count and shows it after its label, with the label coloured C2 and the number
     * coloured C9.
     */
    @Override
    public void setPurchaseNumber(final int purchaseNumber) {
        this.purchaseNumber = purchaseNumber;
        viewBuyDevide.setVisibility(View.VISIBLE);
        llPurchaseNumberContainer.setVisibility(View.VISIBLE);
        RichTextFactory.getBuilder(activity)
                .append(String.format(getResources().getString(R.string.buy_product_purchase_num)))
                .setForegroundColor(activity.getResources().getColor(R.color.C2))
                .append(" " + purchaseNumber)
                .setForegroundColor(activity.getResources().getColor(R.color.C9))
                .into(tvProductPurchaseNumber);
    }

    @Override
    public void setPurchaseNumberTip(String tip) {

    }

    @Override
    public void hidePruchaseNumber() {
        viewBuyDevide.setVisibility(View.GONE);
        llPurchaseNumberContainer.setVisibility(View.GONE);
    }

    @Override
    public void loadProductIcon(String url) {
        ImageLoaderManager.getInstance().showImage(url, ivProductIcon);
    }

    /**
     * Pay amount is quantity times unit price. For example, 3 × 100.5 gives 301.5.
     */
    @Override
    public void setProdcutPrice(final double price) {
        String result = String.format(getResources().getString(R.string.product_price), NumberUtil.formatFloat2(price));
        tvProductPrice.setText(result);
        setPayAmount(ascBuyNumber.getNumber() * price);
    }

    /**
     * The fee is quantity × rate × price / 100. For example, 2 × 1.5 × 200 / 100 = 6, so the pay
     * amount is 6 + 200 × 2 = 406.
     */
    @Override
    public void setTransferPrice(final double transBuyRate, double price) {
        String result = String.format(getResources().getString(R.string.product_price), NumberUtil.formatFloat2(price));
        tvProductPrice.setText(result);
        double fee = ascBuyNumber.getNumber() * transBuyRate * price / 100;
        setFeeTip(fee);
        setPayAmount(fee + price * ascBuyNumber.getNumber());
    }

    @Override
    public void setProductDes(String alcohol, int specification, String xiangxing) {
        tvProductDes.setText(String.format(getResources().getString(R.string.product_des), alcohol, specification, xiangxing));
    }

    /**
     * payAmountText keeps the same formatted value with commas stripped so it can be parsed by
     * ArithUtil.add, for example "1,234.5" becomes "1234.5". The label keeps the formatted form.
     */
    @Override
    public void setPayAmount(double price) {
        payAmountText = NumberUtil.formatFloatMax2(price).replace(",", "");
        tvPayAmount.setText(String.format(getResources().getString(R.string.buy_product_pay_amount), NumberUtil.formatFloatMax2(price)));
    }

    @Override
    public void setProductName(String productName) {
        tvProductName.setText(productName);
    }

    @Override
    public void setProductDetailVO(ProductDetailVO vo) {
        this.productDetail = vo;
    }

    @Override
    public ProductDetailVO getProductDetailVO() {
        return productDetail;
    }

    /**
     * Delegates to the current password dialog with the buy route. Nothing is shown if no password
     * dialog has been created yet.
     */
    @Override
    public void showPwdErrorDialog(String errorMsg) {
        if (null != pwdDialog) {
            pwdDialog.showPwdErrorDialog("/deal/buy");
        }
    }

    /**
     * The message embeds the current account balance from AssetsManager. The recharge and cancel
     * buttons are handled by the listener helper classes built around the same builder.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void showBalanceChargeDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(BuyWineActivity.this);
        builder.setMessage(String.format(getString(R.string.buy_dialog_balance_tip),
                AssetsManager.getInstance().getAccountBalance()))
                .setFirstBtnText("充值")
                .setSecondBtnText("取消")
                .setFirstClickListener(new BalanceChargeFirstListener(this, builder))
                .setSecondClickListener(new BalanceChargeSecondListener(this, builder))
                .creatDialog().show();
    }

    /**
     * With offline pay, the pay-way dialog closes and the bank transfer SMS page opens with the
     * remittance details from the response. With PAY_WEIXIN, the order number is kept for later
     * presenter checks and the response's signing fields are copied into a WXVO to start payment.
     * All other pay types go straight to the success page.
     */
    @Override
    public void enterSuccessResult(BuyResultVO vo, String payAmount) {
        if (PAY_OFFLINE == payType) {//线下支付
            if (null != payWayDialog && payWayDialog.isVisible()) {
                payWayDialog.dismiss();
            }
            OfflineTransferSendSmsActivity.startActivity(BuyWineActivity.this,
                    false, vo.getName(), vo.getTradeAmount(), vo.getFee(), vo.getRemittee(),
                    vo.getRemitteeBank(), vo.getRemitteeBankNo(), vo.getPaymentBill());
        } else if (PAY_WEIXIN == payType) {  //微信支付
            weiXinOrderNumber = vo.getOrderNumber();
            wxOrderInfo = new WXVO();
            wxOrderInfo.setAppid(vo.getAppid());
            wxOrderInfo.setPartnerid(vo.getPartnerid());
            wxOrderInfo.setPrepayid(vo.getPrepayid());
            wxOrderInfo.setPackageValue(vo.getPackageValue());
            wxOrderInfo.setNoncestr(vo.getNoncestr());
            wxOrderInfo.setTimestamp(vo.getTimestamp());
            wxOrderInfo.setSign(vo.getSign());
            WXPayUtil.sharedInstance().doPay(wxOrderInfo);
        } else {
            goSuccessResultActivity(vo.getSuccessInfo(), payAmount);
        }
    }

    /**
     * The guard keeps a second continue-or-cancel dialog from stacking while one is already
     * showing. A dismissed dialog is rebuilt on the next call.
     */
    @Override
    public void continueBuy() {
        if (null == continueDialog || !continueDialog.isShowing()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            continueDialog = builder.setTitle(getResources().getString(R.string.weixin_pay_continue_title))
                    .setMessage(getResources().getString(R.string.weixin_pay_continue_msg))
                    .setFirstBtnText("继续支付")
                    .setFirstClickListener(new ContinuePayListener(this, builder))
                    .setSecondBtnText("确认取消")
                    .setSecondClickListener(new CancelBuyListener(this, builder))
                    .creatDialog();
            continueDialog.show();
        }
    }

    /**
     * True when a giveCode extra was passed in.
     */
    @Override
    public boolean isBuyGiveProduce() {
        return !StringUtil.isEmpty(giveCode);
    }

    @Override
    public void setGiveRemainNum(int amount) {
        llPurchaseNumberContainer.setVisibility(View.VISIBLE);
        RichTextFactory.getBuilder(activity)
                .append(String.format(getResources().getString(R.string.buy_give_remain_num)))
                .setForegroundColor(activity.getResources().getColor(R.color.C2))
                .append(" " + amount)
                .setForegroundColor(activity.getResources().getColor(R.color.C9))
                .into(tvProductPurchaseNumber);
    }

    @Override
    public void setWineScore(double score) {
        this.wineScore = score;
        setGiveIntegral();
    }

    @Override
    public void setIsovalentMaodouNumber(double maodouNumber) {
        this.maodouNumber = maodouNumber;
        setExchageIntegral();

    }

    /**
     * Gift integral is wineScore times quantity, for example 2.5 × 4 = 10. It is 0 whenever
     * integral is used to pay, and the row shows the value as an integer.
     */
    final void setGiveIntegral() {
        if (useIntegral) {
            giveIntegral = 0d;
            trGiveIntegral.setRightTitle(NumberUtil.formatIntNoSeparator(giveIntegral));
        } else {
            giveIntegral = wineScore * ascBuyNumber.getNumber();
            trGiveIntegral.setRightTitle(NumberUtil.formatIntNoSeparator(giveIntegral));
        }
    }

    /**
     * The exchange cost rounds up, so 3 × 12.4 = 37.2 becomes 38. With 30 beans held, 30 < 38, so
     * the toggle is forced off and hidden, and the hint shows 30 and the shortfall 8. Nothing
     * changes when AssetsManager has no AssetsVO.
     */
    final void setExchageIntegral() {

        final AssetsVO assetsVO = AssetsManager.getInstance().getAssetsVO();
        if (null != assetsVO) {
            int maodouAmount = assetsVO.getBeanCount();
            int exchagetCost = (int) Math.ceil(ascBuyNumber.getNumber() * maodouNumber);
            String exchageCost = Integer.toString(exchagetCost);
            if (maodouAmount < exchagetCost) {
                useIntegral = false;
                toggleButton.setChecked(false);
                toggleButton.setVisibility(View.GONE);
                tvIntegralHint.setText(String.format(getString(R.string.integral_exchange_shortage),
                        Integer.toString(maodouAmount), Integer.toString(exchagetCost - maodouAmount)));
            } else {
                toggleButton.setVisibility(View.VISIBLE);
                //是否开启兑换积分
                if (useIntegral) {
                    tvIntegralHint.setText(String.format(getString(R.string.integral_exchange_open),
                            Integer.toString(maodouAmount), exchageCost));
                } else {
                    tvIntegralHint.setText(String.format(getString(R.string.integral_exchange_close),
                            Integer.toString(maodouAmount)));
                }
            }
        }
    }

    @Override
    public boolean isBuyByIntegral() {
        return useIntegral;
    }

    @Override
    public String getWeiXinOrderNumber() {
        return weiXinOrderNumber;
    }

    @Override
    public void resetWeiXinOrderNumber() {
        weiXinOrderNumber = null;
    }

    @Override
    public String getPayType() {
        return payType;
    }

    /**
     * Clears the stored order number for PAY_WEIXIN and closes any open pay dialogs before the
     * result page opens. payAmount must be a numeric string, because Double.valueOf throws on
     * anything else.
     */
    @Override
    public void goSuccessResultActivity(String info, String payAmount) {
        if (PAY_WEIXIN == payType) {
            weiXinOrderNumber = null;
        }
        if (null != pwdDialog) {
            pwdDialog.dismiss();
        }
        if (null != payWayDialog && payWayDialog.isVisible()) {
            payWayDialog.dismiss();
        }
        resultEvent = new ResultEvent();
        resultEvent.setTitle(StringUtil.isNotEmpty(serialNumber) ? "购买成功" : "订单支付成功");
        resultEvent.setSubTitle("￥" + " " + NumberUtil.formatFloat2(Double.valueOf(payAmount)));
        resultEvent.setMessage(info);
        // 转让
        if (StringUtil.isNotEmpty(serialNumber)) {
            resultEvent.setFistSucBtnText("我的存酒");
            resultEvent.setFirstSucRouteUrl("/assets");
            resultEvent.setSecondSucBtnText("提酒");
            resultEvent.setSecondSucRouteUrl("/deal/draw-wine");
        } else {//新酒
            //新酒，选择存入酒库
            if (buyWay == BUY_WAY_STORAGE) {
                resultEvent.setFistSucBtnText("我的存酒");
                resultEvent.setFirstSucRouteUrl("/assets");
            } else if (buyWay == BUY_WAY_DELIVERY) {
                //新酒，选择提酒，跳转我的资产到提酒记录页
                RouteManager.getInstance().build("/assets")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .go(this);
                resultEvent.setFistSucBtnText("完成");
                resultEvent.setFirstSucRouteUrl("/assets/order-record-list");
                Map<String, Object> map = new HashMap<>();
                map.put("flag", "0");
                resultEvent.setFirstSucParams(map);
            }
        }
        // The second success button always carries the product code as jjsCode, whatever branch
        // ran above.
        Map<String, Object> map = new HashMap<>();
        map.put("jjsCode", productCode);
        resultEvent.setSecondSucParams(map);
        SuccessResultActivity.startActivity(BuyWineActivity.this, resultEvent);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void subEvent(WXResultEvent wxResultEvent) {
        if (wxResultEvent.errCode == 0) {
        }
    }

    /**
     * Offline pay produces no failure page here. For other pay types, the retry parameters carry
     * code and serialNumber, the same extras initInject reads.
     */
    @Override
    public void enterFailResult(String error) {
        if (payType != PAY_OFFLINE) {
            if (null != pwdDialog) {
                pwdDialog.dismiss();
            }
            if (null != payWayDialog && payWayDialog.isVisible()) {
                payWayDialog.dismiss();
            }
            resultEvent = new ResultEvent();
            resultEvent.setSecondFailRouteUrl("/");
            resultEvent.setTitle(StringUtil.isNotEmpty(serialNumber) ? "购买失败" : "订单支付失败");
            resultEvent.setMessage(error);
            resultEvent.setFistFailBtnText("重试");
            Map<String, Object> map = new HashMap<>();
            map.put("code", productCode);
            map.put("serialNumber", serialNumber);
            resultEvent.setFirstFailParams(map);
            resultEvent.setSecondFailBtnText("关闭");
            FailResultActivity.startActivity(BuyWineActivity.this, resultEvent);
        }
    }

    @OnClick(R.id.iv_rule_des)
    public void showFeeTipDialog(View view) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.buy_wine_fee_dialog_tip))
                .setTitle("仓保费扣费说明")
                .setFirstBtnText("知道了")
                .setFirstClickListener(new UnderstandClickListener(this, builder))
                .creatDialog().show();
    }

    /**
     * Logs the "3027" analytics event first. Nothing happens until productDetail has loaded.
     */
    @OnClick(R.id.btn_recharge_submit)
    public void submit(View view) {
        SoftKeyboardUtil.hideInputKeyBoardActivity(view);
        String start_time = Long.toString(TimeUtil.getServerTime());
        Map<String, String> maps = new HashMap<>();
        maps.put("startTime", start_time);
        EventUtil.onEventCompat(this, "UM/Service", "3027", maps);
        if (null != productDetail) {
            // New-wine checks: a buy way must be chosen, and delivery needs a pickup point
            // (wineType 1) or a delivery address. A missing pickup point returns without a toast.
            if (StringUtil.isEmpty(serialNumber)) {
                if (StringUtil.isEmpty(buyWay)) {
                    ToastUtil.showShort(this, "请选择购酒方式");
                    return;
                }
                if (StringUtil.isEqual(buyWay, BUY_WAY_DELIVERY)) {
                    if (wineType == 1) {
                        if (null == sinceAddress) {
                            return;
                        }
                    } else {
                        if (null == drawWineAddress) {
                            showToast("请选择收货地址");
                            return;
                        }
                    }
                }
            }
            // The presenter validates quantity and total fee. Integral payment skips the pay-way
            // dialog and goes to the password step, while other payments choose a method in
            // PayWayDialog, which is told whether offline payment is offered.
            if (presenter.inputValid(productDetail, ascBuyNumber.getNumber(), getTotalFee())) {
                if (useIntegral) {
                    submitIntegral();
                } else {
                    payWayDialog = PayWayDialog.newInstance(getResources().getString(R.string.pay_way), false,
                            productDetail.getOfflinePaymentSign());
                    payWayDialog.show(getSupportFragmentManager(), null);
                }
            }
        }
    }

    @OnClick(R.id.tv_buy_way_explanation)
    public void explanation(View view) {
        showBuyWayExplanation();
    }

    /**
     * The message comes from StringHotConfig, formatted from the pay_way_explanation resource with
     * PAY_WAY_EXPLANATION_KEY, and is left-aligned because it spans several lines.
     */
    public void showBuyWayExplanation() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("购酒方式说明")
                .setMessage(StringHotConfig.getInstance().
                        getStringFormat(getString(R.string.pay_way_explanation), PAY_WAY_EXPLANATION_KEY))
                .setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                .setFirstBtnText("知道了")
                .setFirstClickListener(new BuyWayExplanationListener(this, builder))
                .creatDialog().show();
    }

    /**
     * Finishes only while no buy way has been chosen. Once setBuyWay has stored one, cancelling
     * the dialog leaves the page open.
     */
    public void onBuyWayCancel() {
        if (StringUtil.isEmpty(buyWay) && shouldFinishOnCancel) {
            finish();
            shouldFinishOnCancel = false; //避免多次调用finish 方法
        }
    }

    @OnClick(R.id.ll_choose_pay_way)
    public void choosePayWay(View view) {
        showPayWayView();
    }

    private void showPayWayView() {
        BuyWayDialog buyWayDialog = BuyWayDialog.newInstance();
        buyWayDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * The chosen draw type replaces wineType, and initChooseTypeView re-renders the address row
     * and recomputes fees.
     */
    @OnClick(R.id.tr_draw_wine_type)
    public void onDrawWineTypeClick(View view) {
        DrawWineTypeChooseDialog drawWineTypeChooseDialog = DrawWineTypeChooseDialog.newInstance();
        drawWineTypeChooseDialog.setOnSureClickListener(new DrawWineTypeChooseDialog.OnSureClickListener() {
            @Override
            public void onSureClick(int wineChooseType) {
                wineType = wineChooseType;
                initChooseTypeView();
            }
        });
        drawWineTypeChooseDialog.show(getSupportFragmentManager(), "DrawWineTypeChooseDialog");
    }

    /**
     * Opens the charge breakdown only when the draw fee is positive. getTotalDrawFee may also zero
     * the three cost fields before this check.
     */
    @OnClick(R.id.tr_other_charge)
    public void onClickOtherCharge(View v) {
        if (getTotalDrawFee() <= 0) {
            return;
        }
        DrawWineOtherChargesActivity.startActivity(this, 0, expressCost, 0, packCost, insuranceCost);
    }

    /**
     * Pickup shows the stored pickup point, and delivery shows the delivery address or an empty
     * row. Fees are recomputed because getTotalDrawFee zeroes them for pickup.
     */
    final void initChooseTypeView() {
        if (wineType == 1) {
            atrAddress.setTypeAddress("提货点");
            atrAddress.setSinceAddressVO(sinceAddress);
            trDrawWineType.setRightTitle("自提");
        } else {
            atrAddress.setTypeAddress("收货地址");
            trDrawWineType.setRightTitle("物流配送");
            addressRender();
        }
        initDrawFee();
    }

    private void addressRender() {
        if (wineType != 1) {
            if (null != drawWineAddress) {
                LogUtil.i("null != addressVo");
                atrAddress.setAddressVO(drawWineAddress);
            } else {
                LogUtil.i("null == addressVo");
                atrAddress.setIsEmpty(true);
            }
        }
    }

    /**
     * A bound card and an initialized account are both needed, otherwise the recharge page opens.
     * inputValidCharge checks the total against the balance before payType is set and the password
     * dialog appears. OnlinePayInputListener takes over after the password is entered.
     */
    public void submitOnline() {
        if (UserManager.sharedInstance().isBindingCard()
                && UserManager.sharedInstance().isInitializeAccount()) {
            // 用户输入有效性验证
            if (presenter.inputValidCharge(productDetail, ascBuyNumber.getNumber(), getTotalFee())) {
                payType = PAY_ONLINE;

                pwdDialog = PopEnterPassword.getInstance("/deal/buy");
                pwdDialog.setOnInputListenter(new OnlinePayInputListener(this));
                pwdDialog.showDialog(getSupportFragmentManager());
            }
        } else {
            BalanceRechargeActivity.startActivity(BuyWineActivity.this);
        }
    }

    /**
     * Integral payment needs only a bound card. Without one, the user is routed to "/empty-task".
     */
    public void submitIntegral() {
        if (UserManager.sharedInstance().isBindingCard()) {
            payType = PAY_INTEGRAL;
            pwdDialog = PopEnterPassword.getInstance("/deal/buy");
            pwdDialog.setOnInputListenter(new IntegralPayInputListener(this));
            pwdDialog.showDialog(getSupportFragmentManager());
        } else {
            RouteManager.getInstance().build("/empty-task").go(this);
        }
    }

    /**
     * Expects payWayDialog to be set, which submit does before any pay method can be picked.
     */
    public void submitWeiXin() {
        payType = PAY_WEIXIN;
        Map<String, String> params = getBuyParams();
        params.put("payType", payType);
        presenter.submit(params, payType);
        payWayDialog.dismiss();

    }

    /**
     * Offline orders also carry the verification type and the code passed in.
     */
    public void submitOffline(String code) {
        payType = PAY_OFFLINE;
        Map<String, String> params = getBuyParams();
        params.put("payType", payType);
        params.put("verifyType", "maojiuhuiBuy");
        params.put("verifyCode", code);
        presenter.submit(params, payType);
    }

    /**
     * paymentAmount is getTotalFee, which is 0 for integral payment. The maodou amount sent is the
     * same rounded-up cost as in setExchageIntegral, and only when integral is used, for example 2
     * × 7.3 = 14.6 becomes 15. zigeNumber equals the quantity only for products that require
     * permission.
     */
    public Map<String, String> getBuyParams() {
        Map<String, String> map = new HashMap<>();
        map.put("paymentAmount", String.valueOf(getTotalFee()));
        map.put("jjsCode", productCode);
        map.put("amount",  String.valueOf(ascBuyNumber.getNumber()));
        String cost = Integer.toString((int) Math.ceil(ascBuyNumber.getNumber() * maodouNumber));
        int usedInt = useIntegral ? Integer.parseInt(cost) : 0;
        map.put("zigeNumber", String.valueOf(productDetail.isRequirePermission() ? ascBuyNumber.getNumber() : 0));
        map.put("maodouNumber", String.valueOf(usedInt));
        if (StringUtil.isNotEmpty(serialNumber)) {
            map.put("orderNo",  serialNumber);
        }
        // With an invoice requested on a product that supports it, invoiceVO must be non-null.
        // Type 2 also needs invoiceAddress for mailing, and type 1 sends an email instead.
        if (productDetail.isSupportInvoice() && tlbShouldInvoice.isChecked()) {
            map.put("invoiceId",  String.valueOf(invoiceVO.getInvoiceId()));
            if (tbrChoiceInvoice.getRbType() == 2) {
                map.put("invoiceAddressId",  String.valueOf(invoiceAddress.getId()));
            } else if (tbrChoiceInvoice.getRbType() == 1) {
                map.put("invoiceEmail", tbrChoiceInvoice.getEmail());
            }
            map.put("invoiceExpressCost", getInvoiceFee());
        }
        // Buy-way fields go only with new-wine orders. Delivery adds pack and insurance costs,
        // adds express cost except for pickup, and sends the pickup point id or the delivery
        // address id as addressId.
        if (StringUtil.isEmpty(serialNumber)) {
            //存酒库
            if (StringUtil.isEqual(BUY_WAY_STORAGE, buyWay)) {
                map.put("orderType", BUY_WAY_STORAGE);
            } else if (StringUtil.isEqual(BUY_WAY_DELIVERY, buyWay)) {
                map.put("orderType", BUY_WAY_DELIVERY);
                map.put("packCost", NumberUtil.formatFloatMax2WithoutSeparator(packCost));
                map.put("insuranceCost", NumberUtil.formatFloatMax2WithoutSeparator(insuranceCost));
                if (1 != wineType) {
                    map.put("expressCost", NumberUtil.formatFloatMax2WithoutSeparator(expressCost));
                }
                map.put("addressId", 1 == wineType ?
                        String.valueOf(sinceAddress.getId()) : drawWineAddress.getId());
                map.put("wineType", String.valueOf(wineType));
            }
        }
        if (StringUtil.isNotEmpty(giveCode)) {
            map.put("giveCode", giveCode);
        }
        map.put("score", NumberUtil.formatIntNoSeparator(giveIntegral));
        if (useIntegral) {
            map.put("productAmount", payAmountText);
        }
        return map;
    }

    /**
     * Opens the buy route with code and giveCode and no serialNumber, so initInject takes the
     * new-wine path.
     */
    public static void startActivity(Context context, String code, String giveCode) {
        RouteManager.getInstance().build("/deal/buy")
                .withParams("code", code)
                .withParams("giveCode", giveCode)
                .go(context);
    }

    /**
     * 120 is the hard cap setBuyMax applies, so hitting it gets a per-order limit message. A lower
     * cap comes from the presenter's maximum and is shown as the current limit.
     */
    @Override
    public void onWarningForBuyMax(int val) {
        if (ascBuyNumber.getmBuyMax() == 120) {
            ToastUtil.showShort(this, "单笔最多可购买120");
        } else {
            ToastUtil.showShort(this, "当前最大可购买" + ascBuyNumber.getmBuyMax());
        }
    }

    @Override
    public void onWarningForBuyMin(int val) {

    }

    @Override
    public void onWarningStep() {
        ToastUtil.showShort(this, getString(R.string.buy_wine_fee_no_standard));
    }

    /**
     * Transfer fee is rate / 100 × quantity × transfer price. For example, a rate of 2, quantity 3
     * and price 500 give a fee of 30 and a pay amount of 1530. New wine instead refreshes the
     * exchange hint, pay amount, draw fees and total.
     */
    @Override
    public void onChangeValue(int value) {
        if (null != productDetail) {
            setGiveIntegral();
            if (StringUtil.isNotEmpty(serialNumber)) {
                ProductDetailVO.TransferBean transferBean = productDetail.getTransferVO();
                if (null != transferBean) {
                    double fee = productDetail.getTransBuyRate() / 100.0 * value * transferBean.getTransferPrice();
                    setFeeTip(fee);
                    setPayAmount(transferBean.getTransferPrice() * value + fee);
                }
            } else {
                setExchageIntegral();
                setPayAmount(productDetail.getPrice() * value);
                initDrawFee();
                trTotalCharge.setRightTitle("￥" + NumberUtil.formatFloat2(getTotalFee()));
            }
        }
    }

    @Override
    public int getBuyAmount() {
        return ascBuyNumber.getNumber();
    }

    @Override
    public void setBuyNumberTip(int buyCount) {
        viewBuyDevide.setVisibility(View.VISIBLE);
        llPurchaseNumberContainer.setVisibility(View.GONE);
        llBuyCount.setVisibility(View.VISIBLE);
        tvPayCount.setText(String.valueOf(buyCount));
    }

    @Override
    public void setFeeTip(double fee) {
        llFee.setVisibility(View.VISIBLE);
        tvPayFee.setText("￥" + NumberUtil.formatFloatMax2(fee));
    }

    /**
     * A fee of 0 or less means the product is free of the storage fee. A start time already past
     * means charging begins the day after purchase. A future start time is shown as a date
     * highlighted in C9, followed by the daily rate per unit.
     */
    @Override
    public void setFeeTipText(long feeTime, double fee, String numUnit) {
        tvFeeTip.setVisibility(View.VISIBLE);
        if (fee <= 0) {
            tvFeeTip.setText("该酒品免收仓保费");
        } else if (feeTime <= TimeUtil.getServerTime()) {
            tvFeeTip.setText("该酒品仓保费自购买成功次日开始计算\n按" + NumberUtil.formatFloat2(fee) + "元/天/" + numUnit + "收取");
        } else {
            RichTextFactory.getBuilder(BuyWineActivity.this)
                    .append("该酒品仓保费自")
                    .append(TimeUtil.getTimeFormat(feeTime, "yyyy年M月d日"))
                    .setForegroundColor(getResources().getColor(R.color.C9))
                    .append("起开始计算\n按")
                    .append(NumberUtil.formatFloat2(fee))
                    .append("元/天/" + numUnit + "收取")
                    .into(tvFeeTip);

        }
    }

    /**
     * Replaces the price container's layout params, so any margins or weight set in the layout are
     * not kept.
     */
    @Override
    public void setPayPriceViewHeight(int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = height;
        llPrice.setLayoutParams(params);
    }

    /**
     * 设置发票信息
     */
    @Override
    public void setInvoiceToView(InvoiceVO vo) {
        // The stored invoice is rendered before initFee, so the fee reads the current toggle and
        // type.
        this.invoiceVO = vo;
        setInvoiceVOToView();
        initFee();
    }

    /**
     * 设置发票邮寄地址
     */
    @Override
    public void setAddressToView(List<AddressVO> addresses, AddressVO addressVO) {
        // The presenter's default address becomes both the current and the restorable invoice
        // address.
        this.addressList = addresses;
        this.invoiceAddress = addressVO;
        this.defaultInvoiceAddress = addressVO;
        invoiceAddressRender();
    }

    /**
     * 设置收货地址
     */
    @Override
    public void setDrawWineAddressToView(List<AddressVO> addresses, AddressVO addressVO) {
        // Shares addressList with the invoice flow. Recomputing fees here picks up the new
        // address's province for logistics.
        this.addressList = addresses;
        this.drawWineAddress = addressVO;
        addressRender();
        initDrawFee();
    }

    @Override
    public void setSinceAddressToView(SinceAddressListVO.SinceAddressVO sinceAddressVO) {
        // Stored without rendering. initChooseTypeView shows it when wineType becomes 1.
        this.sinceAddress = sinceAddressVO;
    }

    @Override
    public AddressVO getChooseInvoiceAddressVO() {
        return invoiceAddress;
    }

    @Override
    public AddressVO getDrawWineAddressVO() {
        return drawWineAddress;
    }

    @Override
    public InvoiceVO getChooseInvoiceVO() {
        return invoiceVO;
    }

    @Override
    public boolean isChooseInvoice() {
        return tlbShouldInvoice.isChecked();
    }

    @Override
    public int getInvoiceType() {
        return tbrChoiceInvoice.getRbType();
    }

    @Override
    public String getEmail() {
        return tbrChoiceInvoice.getEmail();
    }

    /**
     * Does nothing before productDetail has loaded.
     */
    @Override
    public void showInvoiceView() {
        if (null != productDetail) {
            llInvoice.setVisibility(View.VISIBLE); // 显示开发票选项
            rlInvoiceSwitch.setVisibility(View.VISIBLE);
            initFeeAndTotalView();
        }
    }

    /**
     * Returns "" before the product loads. Otherwise the fee applies only when invoicing is
     * supported and on, a mailing address is set, and the type is 2. An address in the product's
     * sn province uses snInvoiceCost and any other province uses swInvoiceCost; every other case
     * gives 0.
     */
    private String getInvoiceFee() {
        if (null == productDetail) {
            return "";
        }
        return String.valueOf(productDetail.isSupportInvoice() && tlbShouldInvoice.isChecked() &&
                invoiceAddress != null && tbrChoiceInvoice.getRbType() == 2 ?
                invoiceAddress.getProvinceId() == productDetail.getSnProvinceId() ?
                        productDetail.getSnInvoiceCost() :
                        productDetail.getSwInvoiceCost() :
                0
        );
    }

    /**
     * The invoice fee string is parsed back to a double for display, and the total is recomputed
     * from the current fields.
     */
    final void initFee() {
        tvInvoiceFee.setText("￥" + NumberUtil.formatFloat2(StringUtils.toDouble(getInvoiceFee())).replace(",", ""));
        trTotalCharge.setRightTitle("￥" + NumberUtil.formatFloat2(getTotalFee()));
    }

    /**
     * Logistics cost is per unit by province and is 0 with no delivery address. Insurance is rate
     * / 100 × futurePrices × quantity, for example 0.5 / 100 × 1000 × 2 = 10. Each cost is rounded
     * to at most two decimals by formatting and parsing it back.
     */
    final void initDrawFee() {
        if (null != productDetail) {
            double logisticsCost = 0d;
            final int buyCount = ascBuyNumber.getNumber();
            if (drawWineAddress != null) {
                logisticsCost = drawWineAddress.getProvinceId() == productDetail.getSnProvinceId() ?
                        productDetail.getSnLogisticsCost() :
                        productDetail.getSwLogisticsCost();
            }

            expressCost = Double.parseDouble(NumberUtil.formatFloatMax2WithoutSeparator(logisticsCost * buyCount));
            insuranceCost = Double.parseDouble(NumberUtil.formatFloatMax2WithoutSeparator(
                    productDetail.getInsuranceRate() / 100.0 * productDetail.getFuturePrices() * buyCount));
            packCost = Double.parseDouble(NumberUtil.formatFloatMax2WithoutSeparator(productDetail.getPackCost() * buyCount));
            // getTotalDrawFee may reset the three costs first. The cached total feeds getTotalFee,
            // and a zero total hides the row's arrow icon.
            totalDrawFee = getTotalDrawFee();
            trDrawCharge.setRightTitle("￥" + NumberUtil.formatFloatMax2(totalDrawFee));
            if (totalDrawFee == 0d) {
                trDrawCharge.showRightIcon(false);
            } else {
                trDrawCharge.showRightIcon(true);
            }
            trTotalCharge.setRightTitle("￥" + NumberUtil.formatFloat2(getTotalFee()));
        }
    }

    /**
     * Adds the costs through ArithUtil on their string forms, for example 12.5 + 10 + 3 = 25.5. It
     * has a side effect: storage, integral payment or pickup set all three fields to 0.
     */
    private double getTotalDrawFee() {
        if (StringUtil.isEqual(buyWay, BUY_WAY_STORAGE) || useIntegral
                || wineType == 1) {
            expressCost = 0d;
            insuranceCost = 0d;
            packCost = 0d;
        }
        return ArithUtil.add(Double.toString(ArithUtil.add(Double.toString(expressCost), Double.toString(insuranceCost)).doubleValue()), Double.toString(packCost)).doubleValue();
    }

    /**
     * Integral payment makes the total 0. Otherwise it is invoice fee + payAmountText + cached
     * totalDrawFee, so setPayAmount and initDrawFee must have run for it to be current.
     */
    final double getTotalFee() {
        return useIntegral ? 0d :
                ArithUtil.add(Double.toString(ArithUtil.add(getInvoiceFee(), payAmountText).doubleValue()), Double.toString(totalDrawFee)).doubleValue();
    }

    /**
     * The invoice row is marked empty first in both branches. When an invoice exists, the toggle
     * keeps its own state and the row is shown only while the toggle is on.
     */
    private void setInvoiceVOToView() {
        if (null == invoiceVO) { // 不支持发票
            tbrChoiceInvoice.setInvoiceIsEmpty(true);
        } else {
            tbrChoiceInvoice.setInvoiceIsEmpty(true);
            if (!tlbShouldInvoice.isChecked()) {
                tlbShouldInvoice.setChecked(false);
                tbrChoiceInvoice.setInvoiceVO(invoiceVO);
                tbrChoiceInvoice.setVisibility(View.GONE);
            } else {
                tlbShouldInvoice.setChecked(true);
                tbrChoiceInvoice.setInvoiceVO(invoiceVO);
                tbrChoiceInvoice.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turning invoicing on restores the default address and slides the row in from -400 to 0.
     * Turning it off hides the row and clears the address, which drops the invoice fee to 0.
     */
    @OnClick(R.id.tlb_should_invoice)
    public void onClick(View view) {
        if (tlbShouldInvoice.isChecked()) {
            invoiceAddress = defaultInvoiceAddress;
            invoiceAddressRender();
            tbrChoiceInvoice.setVisibility(View.VISIBLE);
            startTranslationYAnimator(-400, 0, tbrChoiceInvoice);
            setInvoiceVOToView();
        } else {
            tbrChoiceInvoice.setVisibility(View.GONE);
            invoiceAddress = null;
        }
        initFeeAndTotalView();
        initFee();

    }

    /**
     * The invoice fee line and its divider show only for type 2, the mailed invoice, which is the
     * only type getInvoiceFee charges.
     */
    final void initFeeAndTotalView() {
        viewLine.setVisibility(tbrChoiceInvoice.getRbType() == 2 ? View.VISIBLE : View.GONE);
        llInvoiceFee.setVisibility(tbrChoiceInvoice.getRbType() == 2 ? View.VISIBLE : View.GONE);
        trTotalCharge.setVisibility(View.VISIBLE);
    }

    /**
     * 收票地址
     */
    private void invoiceAddressRender() {
        // Ends with initFee because the address province changes the invoice fee.
        if (null != invoiceAddress) {
            tbrChoiceInvoice.setInvoiceAddress(invoiceAddress);
        } else {
            tbrChoiceInvoice.setIsEmpty(true);
        }
        initFee();
    }

    /**
     * In pickup mode (wineType 1) tapping the address row does nothing.
     */
    @OnClick(R.id.atr_address)
    public void onChoiceAddressClick(View view) {
        if (wineType != 1) {
            gotoAddOrChooseAddressPage(ChooseAddressActivity.REQUEST_CODE_CONSIGNEE);
        }

    }

    /**
     * 添加地址或者提货地址
     */
    final void gotoAddOrChooseAddressPage(int requestCode) {
        //有地址
        if (ListUtil.isNotEmpty(addressList)) {
            // With saved addresses, the chooser opens preselected with the current address id for
            // the requested purpose, or "" when none is set. An empty list opens the add page
            // instead.
            ChooseAddressActivity.startActivityForResult(this, 0,
                    requestCode == ChooseAddressActivity.REQUEST_CODE_INVOICE ?
                            (invoiceAddress != null ? invoiceAddress.getId() : "") :
                            (drawWineAddress != null ? drawWineAddress.getId() : ""),
                    requestCode);
        }
        //添加地址
        else {
            AddAddressActivity.startActivity(this, 0, null);
        }
    }

    /**
     * A RESULT_OK result is expected to carry an "addressVo" extra. An invoice pick also becomes
     * the restorable default. A consignee pick re-renders the delivery row and recomputes
     * logistics.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ChooseAddressActivity.REQUEST_CODE_INVOICE == requestCode
                && Activity.RESULT_OK == resultCode) {
            invoiceAddress = (AddressVO) data.getSerializableExtra("addressVo");
            defaultInvoiceAddress = invoiceAddress;
            invoiceAddressRender();
        } else if (ChooseAddressActivity.REQUEST_CODE_CONSIGNEE == requestCode
                && Activity.RESULT_OK == resultCode) {
            drawWineAddress = (AddressVO) data.getSerializableExtra("addressVo");
            addressRender();
            initDrawFee();
        }
    }

    /*购酒方式*/
    public void setBuyWay(String buyWay) {

        //存入酒库
        if (StringUtil.isEqual(buyWay, BUY_WAY_STORAGE)) {
            // Storage hides the draw charge, draw type and address rows and shows the storage fee
            // tip, and delivery does the opposite. Any other string leaves buyWay unchanged,
            // though fees are still recomputed.
            trDrawCharge.setVisibility(View.GONE);
            this.buyWay = buyWay;
            tvBuyWay.setText("存入酒库");
            trDrawWineType.setVisibility(View.GONE);
            atrAddress.setVisibility(View.GONE);
            llFeeTip.setVisibility(View.VISIBLE);
        }//立即提酒
        else if (StringUtil.isEqual(buyWay, BUY_WAY_DELIVERY)) {
            trDrawCharge.setVisibility(View.VISIBLE);
            this.buyWay = buyWay;
            tvBuyWay.setText("立即提酒");
            trDrawWineType.setVisibility(View.VISIBLE);
            atrAddress.setVisibility(View.VISIBLE);
            llFeeTip.setVisibility(View.GONE);
        }
        initDrawFee();
    }

    /**
     * Starts a 350 ms animator from startValue to endValue. The TranslationYAnimator listener is
     * attached after start and receives each frame's value.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startTranslationYAnimator(int startValue, int endValue, View view) {
        ValueAnimator translationYAnim = ValueAnimator.ofFloat(startValue, endValue);
        translationYAnim.setTarget(view);
        translationYAnim.setDuration(350).start();
        translationYAnim.addUpdateListener(new TranslationYAnimator(this, view));
    }

    /**
     * -1 hides the stock label. Fewer than 5 is coloured C9 and 5 or more C4, and above 120 a
     * fixed text replaces the count, so 3 shows "3" in C9.
     */
    @Override
    public void setRepertory(int repertory) {
        if (repertory == -1) {
            tvProductRemain.setVisibility(View.GONE);
        } else {
            tvProductRemain.setVisibility(View.VISIBLE);
            if (repertory >= 5) {
                tvProductRemain.setTextColor(getResources().getColor(R.color.C4));
            } else {
                tvProductRemain.setTextColor(getResources().getColor(R.color.C9));
            }
            if (repertory > 120){
                tvProductRemain.setText(getString(R.string.buy_wine_repertory_abundant));
            } else {
                tvProductRemain.setText(String.format(getResources().getString(R.string.buy_wine_repertory), repertory));
            }
        }

    }

    /**
     * Caps the quantity at 120, so a maximum of 200 becomes 120 and 50 stays 50.
     * onWarningForBuyMax relies on this value.
     */
    @Override
    public void setBuyMax(int buyMax) {
        if (buyMax > 120){
            ascBuyNumber.setmBuyMax(120);
        }else {
            ascBuyNumber.setmBuyMax(buyMax);
        }

    }

    @Override
    public void setmStep(int mStep) {
        ascBuyNumber.setmStep(mStep);
    }

    @Override
    public void setInputNumer(int minBuy) {
        ascBuyNumber.setInputNumer(minBuy);
    }

    @Override
    public void setMinBuyHint(int min, int increase) {
        tvBuyMinNum.setVisibility(View.VISIBLE);
        tvBuyMinNum.setText(String.format(getResources().getString(R.string.buy_wine_fee_takeoff), min, increase));
    }

    @Override
    public void setBuyUpLimit(int max, int remainMax) {
        tvBuyUpLimit.setVisibility(View.VISIBLE);
        tvBuyUpLimit.setText(String.format(getResources().getString(R.string.buy_wine_buy_up_limit), max, remainMax));
    }

    @Override
    public void setmBuyTakeOff(int mBuyTakeoff) {
        ascBuyNumber.setmBuyTakeOff(mBuyTakeoff);
    }

    @Override
    public void setMinBuy(int mBuyMin) {
        ascBuyNumber.setmBuyMin(mBuyMin);
    }

    @Override
    public void setIsLimitInput(boolean isLimitInput) {
        ascBuyNumber.setIsLimitInput(isLimitInput);
    }

    @Override
    public void setRootViewListener() {
        ascBuyNumber.setRootViewListener(getWindow().getDecorView());
    }

    /**
     * Sticky subscription, so a ResultEvent posted before registration is still delivered and
     * becomes the stored result event.
     */
    @Subscribe(sticky = true, thread = EventThread.MAIN_THREAD)
    public void subEvent(ResultEvent resultEvent) {
        this.resultEvent = resultEvent;
    }
}
