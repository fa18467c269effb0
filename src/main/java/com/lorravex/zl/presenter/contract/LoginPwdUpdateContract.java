/*
 * Defines the update screen for the login password, whose view exposes two password inputs.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.view.keyboard.PassWordInput;

public class LoginPwdUpdateContract {
    public interface View extends BasePasswordView {
        PassWordInput getNewPasswordView();

        void submitResult(boolean success);

        void clear();

    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * Takes no arguments; the inputs are available from the view's two password widgets.
         */
        void updateLoginPwd();
    }
}
