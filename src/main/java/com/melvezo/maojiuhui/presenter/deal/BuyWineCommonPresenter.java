/*
 * Drives the buy-wine order screen for ordinary and gift purchases. It derives the allowed
 * purchase range from the product detail, keeps the invoice, delivery and pickup addresses in step
 * with the server, validates input and submits the order. On resume it either checks a pending
 * Weixin payment (pay type "2" with an order number) or reloads the product detail through the
 * base class, and in both cases refreshes the address lists and, for invoice-capable products, the
 * invoice list. Current selections live in fields that each refresh reconciles with the new server
 * list before pushing them to the view. Submission picks an offline or regular endpoint by pay
 * mode and refreshes the balance when the request finishes.
 */
package com.melvezo.maojiuhui.presenter.deal;

import com.common.account.util.LogUtil;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.component.address.AddressPresenter;
import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.data.BuyResultVO;
import com.melvezo.maojiuhui.model.data.assets.InvoiceVO;
import com.melvezo.maojiuhui.model.data.assets.SinceAddressListVO;
import com.melvezo.maojiuhui.model.data.product.ProductDetailVO;
import com.melvezo.maojiuhui.model.service.DealService;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.presenter.contract.BuyWineContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.FormItemUtil;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;

public class BuyWineCommonPresenter extends BuyWineBasePresenter implements BuyWineContract.Presenter {

    /**
     * Last chosen invoice; refreshInvoice keeps it only while an entry with the same id is still
     * in the server list.
     */
    InvoiceVO selectedInvoice;
    /**
     * The invoice and pickup-wine addresses are seeded from the view on each resume and then
     * reconciled against the fresh address list in refreshAddress.
     */
    AddressVO invoiceAddress;
    AddressVO drawWineAddress;
    List<AddressVO> addressList;
    SinceAddressListVO.SinceAddressVO sinceAddress;


    /**
     * True until the first gift-mode render, which fills the input with the maximum; later renders
     * only clamp the amount the user entered.
     */
    private boolean inputInitialized = true;

    @Override
    public void onResume() {
        // When a Weixin order is pending, its status is checked instead of reloading the product,
        // and the flag gating the base detail request's loading indicator is cleared.
        if (needCheckCheckWEIXINOrderNumber()) {
            loadingEnabled = false;
            checkWEIXINOrderNumber();
        } else {
            loadingEnabled = true;
            super.onResume();
        }

        // Selections are read back from the view before the refreshes below, so reconciliation
        // starts from what the user picked on screen.
        invoiceAddress = view.getChooseInvoiceAddressVO();
        drawWineAddress = view.getDrawWineAddressVO();
        if (view.getProductDetailVO() != null && view.getProductDetailVO().isSupportInvoice()) {
            refreshInvoice();
        }
        refreshAddress();
        refreshSinceAddress();
    }

    private boolean needCheckCheckWEIXINOrderNumber() {
        // Needs a loaded product, pay type "2" and a non-empty order number; if any is missing,
        // onResume takes the normal reload path.
        return view.getProductDetailVO() != null &&
                StringUtil.isEqual(view.getPayType(), "2") && StringUtil.isNotEmpty(view.getWeiXinOrderNumber());
    }

    private void checkWEIXINOrderNumber() {
        addSubscribe(
                retrofitHelper.createHttpService(DealService.class).weixinStatus(view.getWeiXinOrderNumber()).subscribe(new BaseSubscriber<HttpStatus<BuyResultVO>>() {

                    @Override
                    public void onStart() {
                        view.showLoading(false);
                    }

                    @Override
                    public void onNext(HttpStatus<BuyResultVO> httpStatus) {
                        if (httpStatus == null || httpStatus.getData() == null) {
                            return;
                        }
                        BuyResultVO data = httpStatus.getData();
                        // Status 1 opens the success page with the fee, status 0 calls
                        // continueBuy; any other value leaves the screen as it is.
                        if (data.getPayStatus() == 1) {
                            view.goSuccessResultActivity(data.getSuccessInfo(), data.getFee());
                        } else if (data.getPayStatus() == 0) {
                            view.continueBuy();
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }
                })
        );
    }

    private void refreshInvoice() {
        addSubscribe(retrofitHelper.createHttpService(UserService.class).getInvoiceList("")
                .subscribe(new BaseSubscriber<HttpStatus<ArrayList<InvoiceVO>>>() {
                    @Override
                    public void onNext(HttpStatus<ArrayList<InvoiceVO>> invoiceVOHttpStatus) {
                        if (invoiceVOHttpStatus != null) {
                            List<InvoiceVO> invoices = invoiceVOHttpStatus.getData();
                            // An empty or missing list clears the selection, so the view is told
                            // there is no invoice.
                            if (invoices != null && invoices.size() > 0) {
                                boolean found = false;
                                for (int i = 0; i < invoices.size(); i++) {
                                    InvoiceVO current = invoices.get(i);
                                    // Swapping in the list's own entry keeps the selected
                                    // invoice's fields current with the server.
                                    if (selectedInvoice != null && current.getInvoiceId() == selectedInvoice.getInvoiceId()) {
                                        found = true;
                                        selectedInvoice = current;
                                    }
                                }
                                // Example: if the previous id is 7 and the list holds ids 3 and 5,
                                // the invoice with id 3 becomes selected.
                                if (!found || selectedInvoice == null) {
                                    selectedInvoice = invoices.get(0);
                                }

                            } else {
                                selectedInvoice = null;
                            }
                            view.setInvoiceToView(selectedInvoice);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    public void refreshAddress() {
        addSubscribe(retrofitHelper.createHttpService(UserService.class).getAddressList("")
                .subscribe(new BaseSubscriber<HttpStatus<ArrayList<AddressVO>>>() {
                    @Override
                    public void onNext(HttpStatus<ArrayList<AddressVO>> address) {
                        if (address != null) {
                            // The list is stored even when its data is null; each previous
                            // selection is passed with it to AddressPresenter.getLastFresh and
                            // replaced by the result.
                            addressList = address.getData();
                            AddressVO tempAddress = AddressPresenter.getLastFresh(addressList, invoiceAddress);
                            invoiceAddress = tempAddress;
                            tempAddress = AddressPresenter.getLastFresh(addressList, drawWineAddress);
                            drawWineAddress = tempAddress;
                            view.setDrawWineAddressToView(addressList, drawWineAddress);
                            view.setAddressToView(addressList, invoiceAddress);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.i("getAddressList error=" + e.getMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    public void refreshSinceAddress() {
        addSubscribe(retrofitHelper.createHttpService(UserService.class).getSinceAddressList()
                .subscribe(new BaseSubscriber<HttpStatus<SinceAddressListVO>>() {
                    @Override
                    public void onNext(HttpStatus<SinceAddressListVO> voHttpStatus) {
                        // Only the first pickup address is used; an empty list leaves the earlier
                        // sinceAddress and the view unchanged.
                        SinceAddressListVO data = voHttpStatus.getData();
                        if (data != null) {
                            ArrayList<SinceAddressListVO.SinceAddressVO> dataList = data.getDataList();
                            if (ListUtil.isNotEmpty(dataList)) {
                                sinceAddress = dataList.get(0);
                                view.setSinceAddressToView(sinceAddress);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }


    @Override
    public void submit(final Map<String, String> commonParams, final String payMode) {
        Observable<HttpStatus<BuyResultVO>> httpStatusObservable = null;
        // Pay modes "1" and "2" go to the offline submit endpoint, all others to the regular one,
        // both through the HTTPS service.
        if (StringUtil.isEqual("1", payMode) ||
                StringUtil.isEqual("2", payMode)) {
            httpStatusObservable = retrofitHelper.createHttpsService(DealService.class).buyWineSubmitOffline(commonParams);
        } else {
            httpStatusObservable = retrofitHelper.createHttpsService(DealService.class).buyWineSubmit(commonParams);
        }
        addSubscribe(httpStatusObservable
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(false);
                    }
                })
                .subscribe(new BaseSubscriber<HttpStatus<BuyResultVO>>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                        // The balance is refreshed once the request finishes, so later charge
                        // checks read an updated AssetsManager account balance.
                        loadBalance();
                    }

                    @Override
                    protected void onServerCodeErr(String code, String message) {
                        // Only pay mode "0" handles server error codes here: PWD_ERROR_CODE opens
                        // the password dialog and any other code opens the failure result; other
                        // modes fall back to the default handling.
                        if (StringUtil.isEqual("0", payMode)) {
                            if (PWD_ERROR_CODE.equals(code)) {
                                view.showPwdErrorDialog(message);
                            } else {
                                view.enterFailResult(message);
                            }
                        } else {
                            super.onServerCodeErr(code, message);
                        }
                    }

                    @Override
                    public void onNext(HttpStatus<BuyResultVO> searchUserVOHttpStatus) {
                        // The success page receives the paymentAmount entry from the submitted
                        // parameters, not a value taken from the response.
                        view.enterSuccessResult(searchUserVOHttpStatus.getData(), commonParams.get("paymentAmount"));
                    }
                }));
    }

    @Override
    public boolean inputValid(ProductDetailVO productDetailVO, double amount, double charge) {
        // Invoice checks apply only when the product supports invoices and the user opted in; type
        // 1 needs a well-formed email, type 2 a mailing address, and other types pass.
        if (productDetailVO.isSupportInvoice() && view.isChooseInvoice()) {
            if (view.getChooseInvoiceVO() == null) {
                view.showToast("请填写发票信息");
                return false;
            } else {
                if (view.getInvoiceType() == 1) {
                    String email = view.getEmail();
                    if (email.isEmpty()) {
                        view.showToast("请填写收票人邮箱");
                        return false;
                    } else if (!FormItemUtil.isEmail(email)) {
                        view.showToast("请填写正确的邮箱地址");
                        return false;
                    }
                } else if (view.getInvoiceType() == 2) {
                    if (view.getChooseInvoiceAddressVO() == null) {
                        view.showToast("请选择发票寄送地址");
                        return false;
                    }
                }
            }

        }

        // The permission limit applies only to ordinary purchases (not by integral, not gift) and
        // only once assets are loaded; for example, qualificationBroker 30 with amount 31 is
        // rejected.
        if (!view.isBuyByIntegral() && !view.isBuyGiveProduce() && productDetailVO.isRequirePermission()) {
            if (AssetsManager.getInstance().getAssetsVO() != null && amount > productDetailVO.getQualificationBroker()) {
                view.showToast(view.getContext().getResources().getString(R.string.buy_permmision_confirim_tip));
                return false;
            }
        }

        // The checks run in order and return at the first failure, so at most one toast is shown.
        if (amount < 1) {
            view.showToast(view.getContext().getString(R.string.buy_wine_fee_min_buy_num));
            return false;
        }
        // Products without a permission requirement are capped at 120 per order, the same cap
        // renderBaseView uses for the input maximum.
        if (!productDetailVO.isRequirePermission() && amount > 120) {
            view.showToast("单笔最多可购买120瓶");
            return false;
        }
        return true;
    }

    @Override
    public boolean inputValidCharge(ProductDetailVO productDetailVO, double amount, double charge) {
        // Without loaded assets the charge is rejected with no dialog; otherwise a charge above
        // the account balance opens the balance dialog.
        if (AssetsManager.getInstance().getAssetsVO() == null) {
            return false;
        } else if (charge > AssetsManager.getInstance().getAccountBalance()) {
            view.showBalanceChargeDialog();
            return false;
        }
        return true;
    }

    @Override
    public void cancelOrderNumber(String orderNumber) {
        addSubscribe(retrofitHelper.createHttpService(ProductService.class).cancelOrder(orderNumber)
                .subscribe(new BaseSubscriber<HttpStatus>() {
                    @Override
                    public void onStart() {
                        Loading.show(view.getContext());
                    }

                    @Override
                    public void onNext(HttpStatus httpStatus) {
                        // Only a message bean with code "0" counts as cancelled; the view is then
                        // told to reset its Weixin order number.
                        if (httpStatus.getMessageBean() != null && StringUtil.isEqual(httpStatus.getMessageBean().getCode(), "0")) {
                            view.showToast("订单已取消");
                            view.resetWeiXinOrderNumber();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFinish() {
                        Loading.dismiss();
                    }
                }));
    }

    @Override
    public void renderBaseView(ProductDetailVO productDetailVO) {
        if (productDetailVO != null) {
            // The invoice list is fetched again on every render of an invoice-capable product, in
            // addition to the fetch in onResume.
            if (productDetailVO.isSupportInvoice()) {
                refreshInvoice();
                view.showInvoiceView();
            }

            view.setProductName(productDetailVO.getName());
            view.loadProductIcon(productDetailVO.getProductIconUrl());
            view.setProductDes(productDetailVO.getAlcohol(), productDetailVO.getSpecification(), productDetailVO.getXiangxing());
            view.setProdcutPrice(productDetailVO.getPrice());

            if (view.isBuyGiveProduce()) {
                view.setMinBuy(0);
                // Gift mode allows 0 up to the smaller of stock and remaining gift count; for
                // example, stock 8 with 5 remaining gives a maximum of 5.
                int maxBuyGive = Math.min(productDetailVO.getRepertory(), productDetailVO.getGiveRemainNum());
                view.setBuyMax(maxBuyGive);
                if (inputInitialized) {
                    view.setInputNumer(maxBuyGive);
                    inputInitialized = false;
                } else if (view.getBuyAmount() > maxBuyGive) {
                    view.setInputNumer(maxBuyGive);
                }
                view.setGiveRemainNum(productDetailVO.getGiveRemainNum());
            } else {
                // Ordinary mode starts from 120, or from qualificationBroker when permission is
                // required, then lowers the cap to the stock and, if a buy limit is set, to the
                // remaining allowance.
                int maxPermissionNum = 120;
                if (productDetailVO.isRequirePermission()) {
                    view.setPurchaseNumber(productDetailVO.getQualificationBroker());
                    maxPermissionNum = productDetailVO.getQualificationBroker();
                } else {
                    view.hidePruchaseNumber();
                }

                int maxSkuNum = maxPermissionNum;

                // 库存不足
                if (productDetailVO.getRepertory() < maxSkuNum) {
                    maxSkuNum = productDetailVO.getRepertory();
                }

                // 限购
                if (productDetailVO.getBuyUplimit() != 0) {
                    // Example: cap 120, stock 50 and a limit with 10 remaining gives maxSkuNum 10.
                    maxSkuNum = Math.min(maxSkuNum, productDetailVO.getCurrRemainderBuyNum());
                    view.setBuyUpLimit(productDetailVO.getBuyUplimit(), productDetailVO.getCurrRemainderBuyNum());
                }

                int min = productDetailVO.getMinPurchaseQuantity();
                int increase = productDetailVO.getIncrementalPurchaseQuantity();
                // With minimum and step both 1 the input is a plain range; a cap of 0 also forces
                // the input to 0.
                if (min == 1 && increase == 1) {
                    view.setBuyMax(maxSkuNum);
                    if (maxSkuNum == 0) {
                        view.setInputNumer(0);
                    }
                } else {
                    // Otherwise the input is restricted to the minimum plus whole multiples of the
                    // step.
                    view.setRootViewListener();
                    view.setIsLimitInput(false);
                    view.setMinBuyHint(min, increase);
                    view.setmBuyTakeOff(min);
                    view.setMinBuy(min);
                    view.setmStep(increase);
                    if (maxSkuNum >= min) {
                        // A step of 0 makes the minimum the only allowed amount.
                        if (increase == 0) {
                            view.setBuyMax(min);
                            view.setInputNumer(min);
                        } else {
                            // largest amount of the form min + n * increase not above maxSkuNum
                            int count = 0;
                            // Example: min 6, step 6, maxSkuNum 20: i takes 0, 12, 18, 24 while
                            // count reaches 3, so the maximum becomes 6 + 2 * 6 = 18.
                            for (int i = 0; i <= maxSkuNum; i = min + increase * count) {
                                count++;
                            }

                            view.setBuyMax(min + (count - 1) * increase);
                            view.setInputNumer(min);
                        }
                    } else {
                        // When the cap is below the minimum nothing can be bought, so minimum,
                        // maximum and input are all set to 0.
                        view.setMinBuy(0);
                        view.setBuyMax(0);
                        view.setInputNumer(0);
                    }
                }

            }

            view.setWineScore(productDetailVO.getWineScore());
            view.setRepertory(productDetailVO.getRepertory());
            view.setFeeTipText(productDetailVO.getWarehouseChargeStart(), productDetailVO.getWarehouseCharge(), productDetailVO.getUnitName());
            // Points equivalent is the price multiplied by the user's score-to-buy ratio.
            view.setIsovalentMaodouNumber(productDetailVO.getPrice() * productDetailVO.getUserScoreBuyRatio());
        }
    }
}
