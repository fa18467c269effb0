package com.lorravex.zl.view.activity.deal;

import com.lorravex.zl.view.keyboard.PopEnterPassword;

/**
 * The payment password of an offline recharge after its card was checked: submits the recharge.
 */
class CheckoutBankPwdInputListener implements PopEnterPassword.OnInputListener {

    private final BalanceRechargeOfflineActivity activity;

    CheckoutBankPwdInputListener(BalanceRechargeOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String password, String randomToken) {
        activity.presenter.submitChargeOffline(activity.presenter.getParams(activity.bankSelector.getSelectorBank(),
                activity.etRechargeAmount.getNoSpaceText(), activity.etBankAccount.getNoSpaceText(), password, randomToken));
    }
}
