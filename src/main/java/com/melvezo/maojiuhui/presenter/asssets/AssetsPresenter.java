/*
 * Loads the assets screen: user info, the user's wine holdings and the asset totals, each through
 * its own call. refreshData fetches wine and user info together. Every method does nothing unless
 * UserManager reports a logged-in user. refreshData merges the two requests into one stream whose
 * items differ in type, and RefreshResultSubscriber sorts them with instanceof and stops the
 * pull-to-refresh when it finishes.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.presenter.contract.AssetsContract;
import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.service.UserService;

import rx.Observable;

public class AssetsPresenter extends RxPresenter<AssetsContract.View> implements AssetsContract.Presenter {

    @Override
    public void loadUserInfo() {
        if (UserManager.sharedInstance().isLogin()) {
            addSubscribe(UserManager.sharedInstance().refreshUserInfo(new UserInfoCallback(this)));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadCollectWine() {
        if (UserManager.sharedInstance().isLogin()) {
            addSubscribe(RetrofitHelper.sharedInstance().createHttpService(AssetsService.class)
                    .getMyWineNew("")
                    .subscribe(new WineListSubscriber(this)));
        }
    }

    @Override
    public void loadAssets() {
        if (UserManager.sharedInstance().isLogin()) {
            // The asset refresh goes through AssetsManager, not addSubscribe, so it is not
            // registered with this presenter's subscriptions.
            AssetsManager.getInstance().refresh(new AssetsRefreshListener(this));
        }
    }

    @Override
    public void refreshData() {
        if (UserManager.sharedInstance().isLogin()) {
            Observable observable1 = RetrofitHelper.sharedInstance()
                    .createHttpService(AssetsService.class)
                    .getMyWineNew("");
            Observable observable2 = RetrofitHelper.sharedInstance()
                    .createHttpService(UserService.class)
                    .getUserInfo(UserManager.sharedInstance().user.getUserId());
            // Merge emits each response as it arrives, in no fixed order, so the subscriber cannot
            // assume wine data comes before user data.
            addSubscribe(Observable.merge(observable1, observable2)
                    .subscribe(new RefreshResultSubscriber(this)));
        }
    }

}
