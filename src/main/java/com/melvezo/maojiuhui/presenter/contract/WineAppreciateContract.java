/*
 * A refreshable list whose view adds only a String type and whose presenter adds no methods.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.lorravex.zl.base.BaseRefreshContract;

public class WineAppreciateContract {
    public interface View extends BaseRefreshContract.View {
        String getType();
    }

    public interface WineAppreciatePresenter extends BaseRefreshContract.RefreshPresenter<View> {
    }
}
