/*
 * A refreshable list whose view adds only a String type; the presenter adds nothing to the refresh
 * presenter.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.lorravex.zl.base.BaseRefreshContract;

public class OldWineListContract {
    public interface View extends BaseRefreshContract.View {
        String getType();
    }

    public interface OldWineListPresenter extends BaseRefreshContract.RefreshPresenter<View> {
    }
}
