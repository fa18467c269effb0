package com.lorravex.zl.view.activity.bank;

import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.view.keyboard.PopEnterPassword;

/**
 * The payment password for adding (or changing) the HC account: the form's account, the SMS code
 * and key, the mobile and the encrypted password go to the server.
 */
class PasswordInputListener implements PopEnterPassword.OnInputListener {

    private final AddHCAccountActivity activity;
    private final String number;

    PasswordInputListener(AddHCAccountActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onInput(String password, String randomToken) {
        BankVO bank = activity.bsUserAddHcAccount.getSelectorBank();
        activity.presenter.addBankCommit(activity.presenter.getParams(bank, number,
                activity.viewAddBankSendSms.getSMSCode(), activity.smsKey, bank.getCardType(), "", "",
                activity.phone, password, randomToken));
    }
}
