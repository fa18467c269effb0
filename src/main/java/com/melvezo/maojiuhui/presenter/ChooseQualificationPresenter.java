/*
 * Loads the address list for the purchase-qualification chooser. loadListData ignores its paging
 * and refresh arguments, always calls getAddressList with an empty string, and hands the results
 * to AddressListSubscriber along with this presenter and its view.
 */
package com.melvezo.maojiuhui.presenter;

import com.melvezo.maojiuhui.model.service.UserService;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;

/**
 * 选择购酒资格
 */
public class ChooseQualificationPresenter extends RxPresenter<BaseRefreshContract.View> implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {
    @Override
    public void loadListData(int pageIndex, int pageSize, final boolean isMore,boolean isRefresh) {
        addSubscribe(retrofitHelper.createHttpService(UserService.class)
                .getAddressList("")
                .subscribe(new AddressListSubscriber(this, view)));
    }

}
