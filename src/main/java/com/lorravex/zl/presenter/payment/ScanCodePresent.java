/*
 * Looks up a shop by a scanned code and navigates based on the reply. The service comes from
 * RetrofitHelper.sharedInstance(). Loading is shown on subscribe and hidden in onFinish. Server
 * code "-2" opens the scan result screen, "-3" opens the shop info screen without data, and any
 * other error shows a long toast. A successful reply opens the shop info screen with the shop data
 * as JSON, or with an empty string when there is no data.
 */
package com.lorravex.zl.presenter.payment;

import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.GsonUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.payment.ShopInfoVO;
import com.lorravex.zl.model.service.ScanService;
import com.lorravex.zl.presenter.contract.ScanCodeContract;
import com.lorravex.zl.util.ToastUtil;
import com.lorravex.zl.view.activity.payment.ScanResultActivity;
import com.lorravex.zl.view.activity.payment.ShopInfoActivity;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;

public class ScanCodePresent extends RxPresenter<ScanCodeContract.View> implements ScanCodeContract.Presenter {
    @Override
    public void getShopInfo(final String shopCode) {
        Observable<HttpStatus<ShopInfoVO>> observable = RetrofitHelper.sharedInstance()
                .createHttpService(ScanService.class).getShopInfo(shopCode).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(true);
                    }
                });

        Subscription subscription = observable.subscribe(new BaseSubscriber<HttpStatus<ShopInfoVO>>() {
            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            protected void onServerCodeErr(String errCode, String errMsg) {
                if ("-2".equals(errCode)) {
                    ScanResultActivity.startActivity(view.getContext(), shopCode);
                } else if ("-3".equals(errCode)) {
                    // This is the same call as the no-data branch of onNext: an empty data string
                    // and request code 10006.
                    ShopInfoActivity.startActivity(view.getContext(), shopCode, "",
                            10006);
                } else {
                    ToastUtil.showLong(view.getContext(), errMsg);
                }
            }

            @Override
            public void onNext(HttpStatus<ShopInfoVO> httpStatus) {
                if (httpStatus != null && httpStatus.getData() != null) {//有数据
                    // The shop data crosses to the activity as a JSON string produced by
                    // GsonUtil.toJson.
                    ShopInfoActivity.startActivity(view.getContext(), shopCode,
                            GsonUtil.toJson(httpStatus.getData()), 10006);
                } else {//数据为null
                    ShopInfoActivity.startActivity(view.getContext(), shopCode, "",
                            10006);
                }

            }
        });

        addSubscribe(subscription);
    }
}
