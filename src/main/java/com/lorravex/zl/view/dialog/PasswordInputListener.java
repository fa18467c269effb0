package com.lorravex.zl.view.dialog;

import com.lorravex.zl.view.keyboard.PopEnterPassword;

/**
 * The payment password of the sign dialog: signs the card with it.
 */
class PasswordInputListener implements PopEnterPassword.OnInputListener {

    private final SignBankDialog dialog;

    PasswordInputListener(SignBankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onInput(String password, String randomToken) {
        dialog.sign(password, randomToken);
    }
}
