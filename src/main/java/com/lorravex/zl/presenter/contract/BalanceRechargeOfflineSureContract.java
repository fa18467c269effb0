/*
 * Pairs a view that only learns whether sending succeeded with a presenter that builds request
 * maps from a BalanceRechargeOfflineResultVO and sends the SMS in a plain or a YMT form.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BasePresenter;
import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.model.data.deal.BalanceRechargeOfflineResultVO;

import java.util.Map;

/**
 * Contract for confirming an offline recharge.
 */
public class BalanceRechargeOfflineSureContract {

    public interface View extends BaseView {
        /**
         * The success flag is the only outcome the view receives; no message comes with it.
         */
        void sendResult(boolean success);
    }

    public interface Presenter extends BasePresenter<View> {
        void rechargeOfflineSendSMS(Map<String, String> params);

        void rechargeOfflineSendSMS_YMT(Map<String, String> params);

        /**
         * Both builders take the result object from the earlier offline recharge step.
         */
        Map<String, String> getParams(BalanceRechargeOfflineResultVO balanceRechargeOfflineResultVO);

        Map<String, String> getParamsYMT(BalanceRechargeOfflineResultVO balanceRechargeOfflineResultVO);

    }
}
