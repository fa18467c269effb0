package com.app.sdk;

import android.content.Context;

/**
 * Scales a height measured on a 1920-pixel-high design to the current screen.
 */
public final class ScreenUtils {

    private static final float DESIGN_HEIGHT = 1920f;

    private ScreenUtils() {
    }

    public static int adaptHeight(Context context, int px) {
        int screen = context.getResources().getDisplayMetrics().heightPixels;
        if (screen <= 0) {
            return px;
        }
        return Math.round(px * Math.max(1f, screen / DESIGN_HEIGHT));
    }
}
