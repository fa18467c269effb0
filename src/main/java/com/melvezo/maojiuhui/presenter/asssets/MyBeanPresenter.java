/*
 * Loads the user's bean list page by page through UserService and hands the results to
 * BeanListSubscriber. It can also ask the shared AssetsManager to refresh, and re-renders the view
 * when that succeeds. Both paths use the view and retrofitHelper inherited from RxPresenter.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.presenter.contract.MyBeanContract;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.OnGetAssetListener;

import rx.Subscription;

public class MyBeanPresenter extends RxPresenter<MyBeanContract.View> implements MyBeanContract.Presenter {

    @Override
    public void loadListData(int page, int pageSize, boolean refresh, boolean showLoading) {
        Subscription subscription = retrofitHelper.createHttpService(UserService.class)
                .getBeanList(page, pageSize)
                .subscribe(new BeanListSubscriber(this, view));
        addSubscribe(subscription);
    }

    @Override
    public void refreshAssets() {
        AssetsManager.getInstance().refresh("", new OnGetAssetListener() {
            @Override
            public void onSuccess() {
                // Only onSuccess is overridden, so the view re-renders solely after a successful
                // refresh.
                view.renderAssets();
            }
        });
    }

}
