package com.lorravex.zl.components.smsview;

import android.view.View;

/**
 * The "获取验证码" button: when the screen's form is ready for a code, starts the countdown and
 * asks the server to send it.
 */
class SendClickListener implements View.OnClickListener {

    private final SendSMSView smsView;

    SendClickListener(SendSMSView smsView) {
        this.smsView = smsView;
    }

    @Override
    public void onClick(View v) {
        if (smsView.dataProvider != null && smsView.dataProvider.getReadyForSMS()) {
            smsView.countDownButton.start();
            smsView.sendSMSCode();
        }
    }
}
