/*
 * Defines the withdrawal screen: the presenter loads limits and the balance and submits a request
 * map, and the view renders each of them.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.deal.BalanceWithdrawLimitVO;

import java.util.Map;

public class BalanceWithdrawContract {
    public interface View extends BaseView {
        void renderLimitView(BalanceWithdrawLimitVO balanceWithdrawLimitVO);


        /**
         * Receives the balance as a double, not as a value object.
         */
        void renderBalanceView(double availableBalance);

        void enterSuccessResult(String message);

        void showErrorPwdTipDialog();

        /**
         * Lets the presenter close the password popup without showing a result.
         */
        void closePopPassword();

    }

    public interface Presenter extends BasePresenter<View> {
        void loadLimit();

        void submitWithdraw(Map<String, String> params);

        void loadBalance();
    }
}
