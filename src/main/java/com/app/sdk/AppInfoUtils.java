/*
 * Gets the version name by passing the call straight to MetaDataUtils.getVersionName.
 */
package com.app.sdk;

import android.content.Context;

/**
 * The app's version name.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getVersionName(Context context) {
        return MetaDataUtils.getVersionName(context);
    }
}
