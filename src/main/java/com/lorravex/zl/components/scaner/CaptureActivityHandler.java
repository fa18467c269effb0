package com.lorravex.zl.components.scaner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.lorravex.zl.view.activity.payment.ScanCodeActivity;

/**
 * Runs the scan loop on the main thread: asks the camera for a frame, lets the decode thread read
 * it, and hands a found code to the scan screen or asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {

    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int QUIT = 5;

    private final ScanCodeActivity activity;
    private final DecodeThread decodeThread;
    private boolean previewing;

    public CaptureActivityHandler(ScanCodeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        CameraManager.get().startPreview();
        previewing = true;
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
        CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // Focus is asked again after each result for as long as frames are being read.
                if (previewing) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                previewing = false;
                activity.handleDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and waits for the decode thread to end, so no result arrives afterwards.
     */
    public void quitSynchronously() {
        previewing = false;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // the thread ends on its own
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }
}
