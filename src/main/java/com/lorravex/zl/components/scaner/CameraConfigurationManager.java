/*
 * Chooses a preview size from the camera's supported list and stores it, then applies it with a
 * 90-degree display turn. initFromCameraParameters must run before setDesiredCameraParameters or
 * getCameraResolution, because both read the stored size.
 */
package com.lorravex.zl.components.scaner;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the camera preview size closest to the screen and applies it, with the preview turned to
 * portrait.
 */
final class CameraConfigurationManager {

    private final Context context;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * Preview sizes are landscape, so the screen's long side is matched against their width.
     */
    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // The current preview size is kept when the camera lists no supported sizes.
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            // Ties keep the earlier size, since only a strictly smaller diff replaces it.
            int bestDiff = Integer.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // Sum of side differences: on a 1080x1920 screen, 1920x1080 scores 0 and 1280x720
                // scores 640+360=1000.
                int diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        cameraResolution = new Point(best.width, best.height);
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }
}
