package com.lorravex.zl.presenter.payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

/**
 * Runs the result polls that checkoutPolling schedules: the message carries the poll params and,
 * in arg1, the time left.
 */
class PollHandler extends Handler {

    private static final int MSG_CHECKOUT_POLL = 2;

    private final SweepPaymentPresenter presenter;

    PollHandler(SweepPaymentPresenter presenter) {
        super(Looper.getMainLooper());
        this.presenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CHECKOUT_POLL) {
            presenter.pollingNotification((Map<String, String>) msg.obj, msg.arg1);
        }
    }
}
