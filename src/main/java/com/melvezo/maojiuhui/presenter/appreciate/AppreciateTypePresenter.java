/*
 * Loads the list of wine appreciation types with no arguments. It uses the shared RetrofitHelper
 * instance instead of the inherited retrofitHelper field and passes the results to
 * AppreciateTypeSubscriber.
 */
package com.melvezo.maojiuhui.presenter.appreciate;

import com.melvezo.maojiuhui.model.service.OtherService;
import com.melvezo.maojiuhui.presenter.contract.AppreciateTypeContract;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.RetrofitHelper;

public class AppreciateTypePresenter extends RxPresenter<AppreciateTypeContract.AppreciateTypeView> implements
        AppreciateTypeContract.Presenter{
    @SuppressWarnings("unchecked")
    @Override
    public void loadData() {
        addSubscribe(RetrofitHelper.sharedInstance().createHttpService(OtherService.class)
                .getAppreciateTypeList()
                .subscribe(new AppreciateTypeSubscriber(this)));
    }

}
