package com.lorravex.zl.view.activity.deal;

import com.lorravex.zl.view.keyboard.PopEnterPassword;

/**
 * The (work) payment password of an offline recharge where this SDK is not the configured
 * platform: submits the YMT recharge, for dstUserId when it is a wallet's.
 */
class OfflinePwdInputListener implements PopEnterPassword.OnInputListener {

    private final BalanceRechargeOfflineActivity activity;
    private final boolean isWallet;

    OfflinePwdInputListener(BalanceRechargeOfflineActivity activity, boolean isWallet) {
        this.activity = activity;
        this.isWallet = isWallet;
    }

    @Override
    public void onInput(String password, String randomToken) {
        activity.presenter.submitChargeOfflineYMT(isWallet, activity.presenter.getParamsYMT(activity.bankSelector.getSelectorBank(),
                activity.etRechargeAmount.getNoSpaceText(), activity.etBankAccount.getNoSpaceText(), activity.dstUserId, password, randomToken));
    }
}
