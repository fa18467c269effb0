/*
 * Backs the shop info screen with three requests: shop details, discount info for an order, card
 * and amount, and the scan payment submit. Each request is subscribed with a BaseSubscriber and
 * passed to addSubscribe. The shop and submit requests show loading on subscribe and hide it in
 * onFinish, while the discount request runs with no indicator. Missing data reaches the view as
 * renderFailShopInfoData, as a null discount, or as a null result on submit success.
 */
package com.lorravex.zl.presenter.payment;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.data.payment.DiscountVO;
import com.lorravex.zl.model.data.payment.ShopInfoVO;
import com.lorravex.zl.model.data.payment.SweptResultVO;
import com.lorravex.zl.model.service.ScanService;
import com.lorravex.zl.presenter.contract.ShopInfoContract;
import com.lorravex.zl.util.PaymentUtil;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

public class ShopInfoPresenter extends RxPresenter<ShopInfoContract.View> implements ShopInfoContract.Presenter {

    @Override
    public void getShopInfo(String code) {
        // Shop details use the plain createHttpService, while the payment submit below uses
        // createHttpsService.
        Observable<HttpStatus<ShopInfoVO>> observable = retrofitHelper.createHttpService(ScanService.class)
                .getShopInfo(code).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(true);
                    }
                });
        Subscription subscription = observable.subscribe(new BaseSubscriber<HttpStatus<ShopInfoVO>>
                () {
            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onNext(HttpStatus<ShopInfoVO> shopInfoVOHttpStatus) {
                // A null response or null data is reported through renderFailShopInfoData rather
                // than being dropped.
                if (shopInfoVOHttpStatus != null && shopInfoVOHttpStatus.getData() != null) {
                    view.renderSuccessShopInfoData(shopInfoVOHttpStatus.getData());
                } else {
                    view.renderFailShopInfoData();
                }
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void getDiscountInfo(String orderId, String cardToken, String amount) {
        Observable<HttpStatus<DiscountVO>> observable = retrofitHelper.createHttpService(ScanService.class)
                .getDiscountInfo(orderId, cardToken, amount, PaymentUtil.getInstance(view.getContext()).getRisk());
        Subscription subscription = observable.subscribe(new BaseSubscriber<HttpStatus<DiscountVO>>
                () {
            @Override
            public void onFinish() {

            }

            @Override
            public void onNext(HttpStatus<DiscountVO> discountVOHttpStatus) {
                if (discountVOHttpStatus != null && discountVOHttpStatus.getData() != null) {
                    view.renderSuccessDiscountInfoData(discountVOHttpStatus.getData());
                } else {
                    // A missing discount still goes through the success method with null, so
                    // renderSuccessDiscountInfoData must accept null.
                    view.renderSuccessDiscountInfoData(null);
                }
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void submitScanPay(Map<String, String> params) {
        Observable<HttpStatus<SweptResultVO>> observable = retrofitHelper.createHttpsService(ScanService
                .class).submitScanPay(ListUtil.repStrMapNull(params)).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                view.showLoading(true);
            }
        });
        Subscription subscription = observable.subscribe(new BaseSubscriber<HttpStatus<SweptResultVO>>() {
            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            protected void onServerCodeErr(String errCode, String errMsg) {
                // The base error handling runs first, and then the view also receives the code and
                // message, so both take effect.
                super.onServerCodeErr(errCode, errMsg);
                view.submitResultFail(errCode, errMsg);
            }

            @Override
            public void onNext(HttpStatus<SweptResultVO> vo) {
                // resultVO stays null when the response or its data is missing, and
                // submitResultSuccess is still called with it.
                SweptResultVO resultVO = null;
                if (vo != null && vo.getData() != null) {
                    resultVO = vo.getData();
                }
                view.submitResultSuccess(resultVO);
            }
        });
        addSubscribe(subscription);
    }
}
