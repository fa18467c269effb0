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
         * Failure carries an error code, a message and an address as separate values.
         */
        void enterFailResult(String errorCode, String errorMessage, String address);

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

        void submitChargeOfflineYMT(boolean Payemntpws, Map<String, String> params);

        Map<String, String> getParams(BankVO bankCard, String amount,
                                      String accountPwd, String toName, String remark);

        /**
         * Takes the same arguments as getParams plus planId.
         */
        Map<String, String> getParamsYMT(BankVO bankCard, String amount,
                                         String accountPwd, String toName, String remark,
                                         String planId);
    }
}
