/*
 * SurfaceView that owns one legacy Camera. Each open releases the current camera and picks one
 * facing the requested way, or the default when none matches. It sets the preview size nearest the
 * screen area and JPEG output, turns the display 90 degrees and starts the preview. The surface
 * callbacks restart and stop the preview as the surface comes and goes. initCamera must run first
 * so the screen size is known, and destoryCamera releases the device.
 */
package com.lorravex.zl.components.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview for the ID photos: opens the back camera (or the front one), shows its preview
 * in this surface at the preview size closest to the screen and takes JPEG pictures.
 */
public class CameraSurfacePreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private int width;
    private int height;
    /**
     * Which way the open camera faces; exchangeCamera opens the opposite one.
     */
    public boolean frontCamera;

    public CameraSurfacePreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public boolean hasFrontCamera() {
        return cameraId(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }

    private static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first camera with that facing, or -1 when none has it.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        return -1;
    }

    /** Opens the back camera for a screen of the given size and starts the preview. */
    public void initCamera(int width, int height) {
        this.width = width;
        this.height = height;
        open(false);
    }

    private void open(boolean front) {
        destoryCamera();
        int id = cameraId(front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        // Camera.open() with no id opens the first back camera and returns null when there is
        // none, which the check below turns into an exception.
        camera = id >= 0 ? Camera.open(id) : Camera.open();
        if (camera == null) {
            throw new IllegalStateException("no camera");
        }
        frontCamera = front;
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = closest(parameters.getSupportedPreviewSizes());
        if (size != null) parameters.setPreviewSize(size.width, size.height);
        parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
        camera.setParameters(parameters);
        // 90 degrees shows the sensor's landscape image upright in a portrait layout.
        camera.setDisplayOrientation(90);
        startPreview();
    }

    private Camera.Size closest(List<Camera.Size> sizes) {
        if (sizes == null) return null;
        Camera.Size best = null;
        // Compares areas only: for a 1080x1920 screen the target is 2073600, so 1920x1080 matches
        // exactly and beats 1280x720 at 921600; aspect ratio is not checked.
        long target = (long) Math.max(width, height) * Math.min(width, height);
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs((long) size.width * size.height - target) < Math.abs((long) best.width * best.height - target)) {
                best = size;
            }
        }
        return best;
    }

    public void openFrontCamera() {
        open(true);
    }

    public void exchangeCamera() {
        open(!frontCamera);
    }

    public void startPreview() {
        if (camera == null) return;
        try {
            // startPreview is also called from surfaceCreated, so the preview is attached again
            // once the surface exists.
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) camera.stopPreview();
    }

    public void takePicture(Camera.PictureCallback callback) {
        // Null shutter and raw callbacks mean only the JPEG data reaches callback.
        if (camera != null) camera.takePicture(null, null, callback);
    }

    public void destoryCamera() {
        if (camera != null) {
            camera.stopPreview();
            // Releasing frees the device for the next open, and nulling the field makes the other
            // methods skip it.
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is stopped but kept, so surfaceCreated can restart the preview on it.
        stopPreview();
    }
}
