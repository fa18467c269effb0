/*
 * Loads order record pages filtered by a type string that callers set beforehand with setType; the
 * view is filled by OrderListSubscriber.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.service.AssetsService;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;

import rx.Subscription;

public class OrderListPresenter extends RxPresenter<BaseRefreshContract.View> implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {

    /**
     * Starts empty, so a load made before setType sends an empty type.
     */
    private String type = "";

    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_4 = "4";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void loadListData(int page, int pageSize, boolean refresh, boolean showLoading) {
        Subscription subscription = retrofitHelper.createHttpService(AssetsService.class)
                .getOrderRecord(getType(), pageSize, page)
                .subscribe(new OrderListSubscriber(this, view));
        addSubscribe(subscription);
    }

}
