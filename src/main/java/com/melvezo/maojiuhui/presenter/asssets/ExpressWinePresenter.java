/*
 * Loads the express tracking detail for one shipment, identified by an express number and an order
 * number. Both fields start null, so the setters must be called before loadListData. Its paging
 * and refresh arguments are ignored, and the results go to ExpressDetailSubscriber with this
 * presenter and its view.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.service.UserService;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;

public class ExpressWinePresenter extends RxPresenter<BaseRefreshContract.View> implements BaseRefreshContract.RefreshPresenter<BaseRefreshContract.View> {
    private String expressNo;
    private String orderNumber;

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }


    @Override
    public void loadListData(int pageIndex, int pageSize, final boolean isMore,boolean isRefresh) {
        addSubscribe(retrofitHelper.createHttpService(UserService.class)
                .getExpressDetail(getExpressNo(),getOrderNumber())
                .subscribe(new ExpressDetailSubscriber(this, view)));

    }
}
