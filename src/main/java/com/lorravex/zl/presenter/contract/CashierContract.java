/*
 * Defines the cashier payment screen: the presenter checks the chosen card, builds the request map
 * and submits it, and the view shows the outcome.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.bank.BankAccountVO;

import java.util.Map;

public class CashierContract {
    public interface View extends BaseView {
        /**
         * Failure passes the error code and the message separately.
         */
        void resultFail(String errorCode, String errorMsg);

        void resultSuccess();

        /**
         * A wrong password gets its own callback with a button text, separate from resultFail.
         */
        void checkoutPwdError(String errorMessage, String buttonText);
    }

    public interface CashierPresenterContract extends BasePresenter<View> {
        void paySubmit(Map<String, String> params);

        /**
         * Validates only the chosen card, not the password or the extra values.
         */
        boolean isInputValid(BankAccountVO bankAccountVO);

        /**
         * timeMillis gives the request's fundDate and fundTime. extra holds Object values.
         */
        Map<String, String> getParams(Map<String, Object> extra, String payPwd,
                                          String randomToken, long timeMillis, BankAccountVO bankAccountVO);

    }
}
