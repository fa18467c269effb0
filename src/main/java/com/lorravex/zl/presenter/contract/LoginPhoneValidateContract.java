/*
 * Defines phone validation at login: checking the input, building the request map and sending it.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;

import java.util.Map;

public class LoginPhoneValidateContract {

    public interface View extends BaseView {
        void close();
    }

    public interface Presenter extends BasePresenter<View> {
        void validateLoginPhone(Map<String,String> params);

        boolean inputIsValidParams(String phone, String validateCode);

        /**
         * Takes an already encrypted password and its random token along with the phone number and
         * the code.
         */
        Map<String, String> getValidateParams(String phoneNumber, String checkoutCode, String encryPassword, String
                randomToken);
    }
}
