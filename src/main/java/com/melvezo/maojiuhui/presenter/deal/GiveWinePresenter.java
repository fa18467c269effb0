/*
 * Presenter for giving away a bottle from the user's holdings: loadData fetches one order by its
 * number for display, and onGiveWine posts the gift request. Each request shows a blocking loading
 * indicator on subscribe and hides it in onFinish. Both subscriptions are tracked through
 * addSubscribe.
 */
package com.melvezo.maojiuhui.presenter.deal;

import com.melvezo.maojiuhui.model.data.assets.GiveWineResultVO;
import com.melvezo.maojiuhui.model.data.assets.MyWineVO.MyWineItemVO;
import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.model.service.DealService;
import com.melvezo.maojiuhui.presenter.contract.GiveWineContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;

import java.util.Map;

import rx.functions.Action0;

public class GiveWinePresenter extends RxPresenter<GiveWineContract.View>
        implements GiveWineContract.GiveWinePresenter {

    @Override
    public void loadData(String orderNo) {
        // The order is read over the plain HTTP service, while the gift below uses the HTTPS
        // service.
        addSubscribe(retrofitHelper.createHttpService(DealService.class).
                getMyWineOrder(orderNo).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(true);
                    }
                }).
                subscribe(new BaseSubscriber<HttpStatus<MyWineItemVO>>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(HttpStatus<MyWineItemVO> myWineItemVO) {
                        // Only the wrapper is null-checked, so a response whose data is null still
                        // reaches setDataToView with null.
                        if (myWineItemVO != null) {
                            view.setDataToView(myWineItemVO.getData());
                        }
                    }
                }));
    }

    @Override
    public void onGiveWine(Map<String, String> params) {
        addSubscribe(retrofitHelper.createHttpsService(AssetsService.class).
                giveWine(params)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading(true);
                    }
                })
                .subscribe(new BaseSubscriber<HttpStatus<GiveWineResultVO>>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(HttpStatus<GiveWineResultVO> giveWineResultVOHttpStatus) {
                        // As with loadData, only the wrapper is checked, so the success callback
                        // may receive null data.
                        if (giveWineResultVOHttpStatus != null) {
                            view.onDrawWineSuccess(giveWineResultVOHttpStatus.getData());
                        }
                    }

                    @Override
                    protected void onServerCodeErr(String code, String msg) {
                        // A password error code gets its own callback. Every other server code
                        // ends the flow with the server's message passed to onDrawWineFail.
                        if (PWD_ERROR_CODE.equals(code)) {
                            view.onPwdError();
                        } else {
                            view.onDrawWineFail(msg);
                        }
                    }
                }));
    }
}
