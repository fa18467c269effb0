/*
 * Fetches cangbao record pages via UserService.getCangbaoRecordList and delivers them to a generic
 * refresh view through CangbaoRecordListSubscriber; refresh and showLoading are not used.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.service.UserService;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;

import rx.Subscription;

public class MyCangbaoRecordPresenter extends RxPresenter<BaseRefreshContract.View> implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {

    @Override
    public void loadListData(int page, int pageSize, boolean refresh, boolean showLoading) {
        // page and pageSize go to the service in that order.
        Subscription subscription = retrofitHelper.createHttpService(UserService.class)
                .getCangbaoRecordList(page, pageSize)
                .subscribe(new CangbaoRecordListSubscriber(this, view));
        addSubscribe(subscription);
    }

}
