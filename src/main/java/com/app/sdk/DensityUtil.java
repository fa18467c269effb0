/*
 * Converts dp to whole pixels, adding 0.5 before truncating to round: 3 dp at density 1.5 gives
 * 4.5 + 0.5, so 5.
 */
package com.app.sdk;

import android.content.Context;

/**
 * dp to pixels with the display density.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
