package com.melvezo.maojiuhui.common.date;

import com.lorravex.zl.view.dialog.DatePickerCloseAnimationListener;

/**
 * The dialog goes once its closing slide has run.
 */
class CloseAnimationListener extends DatePickerCloseAnimationListener {

    CloseAnimationListener(DateChooseDialog dialog) {
        super(dialog);
    }
}
