/*
 * Defines the recharge screen's result and dialog callbacks, and a presenter that builds request
 * maps with getParams or getParamsYMT and submits them.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.bank.BankAccountVO;

import java.util.Map;

public class BalanceRechargeContract {

    public interface View extends BaseView {
        void enterFailResult(String errorMessage);

        void enterSuccessResult(String price);

        void showErrorPwdTipDialog();

        void showPayLimitDialog();
    }

    public interface Presenter extends BasePresenter<View> {
        Map<String, String> getParams(boolean isWallet, BankAccountVO bankAccountVO, Double chargeMoney, String chargePwd, String
                randomToken);

        /**
         * Takes the same arguments as getParams except the isWallet flag.
         */
        Map<String, String> getParamsYMT(BankAccountVO bankAccountVO, Double chargeMoney, String chargePwd, String
                randomToken);

        void submitBankCharge(Map<String, String> params);

        void submitBankChargeYMT(Map<String, String> params);

        /**
         * Takes chargeMoney as a primitive double, while both map builders take a boxed Double.
         */
        boolean isInputValid(BankAccountVO bankAccountVO, double chargeMoney);
    }
}
