/*
 * Defines the scan code screen, where the presenter looks up a shop from the scanned input.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

public class ScanCodeContract {
    /**
     * Adds nothing to BaseView.
     */
    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter<View> {
        void getShopInfo(String input);
    }
}
