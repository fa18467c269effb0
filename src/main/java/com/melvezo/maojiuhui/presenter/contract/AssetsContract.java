/*
 * Declares a presenter with refreshData and three separate loaders for assets, user info and
 * collected wine, and a view whose setters take the results, with stopRefresh to end a refresh.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.melvezo.maojiuhui.model.data.assets.MyWineVO;
import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

public class AssetsContract {
    public interface Presenter extends BasePresenter<View> {
        void refreshData();

        void loadAssets();

        void loadUserInfo();

        void loadCollectWine();
    }

    public interface View extends BaseView {
        void setUserData();

        void setWineData(MyWineVO myWineResponseVO);

        void stopRefresh();
    }
}
