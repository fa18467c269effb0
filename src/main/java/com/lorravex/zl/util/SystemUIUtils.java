/*
 * Tints the activity's status bar, adding the flag that lets the window draw system bar
 * backgrounds before the colour is set.
 */
package com.lorravex.zl.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Status bar tinting.
 */
public class SystemUIUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
