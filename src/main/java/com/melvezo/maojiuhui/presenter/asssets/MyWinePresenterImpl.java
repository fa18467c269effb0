/*
 * Loads the user's wine list filtered by view.getType() and view.getJjsCode(), passing the result
 * to MyWineListSubscriber; page, pageSize, refresh and showLoading are not used.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.presenter.contract.MyWineContract;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.RetrofitHelper;

import rx.Subscription;

public class MyWinePresenterImpl extends RxPresenter<MyWineContract.MyWineView> implements MyWineContract.MyWinePresenter {

    @Override
    public void loadListData(int page, int pageSize, boolean refresh, boolean showLoading) {
        // Uses RetrofitHelper.sharedInstance() directly instead of the inherited retrofitHelper
        // field.
        Subscription subscription = RetrofitHelper.sharedInstance().createHttpService(AssetsService.class)
                .getMyWine(view.getType(), view.getJjsCode()).subscribe(new MyWineListSubscriber(this, view));
        addSubscribe(subscription);
    }
}
