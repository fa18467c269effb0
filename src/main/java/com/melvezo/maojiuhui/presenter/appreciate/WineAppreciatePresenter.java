/*
 * Loads one page of wine appreciation entries, filtered by the type the view reports.
 * getAppreciateList takes pageSize before pageIndex, so page 2 with 10 per page is sent as (10, 2,
 * type).
 */
package com.melvezo.maojiuhui.presenter.appreciate;

import com.melvezo.maojiuhui.model.service.OtherService;
import com.melvezo.maojiuhui.presenter.contract.WineAppreciateContract;
import com.lorravex.zl.base.RxPresenter;

public class WineAppreciatePresenter extends RxPresenter<WineAppreciateContract.View> implements WineAppreciateContract.WineAppreciatePresenter {

    @Override
    public void loadListData(int pageIndex, int pageSize, final boolean isMore,boolean isRefresh) {
        addSubscribe(retrofitHelper.createHttpService(OtherService.class)
                .getAppreciateList(pageSize,pageIndex,view.getType())
                .subscribe(new WineAppreciateSubscriber(this,view)));
    }


}
