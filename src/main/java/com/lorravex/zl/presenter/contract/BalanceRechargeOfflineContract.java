package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.model.data.deal.BalanceRechargeOfflineResultVO;

import java.util.Map;

/**
 * Contract for offline recharge: card check, submission and result screens.
 */
public class BalanceRechargeOfflineContract {
    public interface View extends BaseView {
        void checkoutBankSuccess();


        /**
         * Failure carries a title, the server's message and a button text as separate values.
         */
        void enterFailResult(String title, String message, String buttonText);

        /**
         * The same result type is later passed to BalanceRechargeOfflineSureContract's parameter
         * builders.
         */
        void enterSureResult(BalanceRechargeOfflineResultVO balanceRechargeOfflineResultVO);

        void showErrorPwdTipDialog();
    }

    public interface Presenter extends BasePresenter<View> {
        void checkoutBankCard(String bankCardNo);

        void submitChargeOffline(Map<String, String> params);

        void submitChargeOfflineYMT(boolean skipPwdTip, Map<String, String> params);

        Map<String, String> getParams(BankVO selectBankVO, String rechargeMoney,
                                      String bankNo, String psw, String randomToken);

        /**
         * Takes the same arguments as getParams plus accountId, the account recharged for (empty
         * for oneself).
         */
        Map<String, String> getParamsYMT(BankVO selectBankVO, String rechargeMoney,
                                         String bankNo, String accountId,
                                         String psw, String randomToken);
    }
}
