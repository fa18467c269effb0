package com.lorravex.zl.view.activity.deal;

import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.view.keyboard.PopEnterPassword;

/**
 * The payment password of an online recharge: submits the recharge from the chosen card, with the
 * YMT request where this SDK is not the configured platform.
 */
class RechargePwdInputListener implements PopEnterPassword.OnInputListener {

    private final BalanceRechargeActivity activity;
    private final BankAccountVO bank;
    private final Double money;
    private final boolean isWallet;

    RechargePwdInputListener(BalanceRechargeActivity activity, BankAccountVO bank, Double money, boolean isWallet) {
        this.activity = activity;
        this.bank = bank;
        this.money = money;
        this.isWallet = isWallet;
    }

    @Override
    public void onInput(String password, String randomToken) {
        if (!MyApplicationContext.platformId.equals(activity.getString(R.string.config_platform_id))) {
            activity.presenter.submitBankChargeYMT(activity.presenter.getParamsYMT(bank, money, password, randomToken));
        } else {
            activity.presenter.submitBankCharge(activity.presenter.getParams(isWallet, bank, money, password, randomToken));
        }
    }
}
