package com.lorravex.zl.view.dialog;

/**
 * The ID card date dialog goes once its closing slide has run.
 */
class IDCardCloseAnimationListener extends DatePickerCloseAnimationListener {

    IDCardCloseAnimationListener(IDCardDateChooseDialog dialog) {
        super(dialog);
    }
}
