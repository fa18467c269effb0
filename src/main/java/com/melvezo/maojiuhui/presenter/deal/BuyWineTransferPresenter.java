/*
 * Presenter for buying wine offered by transfer: it fills the purchase view from a
 * ProductDetailVO, checks the entered quantity and the price against the account balance, and
 * sends the order. renderBaseView may run many times for the same screen, so one flag tells the
 * first render apart from later ones. submit picks the endpoint from payType and routes server
 * errors to the view according to that same choice.
 */
package com.melvezo.maojiuhui.presenter.deal;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.BuyResultVO;
import com.melvezo.maojiuhui.model.data.product.ProductDetailVO;
import com.melvezo.maojiuhui.model.service.DealService;
import com.melvezo.maojiuhui.presenter.contract.BuyWineContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.model.BaseSubscriber;

import java.util.Map;

import rx.Observable;
import rx.functions.Action0;

/**
 * description: 转让交易
 */
public class BuyWineTransferPresenter extends BuyWineBasePresenter implements BuyWineContract.Presenter {
    /**
     * Stays true until a render sets a default quantity; after that, renders only lower the
     * entered amount when it is above the new cap, so the user's own input survives refreshes.
     */
    private boolean firstRender = true;

    @Override
    public void renderBaseView(ProductDetailVO vo) {
        // Without transfer data nothing is drawn, not even the name, and the view is left as it
        // was.
        if (vo != null && vo.getTransferVO() != null) {
            view.setProductName(vo.getName());
            view.loadProductIcon(vo.getProductIconUrl());
            view.setProductDes(vo.getAlcohol(), vo.getSpecification(), vo.getXiangxing());

            //基准价
            view.setTransferPrice(vo.getTransBuyRate(), vo.getTransferVO().getTransferPrice());

            //具体参数数据
            view.setBuyNumberTip(vo.getTransferVO().getEnableCount());
            // The purchase cap starts at the transferable count. Only when a per-user limit exists
            // (buyUplimit non-zero) does it drop to the buyer's remaining allowance: with 10
            // bottles on offer and 3 left to buy, buyMax becomes 3.
            int buyMax = vo.getTransferVO().getEnableCount();
            if (vo.getBuyUplimit() != 0) {
                view.setBuyUpLimit(vo.getBuyUplimit(), vo.getCurrRemainderBuyNum());
                buyMax = Math.min(buyMax, vo.getCurrRemainderBuyNum());
            }
            view.setBuyMax(buyMax);

            //第一次决定一个默认打开的默认值
            if (vo.getTransferVO().getTransferFromUid() > 0 && vo.getTransferVO().getTransferToUid() > 0) {
                // Defaulting and clamping run only when both the sender and receiver uids are
                // positive. Apart from this, the check that follows forces the input to 0 whenever
                // buyMax is 0.
                if (firstRender) {
                    view.setInputNumer(buyMax);
                    firstRender = false;
                } else if (view.getBuyAmount() > buyMax) {
                    view.setInputNumer(buyMax);
                }
            }
            //传递下最大值为0的情况
            if (buyMax == 0) view.setInputNumer(0);

            view.setFeeTipText(vo.getWarehouseChargeStart(), vo.getWarehouseCharge(), vo.getUnitName());
            view.setRepertory(-1);
        }
    }

    @Override
    public boolean inputValid(ProductDetailVO vo, double buyNumber, double price) {
        boolean valid = false;
        ProductDetailVO.TransferBean transferVO = vo.getTransferVO();
        if (transferVO == null) {
            view.showToast("数据错误");
        } else {
            // Accepts a quantity from 1 up to the transferable count. With 5 available, 0.5 fails
            // the minimum with a toast, and 6 fails the maximum with a toast naming 5.
            int enableCount = transferVO.getEnableCount();
            if (buyNumber > enableCount) {
                view.showToast("单笔最多可购买" + enableCount + "瓶");
            } else if (buyNumber < 1) {
                view.showToast(view.getContext().getString(R.string.buy_wine_fee_min_buy_num));
            } else {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    public boolean inputValidCharge(ProductDetailVO vo, double buyNumber, double price) {
        boolean valid = false;
        ProductDetailVO.TransferBean transferVO = vo.getTransferVO();

        // Only the account balance from AssetsManager is checked. When the price is higher, the
        // view shows a top-up dialog and the caller gets false.
        if (price > AssetsManager.getInstance().getAccountBalance()) {
            valid = false;
            view.showBalanceChargeDialog();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void cancelOrderNumber(String id) {

    }

    @Override
    public void submit(final Map<String, String> params, final String payType) {
        Observable<HttpStatus<BuyResultVO>> http;

        // payType "0" selects buyTransferWineSubmit; any other value selects the offline variant.
        if (StringUtil.isEqual("0", payType)) {
            http = retrofitHelper.createHttpsService(DealService.class).buyTransferWineSubmit(params);
        } else {
            http = retrofitHelper.createHttpsService(DealService.class).buyTransferWineSubmitOffline(params);
        }

        // The loading indicator appears when the request is subscribed, and BaseSubscriber's
        // onFinish hides it. The subscription goes through addSubscribe so the presenter holds it
        // with its others.
        addSubscribe(http.
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(false);
                    }
                }).
                subscribe(new BaseSubscriber<HttpStatus<BuyResultVO>>() {

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(HttpStatus<BuyResultVO> httpStatus) {
                        // The success screen gets the paymentAmount entry from the submitted
                        // params, not a value from the response. A response without data shows
                        // nothing.
                        if (httpStatus.getData() != null) {
                            view.enterSuccessResult(httpStatus.getData(), params.get("paymentAmount"));
                        }
                    }

                    @Override
                    protected void onServerCodeErr(String code, String msg) {
                        // Only the "0" payment route handles server codes itself, showing the
                        // password dialog or the failure screen. The offline route leaves them to
                        // BaseSubscriber's default handling.
                        if (StringUtil.isEqual("0", payType)) {
                            if (PWD_ERROR_CODE.equals(code)) {
                                view.showPwdErrorDialog(msg);
                            } else {
                                view.enterFailResult(msg);
                            }
                        } else {
                            super.onServerCodeErr(code, msg);
                        }
                    }
                })
        );


    }
}
