/*
 * Loads the protocol list and hands the response to ProtocolListSubscriber.
 */
package com.lorravex.zl.presenter.user;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.service.UserService;

/**
 * 协议页列表
 */
public class ProtocolListPresenter extends RxPresenter<BaseRefreshContract.View> implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {
    public ProtocolListPresenter() {
    }

    @Override
    public void loadListData(int pageNum, int pageSize, boolean refresh, boolean loadMore) {
        // Each call issues the same request with an empty string, whatever page number, size or
        // flags are passed.
        addSubscribe(retrofitHelper.createHttpService(UserService.class).getProtocolList("").subscribe(new ProtocolListSubscriber(this, view)));
    }
}
