/*
 * Adds to the refresh contract an argument-free refreshAssets on the presenter and renderAssets on
 * the view.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.lorravex.zl.base.BaseRefreshContract;

public class MyBeanContract {
    public interface View extends BaseRefreshContract.View {
        void renderAssets();
    }

    public interface Presenter extends BaseRefreshContract.RefreshPresenter<View> {
        void refreshAssets();
    }
}
