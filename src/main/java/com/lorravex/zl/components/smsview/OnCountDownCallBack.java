/*
 * Receives the remaining milliseconds on each tick and the end of a countdown.
 */
package com.lorravex.zl.components.smsview;

public interface OnCountDownCallBack {

    void onFinish();

    void onTick(long millisUntilFinished);

}
