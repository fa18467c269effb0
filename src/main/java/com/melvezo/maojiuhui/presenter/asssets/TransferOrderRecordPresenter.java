/*
 * Shows transfer order records and lets the user cancel one. The list reuses
 * AssetsService.getOrderRecord with type "4", the same value as OrderListPresenter.TYPE_4.
 * Cancelling goes through DealService and reports back via onCancelSuccess, with a loading
 * indicator shown on subscribe and hidden in onFinish.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.model.service.DealService;
import com.melvezo.maojiuhui.presenter.contract.TransferOrderRecordContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;

import rx.Subscription;
import rx.functions.Action0;

public class TransferOrderRecordPresenter extends RxPresenter<TransferOrderRecordContract.View> implements TransferOrderRecordContract.TransferOrderRecordPresenter {

    @Override
    public void loadListData(int page, int pageSize, boolean refresh, boolean showLoading) {
        Subscription subscription = retrofitHelper.createHttpService(AssetsService.class)
                .getOrderRecord("4", pageSize, page)
                .subscribe(new TransferOrderRecordSubscriber(this, view));
        addSubscribe(subscription);
    }

    @Override
    public void transferCancel(String orderNo) {
        Subscription subscription = retrofitHelper.createHttpService(DealService.class)
                .transferCancel(orderNo)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Passes false, unlike the true used by the revoke and received checks in
                        // MyEWineCardPresenter.
                        view.showLoading(false);
                    }
                })
                .subscribe(new BaseSubscriber<HttpStatus>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(HttpStatus res) {
                        // res is not examined; any emitted response is treated as a successful
                        // cancel.
                        view.onCancelSuccess();
                    }
                });
        addSubscribe(subscription);
    }
}
