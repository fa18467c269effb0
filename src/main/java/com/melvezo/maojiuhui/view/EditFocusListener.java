package com.melvezo.maojiuhui.view;

import android.view.View;

/**
 * When the number loses focus empty or below the minimum, the minimum is put back.
 */
class EditFocusListener implements View.OnFocusChangeListener {
    final AddSubControllerBig controller;

    EditFocusListener(AddSubControllerBig controller) {
        this.controller = controller;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && controller.getNumber() < controller.getmBuyMin()) {
            controller.setInputNumer(controller.getmBuyMin());
        }
    }
}
