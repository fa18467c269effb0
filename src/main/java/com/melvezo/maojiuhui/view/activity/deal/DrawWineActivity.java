/*
 * Runs a wine-withdrawal screen where the user picks logistics delivery or self pickup, a quantity
 * and an address, sees the summed extra charges, enters an SMS code and then a transaction
 * password before the request goes to the presenter. Product, address list and pickup point arrive
 * through the contract callbacks, and each callback re-renders and recomputes fees through
 * initOtherFee. drawType, drawCount and the two selected addresses are the shared inputs; the fee
 * fields are derived from them and read by getTotalOtherFee, getCommitParams and the result pages.
 * Submission runs commitClick, isCanCommit and the password dialog, then ends in onDrawWineSuccess
 * or onDrawWineFail.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.component.address.AddAddressActivity;
import com.melvezo.maojiuhui.common.component.address.ChooseAddressActivity;
import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.data.assets.SinceAddressListVO;
import com.melvezo.maojiuhui.model.data.product.ProductDetailVO;
import com.melvezo.maojiuhui.presenter.asssets.DrawWinePresenter;
import com.melvezo.maojiuhui.presenter.contract.DrawWineContract;
import com.melvezo.maojiuhui.view.AddSubController;
import com.melvezo.maojiuhui.view.activity.assets.DrawWineOtherChargesActivity;
import com.melvezo.maojiuhui.view.activity.assets.DrawWineTypeChooseDialog;
import com.melvezo.maojiuhui.view.tabrow.AddressTableRow;
import com.solneria.router.core.RouteManager;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.OnGetAssetListener;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.util.ArithUtil;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.activity.deal.BalanceRechargeActivity;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.result.FailResultActivity;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.lorravex.zl.view.tabrow.TableRow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提酒
 */
public class DrawWineActivity extends BaseActivity<DrawWinePresenter> implements DrawWineContract.View, SendSMSView.ISMSInformationProvider {

    /**
     * Values of drawType, also sent as "wineType" through String.valueOf. Every check in this
     * class compares only against SINCE_TYPE, so any other value follows the delivery path.
     */
    private static final int LOGISTICS_TYPE = 0;// 物流配送
    private static final int SINCE_TYPE = 1;// 自提
    private static final int OTHER_TYPE = 2;

    @BindView(R.id.atr_address)
    AddressTableRow atrAddress;
    @BindView(R.id.bar_draw_wine)
    DefaultTitleBar barDrawWine;
    @BindView(R.id.btn_buy_goods_confirm)
    Button btnBuyGoodsConfirm;
    @BindView(R.id.tr_wine_draw_account)
    TableRow trWineDrawAccount;
    @BindView(R.id.sv_root)
    ScrollView svRoot;
    @BindView(R.id.tv_wine_name)
    TextView trWineName;
    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.tr_other_charge)
    TableRow trOtherCharge;
    @BindView(R.id.ssv_draw_wine)
    SendSMSView ssvDrawWine;
    @BindView(R.id.tv_enable_balance)
    TextView tvEnableBalance;
    @BindView(R.id.tr_draw_wine_type)
    TableRow trDrawWineType;
    @BindView(R.id.ncv_draw_wine)
    AddSubController ncvDrawWine;

    /**
     * Filled by setAddressToView. Only its emptiness is read, to choose between the choose-address
     * and add-address pages.
     */
    private List<AddressVO> addressList;
    /**
     * Delivery address. Its province picks the logistics cost in initOtherFee, and its id becomes
     * "addressId" unless pickup is chosen.
     */
    private AddressVO selectedAddress = null;
    private SinceAddressListVO.SinceAddressVO selectedSinceAddress = null;

    /**
     * Created in commitClick. The presenter result callbacks dismiss it or show its password-error
     * state.
     */
    private PopEnterPassword passwordDialog;

    private ProductDetailVO product;
    private String jjsCode;
    /**
     * Every fee field is overwritten by initOtherFee. For pickup, getTotalOtherFee also sets
     * express, other, insurance and pack back to zero.
     */
    private double packFee;//打包费
    private double insuranceFee;//保险费
    /**
     * Copied from the product. It is shown as the available count and set as the add/sub control's
     * maximum.
     */
    private int enableCount;
    int drawType = LOGISTICS_TYPE;// 提酒方式

    /**
     * Set just before leaving for an address page and passed to the presenter on each onResume.
     */
    private int addressListState = 0;//收货地址列表状态 0：为空 ； 1：有值

    // 五项配置
    private double warehouseFee = 0.0;// 仓储费
    private double expressFee = 0.0;// 物流费用  某个数量的总价
    private double otherFee = 0.0;// 其他费用

    int drawCount = 1;//提货数量

    /**
     * Opens this screen by route path with jjsCode as a parameter. The Intent flags bring an
     * instance already in the task to the front and clear the screens above it, instead of
     * stacking a second copy.
     */
    public static void startActivity(Context context, String jjsCode) {
        RouteManager.getInstance().build("/deal/draw-wine")
                .withParams("jjsCode", jjsCode)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .go(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_draw_wine;
    }

    @Override
    protected void initInject() {
        presenter = new DrawWinePresenter();
    }


    /**
     * Sets fixed labels, registers this activity as the SMS data provider, reads jjsCode and
     * refreshes the balance asynchronously. Without a jjsCode no product is ever requested, so the
     * fee and submit paths stay inert because they check product != null.
     */
    @Override
    protected void initEventAndData() {
        barDrawWine.setTitle("提酒");
        atrAddress.setTypeAddress("收货地址");
        atrAddress.setEmpty("请填写收货地址");

        ssvDrawWine.setInfomationProvoder(this);

        jjsCode = getIntent().getStringExtra("jjsCode");

        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod, so this
        // must be in place for the "去充值" link below to work.
        tvEnableBalance.setMovementMethod(LinkMovementMethod.getInstance());
        AssetsManager.getInstance().refresh(new OnGetAssetListener() {
            @Override
            public void onSuccess() {
                // The balance line is built only after the refresh succeeds. The appended span
                // opens the recharge page without an underline.
                String money = AssetsManager.getInstance().getAccountBalanceDes();
                RichTextFactory.getBuilder(DrawWineActivity.this)
                        .append(String.format(getResources().getString(R.string.buy_product_enable_balance), money))
                        .append("去充值")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                BalanceRechargeActivity.startActivity(DrawWineActivity.this);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        })
                        .into(tvEnableBalance);
            }
        });

        if (StringUtil.isNotEmpty(jjsCode)) {
            presenter.onCreateLoadData(jjsCode);
        }

        // Renders the default logistics labels before any data arrives. Its initOtherFee call does
        // nothing until the product is set.
        initChooseTypeView();
        ncvDrawWine.setmOnChangeValueListener(new AddSubController.OnChangeValueListener() {
            @Override
            public void onChangeValue(int valueNow) {
                // The control's maximum is capped to enableCount once the product arrives.
                drawCount = valueNow;
                initOtherFee();
            }
        });
    }

    /**
     * Reloads each time the screen returns, for example after AddAddressActivity, which is started
     * without a result code. The presenter receives the list state recorded when the user left.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResumeLoadData(addressListState);
    }

    /**
     * 根据上一个页面传递过来的数据来渲染本页面
     */
    private void renderViewByLastActivityData() {
        if (product != null) {
            enableCount = product.getEnableCount();
            trWineName.setText(product.getName());
            trWineDrawAccount.setRightTitle(String.valueOf(enableCount));
            ncvDrawWine.setmBuyMax(enableCount);
            //渲染资费明细
            initOtherFee();
        }
    }

    //初始化资费信息
    final void initOtherFee(){
        if (product != null){
            // Warehouse fees accrue only once the charge start lies before server time: rate ×
            // count × days between start and now. For example, 0.5 × 2 × 10 days = 10.0.
            if (product.getWarehouseChargeStart() < TimeUtil.getServerTime()) {
                warehouseFee = Double.parseDouble(NumberUtil.formatFloatMax2WithoutSeparator(product.getWarehouseCharge() * drawCount * TimeUtil.daysBetween(product.getWarehouseChargeStart()+"", TimeUtil.getServerTime()+"")));
            } else {
                warehouseFee = 0.00;
            }
            // Zero until an address is chosen. If the address is in the product's SnProvinceId
            // province, SnLogisticsCost is used; otherwise SwLogisticsCost is used. Either cost is
            // multiplied by the count, so 20 × 2 = 40.0.
            expressFee = Double.parseDouble(NumberUtil.formatFloatMax2WithoutSeparator((selectedAddress == null ? 0.0 :
                    (selectedAddress.getProvinceId() == product.getSnProvinceId() ? product.getSnLogisticsCost() : product.getSwLogisticsCost()))* drawCount));
            otherFee = 0.00;
            insuranceFee = Double.parseDouble(NumberUtil.formatFloatMax2WithoutSeparator(product.getInsuranceRate() / 100.0 * product.getFuturePrices() * drawCount));
            packFee =  Double.parseDouble(NumberUtil.formatFloatMax2WithoutSeparator(product.getPackCost() * drawCount));
            // For pickup this call also zeroes the express, insurance and pack fields just set, so
            // only the warehouse fee remains.
            double totalCharges = getTotalOtherFee();
            trOtherCharge.setRightTitle("￥" + NumberUtil.formatFloatMax2(totalCharges));

            // Hiding the arrow at zero matches onClickOtherCharge, which ignores taps when the
            // total is not positive.
            if (totalCharges == 0.0){
                trOtherCharge.showRightIcon(false);
            }else {
                trOtherCharge.showRightIcon(true);
            }

        }
    }

    /**
     * Adds the fees through ArithUtil on their Double.toString forms: express + other, warehouse +
     * insurance, then those two sums plus packFee. Example: 40 + 0 = 40, 12.5 + 10 = 22.5, and
     * 62.5 + 15 = 77.5. The pickup branch changes the fields themselves, so the charges page,
     * commit params and success tip all see those zeros.
     */
    private double getTotalOtherFee() {
        if (drawType == SINCE_TYPE){
            expressFee = 0.0;
            otherFee = 0.0;
            insuranceFee = 0.0;
            packFee = 0.0;
        }

        double expressAndOther = ArithUtil.add(Double.toString(expressFee), Double.toString(otherFee)).doubleValue();
        double warehouseAndInsurance = ArithUtil.add(Double.toString(warehouseFee), Double.toString(insuranceFee)).doubleValue();
        double totals = ArithUtil.add(Double.toString(ArithUtil.add(Double.toString(expressAndOther), Double.toString(warehouseAndInsurance)).doubleValue()), Double.toString(packFee)).doubleValue();
        return totals;
    }


    /**
     * Passes the five current fee fields to the breakdown page, only when there is a positive
     * total to explain.
     */
    @OnClick(R.id.tr_other_charge)
    public void onClickOtherCharge(View v) {
        if (getTotalOtherFee() <= 0.0) {
            return;
        }
        DrawWineOtherChargesActivity.startActivity(this, warehouseFee, expressFee, otherFee, packFee, insuranceFee);
    }

    @OnClick(R.id.tr_draw_wine_type)
    public void onDrawWineTypeClick(View v) {
        openChooseTypeDialog();
    }

    /**
     * Taps are ignored in pickup mode. The pickup point comes from setSinceAddressToView and is
     * not chosen here.
     */
    @OnClick(R.id.atr_address)
    public void onChoiceAddressClick(View v) {
        if (drawType != SINCE_TYPE) {
            gotoAddOrChooseAddressPage(ChooseAddressActivity.REQUEST_CODE_CONSIGNEE);
        }
    }

    /**
     * 选择或者增加收货地址逻辑
     *
     * @param requestCodeForChooseAddress
     */
    private void gotoAddOrChooseAddressPage(int requestCodeForChooseAddress) {
        if (ListUtil.isNotEmpty(addressList)) {
            //list 有值则进入选择地址
            addressListState = 1;
            ChooseAddressActivity.startActivityForResult(this,
                    0, selectedAddress != null ? selectedAddress.getId() : "",
                    requestCodeForChooseAddress);
        } else {
            addressListState = 0;
            AddAddressActivity.startActivity(this, 0, null);
        }
    }

    /**
     * Only an OK result for the consignee request replaces selectedAddress. initOtherFee runs for
     * every returned result, so fees are refreshed even when the chooser was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ChooseAddressActivity.REQUEST_CODE_CONSIGNEE == requestCode && Activity.RESULT_OK == resultCode) {
            selectedAddress = (AddressVO) data.getSerializableExtra("addressVo");
            addressRender();
        }
        initOtherFee();
    }

    /**
     * 地址渲染
     */
    private void addressRender() {
        if (drawType != SINCE_TYPE) {
            if (selectedAddress != null) {
                atrAddress.setAddressVO(selectedAddress);
            } else {
                atrAddress.setIsEmpty(true);
            }
        }
    }

    /**
     * The password dialog appears only after a product exists and isCanCommit passes. Its input
     * callback builds the params at that moment and hands them, with the password and token, to
     * presenter.onDrawWine.
     */
    @OnClick(R.id.btn_buy_goods_confirm)
    public void commitClick(View v) {
        if (product != null && isCanCommit()) {
            passwordDialog = PopEnterPassword.getInstance("/deal/draw-wine");
            passwordDialog.setOnInputListenter(new PopEnterPassword.OnInputListener() {
                @Override
                public void onInput(String pwd, String token) {
                    presenter.onDrawWine(getCommitParams(pwd, token));
                }
            });

            passwordDialog.showDialog(getSupportFragmentManager());
        }
    }


    /**
     * Opens the failure page titled "提酒失败" with the server message and a "重试" button.
     */
    private void goFail(String message) {
        ResultEvent resultEvent = new ResultEvent();
        resultEvent.setTitle("提酒失败");
        resultEvent.setMessage(message);
        resultEvent.setFistFailBtnText("重试");
        FailResultActivity.startActivity(this, resultEvent);
    }

    /**
     * The sub-title shows the other-charges total only when it is positive. The message joins
     * name, count and unit, so a count of 2 reads as the name followed by "2" and the unit. Pickup
     * appends the pickup code taken from remark. The success button routes to the order record
     * list with flag "0".
     */
    private void goSuccess(String remark) {
        String tip = getTotalOtherFee() > 0 ?
                "￥" + NumberUtil.formatFloatMax2(getTotalOtherFee()) + "（其他费用）" : "";
        String message = product.getName() + drawCount + product.getUnitName();
        if(drawType == SINCE_TYPE){
            message =  message +  ",自提提货码：" + remark;
        }

        ResultEvent resultEvent = new ResultEvent();
        resultEvent.setTitle("提酒成功");
        resultEvent.setSubTitle(tip);
        resultEvent.setMessage(message);
        resultEvent.setFirstSucRouteUrl("/assets/order-record-list");
        resultEvent.setFistSucBtnText("交易记录");
        Map<String, Object> params = new HashMap<>();
        params.put("flag","0");
        resultEvent.setFirstSucParams(params);
        SuccessResultActivity.startActivity(this, resultEvent);
    }


    /**
     * 得到提交的参数
     *
     * @param password
     * @param token
     */
    public Map<String, String> getCommitParams(String password, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("wineType", String.valueOf(drawType));
        params.put("verifyType", "maojiuhuiRedeem");
        params.put("occurNumber", String.valueOf(drawCount));
        params.put("productErpCode", product.getErpCode());
        params.put("transactionPassword", password);
        params.put("randomToken", token);
        params.put("verifyCode", ssvDrawWine.getSMSCode());
        params.put("occurCost", NumberUtil.formatFloatMax2WithoutSeparator(getTotalOtherFee()));
        // Pickup sends the pickup point id, every other type the delivery address id.
        params.put("addressId", (SINCE_TYPE == drawType ? String.valueOf(selectedSinceAddress.getId()) : selectedAddress.getId()));
        params.put("insuranceCost", NumberUtil.formatFloatMax2WithoutSeparator(insuranceFee));
        params.put("packCost", NumberUtil.formatFloatMax2WithoutSeparator(packFee));
        if (SINCE_TYPE != drawType) {
            params.put("expressCost", NumberUtil.formatFloatMax2WithoutSeparator(expressFee));
        }
        return ListUtil.delMapNull(params);
    }

    /**
     * 是否可以点击提交按钮
     */
    public boolean isCanCommit() {
        // drawCount starts at 1, the add/sub control's first value.
        if (drawCount <= 0) {
            showToast("数量不可为0");
            return false;
        }

        if (drawType == SINCE_TYPE) {
            if (selectedSinceAddress == null) {
                return false;
            }
        } else {
            if (selectedAddress == null) {
                showToast("请选择收货地址");
                return false;
            }
        }

        if (StringUtil.isEmpty(ssvDrawWine.getSMSCode())) {
            showToast("请输入验证码");
            return false;
        }

        return true;
    }

    @Override
    public Activity getContextForLoading() {
        return this;
    }

    /**
     * Always true, so the SMS view may request a code at any time. The mobile number comes from
     * the current user in UserManager.
     */
    @Override
    public boolean getReadyForSMS() {
        return true;
    }

    @Override
    public Map<String, String> getDataForSMS() {
        Map<String, String> params = new HashMap<>();
        params.put("uinfo", UserManager.sharedInstance().user.getMobile());
        params.put("type", "maojiuhuiRedeem");
        return params;
    }

    /**
     * 打开提酒方式选择弹窗
     */
    private void openChooseTypeDialog() {
        DrawWineTypeChooseDialog dialogFragment = DrawWineTypeChooseDialog.newInstance();
        dialogFragment.setOnSureClickListener(new DrawWineTypeChooseDialog.OnSureClickListener() {
            @Override
            public void onSureClick(int selectType) {
                drawType = selectType;
                initChooseTypeView();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "DrawWineTypeChooseDialog");
    }

    /**
     * 刷新提酒方式选择后控件的显示
     */
    final void initChooseTypeView() {
        if (drawType == SINCE_TYPE) {
            atrAddress.setTypeAddress("提货点");
            atrAddress.setSinceAddressVO(selectedSinceAddress);
            trDrawWineType.setRightTitle("自提");
        }else {
            atrAddress.setTypeAddress("收货地址");
            trDrawWineType.setRightTitle("物流配送");
            addressRender();
        }
        initOtherFee();

    }


    /**
     * The product is stored before rendering because renderViewByLastActivityData and initOtherFee
     * both read the field.
     */
    @Override
    public void setProductDataToView(ProductDetailVO data) {
        this.product = data;
        renderViewByLastActivityData();
    }

    /**
     * Re-renders the type view, so a pickup point that arrives while pickup is selected appears at
     * once.
     */
    @Override
    public void setSinceAddressToView(SinceAddressListVO.SinceAddressVO data) {
        selectedSinceAddress = data;
        initChooseTypeView();
    }

    /**
     * Replaces both the list and the selection. Fees are recomputed because the logistics cost
     * depends on the selected province.
     */
    @Override
    public void setAddressToView(List<AddressVO> addresses, AddressVO chooseAddressVO) {
        this.addressList = addresses;
        this.selectedAddress = chooseAddressVO;
        addressRender();
        initOtherFee();
    }

    /**
     * The screen stays open after the failure page is shown, so the "重试" path can return to the
     * filled form.
     */
    @Override
    public void onDrawWineFail(String message) {
        passwordDialog.dismiss();
        goFail(message);
    }

    /**
     * Keeps the password dialog open so the user can enter the password again.
     */
    @Override
    public void onPwdError() {
        passwordDialog.showPwdErrorDialog("/deal/draw-wine");
    }

    /**
     * Finishes after opening the success page, so going back does not return to the form that was
     * already submitted.
     */
    @Override
    public void onDrawWineSuccess(String remark) {
        passwordDialog.dismiss();
        goSuccess(remark);
        finish();
    }

    /**
     * Reprices once the presenter reports that all of its loads are done.
     */
    @Override
    public void onGetAllDataFinish() {
        initOtherFee();
    }

    /**
     * Gives the presenter the current delivery selection.
     */
    @Override
    public AddressVO getChooseAddressVO() {
        return selectedAddress;
    }

}
