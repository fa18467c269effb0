/*
 * Defines account initialisation: the password input is checked, a request map is built from the
 * password and frontId, and the account is submitted.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.Map;

public class InitAccountContract {
    public interface View extends BaseView {
        /**
         * Besides the flag, the view gets the account, a process status and a message.
         */
        void initAccountResult(boolean success, String account, String processStatus, String message);
    }

    public interface Presenter extends BasePresenter<View> {
        boolean inputIsValid(String password, String confirm);

        /**
         * Overloads the map-taking initAccount with a version that takes no arguments.
         */
        void initAccount();

        void initAccount(Map<String, String> params);

        Map<String, String> getParams(String password, String frontId);
    }
}
