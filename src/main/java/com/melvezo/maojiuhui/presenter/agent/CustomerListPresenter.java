/*
 * Loads one page of the agent's customer list. pageIndex and pageSize are converted to strings for
 * getCustomerList, and the results go to CustomerListSubscriber with this presenter, its view and
 * isMore.
 */
package com.melvezo.maojiuhui.presenter.agent;

import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.presenter.contract.CustomerListContract;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;

/**
 * 我的客户列表
 */
public class CustomerListPresenter extends RxPresenter<CustomerListContract.CustomerListView> implements BaseRefreshContract.RefreshPresenter<CustomerListContract.CustomerListView> {

    @Override
    public void loadListData(int pageIndex, int pageSize, final boolean isMore,boolean isRefresh) {
        // Only isMore reaches the subscriber; isRefresh is not forwarded.
        addSubscribe(retrofitHelper.createHttpService(UserService.class)
                .getCustomerList(String.valueOf(pageIndex), String.valueOf(pageSize))
                .subscribe(new CustomerListSubscriber(this, view,isMore)));
    }


}
