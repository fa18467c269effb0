/*
 * Loads one page of a customer's purchase qualifications, keyed by the customer id held in khUid.
 * Call setKhUid before loadListData, or the request carries the empty-string default. Paging
 * numbers are sent as strings, and the results go to PurchaseQualificationSubscriber.
 */
package com.melvezo.maojiuhui.presenter.agent;

import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.presenter.contract.PurchaseQualificationContract;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.RxPresenter;

/**
 * 客户购买资格列表
 */
public class PurchaseQualificationListPresenter extends RxPresenter<PurchaseQualificationContract.PurchaseQualificationView> implements BaseRefreshContract.RefreshPresenter<PurchaseQualificationContract.PurchaseQualificationView> {

    /**
     * Starts as an empty string, so getKhUid returns null only if null is set explicitly.
     */
    private String khUid = "";

    public String getKhUid() {
        return khUid;
    }

    public void setKhUid(String khUid) {
        this.khUid = khUid;
    }


    @Override
    public void loadListData(int pageIndex, int pageSize, final boolean isMore,boolean isRefresh) {
        addSubscribe(retrofitHelper.createHttpService(UserService.class)
                .getPurchaseQualificationList(getKhUid(), String.valueOf(pageIndex), String.valueOf(pageSize))
                .subscribe(new PurchaseQualificationSubscriber(this, view)));
    }


}
