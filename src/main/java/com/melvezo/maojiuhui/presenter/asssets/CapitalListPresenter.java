/*
 * Loads the capital transaction list, filtered by start and end time, moneyMinus and operator. The
 * paging override is empty, so callers must use the String overload. That overload sends no page
 * numbers, ignores isMore and isRefresh, and hands the results to CapitalListSubscriber.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.service.AssetsService;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;

public class CapitalListPresenter extends RxPresenter<BaseRefreshContract.View> implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {

    @Override
    public void loadListData(int pageIndex, int pageSize, boolean isMore,boolean isRefresh) {

    }

    public void loadListData(String startTime, String endTime, String moneyMinus, String operator, final boolean isMore, boolean isRefresh) {
        addSubscribe(retrofitHelper.createHttpService(AssetsService.class)
                .getCapitalList(startTime, endTime, moneyMinus, operator)
                .subscribe(new CapitalListSubscriber(this, view)));
    }
}
