/*
 * Wraps the platform CountDownTimer and passes each tick and the finish to one optional callback;
 * if no callback is set, these events are dropped. The default constructor runs for 90000 ms and
 * ticks every 1000 ms.
 */
package com.lorravex.zl.components.smsview;

import android.os.CountDownTimer;

public class CountDownButton extends CountDownTimer {

    public static final int DEFAULT_MILLIS_IN_FUTURE = 90 * 1000;
    public static final int COUNT_DOWN_INTERVAL = 1000;

    private OnCountDownCallBack callBack;

    public CountDownButton() {
        super(DEFAULT_MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
    }

    public CountDownButton(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnCountDownListener(OnCountDownCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onFinish() {
        if (callBack != null) {
            callBack.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callBack != null) {
            callBack.onTick(millisUntilFinished);
        }
    }
}
