package com.lorravex.zl.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.lorravex.zl.MyApplicationContext;

/**
 * Screen size and unit conversions from the application's display metrics (the system's before the
 * SDK is initialised).
 */
public class DisplayUtil {

    private static DisplayMetrics metrics() {
        Resources resources = MyApplicationContext.context != null
                ? MyApplicationContext.context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    public static int dp2Px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static float px2Sp(float px) {
        return px / metrics().scaledDensity;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
