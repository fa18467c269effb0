package com.lorravex.zl.view.activity.bank;

import com.lorravex.zl.view.keyboard.PopEnterPassword;

/**
 * The payment password for unbinding the card on the detail screen: the card and the encrypted
 * password go to the server.
 */
class BankDeleteListener implements PopEnterPassword.OnInputListener {

    private final AccountBankDetailActivity activity;

    BankDeleteListener(AccountBankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String password, String randomToken) {
        activity.presenter.deleteBindCard(activity.presenter.getDeleteBindCardParams(password, randomToken, activity.bankAccount));
    }
}
