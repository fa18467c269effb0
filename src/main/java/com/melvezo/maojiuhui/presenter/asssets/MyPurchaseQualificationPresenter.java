/*
 * Lists purchase qualifications by the view's type and lets the user revoke a shared one by its
 * giveCode. cancelSend stores the row index in a field before the request, and the success
 * callback reads it back to tell the view which row to update. A modal Loading is shown from
 * onStart until onFinish.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.presenter.contract.MyPurchaseQualificationContract;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;

import rx.Subscription;

public class MyPurchaseQualificationPresenter extends RxPresenter<MyPurchaseQualificationContract.View>
        implements MyPurchaseQualificationContract.MyPurchaseQualificationPresenter {

    @Override
    public void loadListData(int page, int pageSize, boolean refresh, boolean showLoading) {
        Subscription subscription = retrofitHelper.createHttpService(AssetsService.class)
                .getMyPurchaseQualificationList(view.getType())
                .subscribe(new PurchaseQualificationListSubscriber(this, view));
        addSubscribe(subscription);
    }

    /**
     * Row index of the latest cancelSend call. The callback reads it when the response arrives, so
     * overlapping cancels all report the index from the most recent call.
     */
    int cancelIndex;

    @Override
    public void cancelSend(int cancelIndex, String giveCode) {
        this.cancelIndex = cancelIndex;
        Subscription subscription = retrofitHelper.createHttpService(AssetsService.class)
                .revocationShare(giveCode)
                .subscribe(new BaseSubscriber<HttpStatus>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        Loading.show(view.getContext());
                    }

                    @Override
                    public void onNext(HttpStatus res) {
                        // Only a message code of "0" counts as success; any other response that
                        // reaches onNext leaves the view untouched.
                        if (null != res && null != res.getMessageBean() && StringUtil.isEqual(res.getMessageBean().getCode(), "0")) {
                            view.showToast("撤销成功");
                            view.cancelSendSuccess(MyPurchaseQualificationPresenter.this.cancelIndex);
                        }
                    }

                    @Override
                    protected void onServerCodeErr(String code, String msg) {
                        // super handles the server error first, and then the view is told the
                        // cancel failed.
                        super.onServerCodeErr(code, msg);

                        view.cancelSendFail();
                    }

                    @Override
                    public void onFinish() {
                        Loading.dismiss();
                    }
                });
        addSubscribe(subscription);
    }
}
