/*
 * Defines user settings: the view renders user data and exposes a password widget, and the
 * presenter refreshes the data and changes the payment status.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.model.data.user.UserVO;

public class UserSettingContract {
    public interface View extends BasePasswordView {
        /**
         * Receives no flag or message about the outcome.
         */
        void changePaymentStatusResult();

        void renderUserData(UserVO user);

    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * Takes no arguments.
         */
        void refreshUserInfo();

        /**
         * The password and the random token are passed as Strings.
         */
        void submitPaymentStatus(String password, String randomToken);
    }
}
