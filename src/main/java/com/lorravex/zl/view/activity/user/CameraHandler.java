package com.lorravex.zl.view.activity.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings a camera failure from the set-up thread to the screen, which then shows its tip and closes.
 */
class CameraHandler extends Handler {

    private final UserIdentifyTakePicturesActivity activity;

    CameraHandler(UserIdentifyTakePicturesActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleCameraException();
    }
}
