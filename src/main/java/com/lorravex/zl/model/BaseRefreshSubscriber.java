/*
 * Feeds a HttpStatus-wrapped network result into a refreshable list view. On finish, refreshing
 * ends and loading is hidden. Errors show the error view only when the view is not loading more.
 * The data field is passed on as a list, directly or through getDataList. A missing body or
 * missing data shows the empty state.
 */
package com.lorravex.zl.model;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.BaseRefreshContract;

import java.util.List;

/**
 * 带刷新视图的基础订阅回调
 */
public class BaseRefreshSubscriber<T, V> extends BaseSubscriber<HttpStatus<T>> {

    private BaseRefreshContract.View view;

    public BaseRefreshSubscriber(BaseRefreshContract.View view) {
        this.view = view;
    }

    @Override
    public void onFinish() {
        view.refreshComplete();
        view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (!view.isLoadMore()) {
            view.showError();
        }
    }

    @Override
    public void onNext(HttpStatus<T> targetHttpStatus) {
        // Paging is switched off before every result, so further loading depends on setHasMoreData
        // being called with true again.
        view.setHasMoreData(false);
        if (targetHttpStatus != null && targetHttpStatus.getData() != null) {
            T result = targetHttpStatus.getData();
            if (result instanceof List) {
                List<V> dataList = (List<V>) result;
                view.setData(dataList);
            } else {
                view.setData(getDataList(result));
            }
        } else {
            view.showEmpty();
        }
    }

    /**
     * Subclasses with a payload that is not a List override this. The default null is passed
     * straight to setData.
     */
    public List<V> getDataList(T result) {
        return null;
    }
}
