/*
 * Defines the login screen, which also exposes a password widget through BasePasswordView.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;

public class LoginContract {
    public interface View extends BasePasswordView {
        /**
         * The flag tells the view whether to dismiss its popup when it closes.
         */
        void close(boolean needDismissPop);
    }

    public interface Presenter extends BasePresenter<View> {
        void login(String phone,String accountPwd);
    }
}
