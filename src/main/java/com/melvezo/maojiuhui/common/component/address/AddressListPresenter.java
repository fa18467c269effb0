/*
 * Loads addresses for a refreshable list view. loadListData ignores its paging and refresh
 * arguments, requests all addresses with an empty keyword, and registers the subscription so the
 * presenter can manage it.
 */
package com.melvezo.maojiuhui.common.component.address;

import com.melvezo.maojiuhui.model.service.UserService;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;

public class AddressListPresenter extends RxPresenter<BaseRefreshContract.View> implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {

    @Override
    public void loadListData(int page, int pageSize, boolean clean, boolean fromSwipeRefreshLayout) {
        addSubscribe(retrofitHelper.createHttpService(UserService.class)
                .getAddressList("")
                .subscribe(new AddressListSubscriber(this, view)));
    }
}
