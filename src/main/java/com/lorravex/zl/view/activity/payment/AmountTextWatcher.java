package com.lorravex.zl.view.activity.payment;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorravex.zl.util.StringUtils;

/**
 * The amount field of the shop payment: the confirm button works only for an amount above zero.
 */
class AmountTextWatcher implements TextWatcher {

    private final ShopInfoActivity activity;

    AmountTextWatcher(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.btnConfirm.setEnabled(StringUtils.toDouble(s.toString().trim()) > 0);
    }
}
