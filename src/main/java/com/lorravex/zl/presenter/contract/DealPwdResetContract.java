/*
 * Defines the reset screen for the deal password, whose view also supplies the password widget and
 * its card parameters.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;

import java.util.Map;

public class DealPwdResetContract {
    public interface View extends BasePasswordView {
        void clear();
        void submitResult(boolean success);
        Map<String, String> getAddCardParams();
    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * Takes no arguments; the view provides getAddCardParams and the inherited
         * getPasswordView.
         */
        void resetDealPwd();
    }
}
