package com.lorravex.zl.view.activity.user;

import android.app.Activity;
import android.widget.CompoundButton;

import com.lorravex.zl.util.SoftKeyboardUtil;

/**
 * Ticking an agreement box (register, payment password) puts the soft keyboard away; the tick
 * itself is read when the form is sent.
 */
class ProtocolCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final Activity activity;

    ProtocolCheckedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoftKeyboardUtil.hideInputKeyBoardActivity(activity.getCurrentFocus());
    }
}
