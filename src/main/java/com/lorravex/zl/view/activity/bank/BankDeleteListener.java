package com.lorravex.zl.view.activity.bank;

import com.lorravex.zl.view.keyboard.PopEnterPassword;

import java.util.HashMap;
import java.util.Map;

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
        Map<String, String> params = new HashMap<>();
        params.put("cardToken", activity.bankAccount.getCardToken());
        params.put("bankAccount", activity.bankAccount.getBankAccount());
        params.put("password", password);
        params.put("randomToken", randomToken);
        activity.presenter.deleteBindCard(params);
    }
}
