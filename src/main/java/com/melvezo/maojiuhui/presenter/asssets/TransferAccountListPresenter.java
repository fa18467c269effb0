/*
 * Serves two transfer account lists to a generic refresh view. loadListData fetches the current
 * list with no paging, and loadHistoryListData fetches past records bounded by row count, index
 * and a date range. Each uses its own subscriber to deliver results.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.service.AssetsService;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;

import rx.Subscription;
import rx.functions.Action0;

public class TransferAccountListPresenter extends RxPresenter<BaseRefreshContract.View> implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {

    @Override
    public void loadListData(int page, int pageSize, boolean refresh, boolean showLoading) {
        // All four parameters are ignored; the request takes no arguments.
        Subscription subscription = retrofitHelper.createHttpService(AssetsService.class)
                .getTransferAccountListCurrent()
                .subscribe(new TransferAccountCurrentSubscriber(this, view));
        addSubscribe(subscription);
    }

    /**
     * Fetches history by row count, page index and date bounds, passed as strings. refresh is
     * unused.
     * showLoading is final so the subscribe callback can read it.
     */
    public void loadHistoryListData(String rowCount, String browIndex, String startDate, String endDate, boolean refresh, final boolean showLoading) {
        Subscription subscription = retrofitHelper.createHttpService(AssetsService.class)
                .getTransferAccountList(rowCount, browIndex, startDate, endDate)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.showLoading(true);
                        }
                    }
                })
                .subscribe(new TransferAccountListSubscriber(this, view));
        addSubscribe(subscription);
    }

}
