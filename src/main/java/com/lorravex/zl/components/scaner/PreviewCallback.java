/*
 * Receives camera preview frames and passes each frame, together with the current camera
 * resolution, to a registered Handler as one message. Only one message is sent for each setHandler
 * call, because the handler is cleared after sending.
 */
package com.lorravex.zl.components.scaner;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 该类的职责：摄像头预览时，处理预览帧数据
 */
public final class PreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewCallback.class.getSimpleName();

    private final CameraConfigurationManager configManager;
    private final boolean useOneShotCallback;
    private Handler previewHandler;
    private int previewMessage;

    PreviewCallback(CameraConfigurationManager configManager, boolean useOneShotCallback) {
        this.configManager = configManager;
        this.useOneShotCallback = useOneShotCallback;
    }

    public void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        // When one-shot mode is off, the continuous preview callback is removed here, so the
        // camera stops sending frames until a callback is installed again.
        if (!useOneShotCallback) {// 如果没有使用到预览一次调用标志位
            camera.setPreviewCallback(null);// 禁用相机预览回调
        }
        if (previewHandler != null) {
            // 把帧数据和分辨率交给处理器，只投递一次
            Message message = previewHandler.obtainMessage(previewMessage, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            // Clearing the handler means later frames are only logged until setHandler is called
            // again.
            previewHandler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler for it");
        }
    }

}
