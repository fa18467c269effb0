/*
 * Defines the reset screen for the login password, whose view exposes a password widget.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;

import java.util.Map;

public class LoginPwdResetContract {
    public interface View extends BasePasswordView {
        void clear();
        void submitResult(boolean success);

    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * Unlike resetDealPwd, this takes a ready request map.
         */
        void resetLoginPwd(Map<String, String> params);
    }
}
