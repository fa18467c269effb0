/*
 * Reads the app's manifest meta-data and package details through PackageManager. Each reader
 * returns a fallback ("" or -1) instead of throwing when the package or value can't be found.
 */
package com.app.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The manifest's meta-data and the package's id, version code and version name.
 */
public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    /**
     * Returns "" when there is no meta-data, the key is absent, its value is null, or the package
     * lookup fails; other values become text, e.g. an integer 123 gives "123".
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            if (data == null || !data.containsKey(key)) {
                return "";
            }
            Object value = data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getApplicationId(Context context) {
        // Same package name as getAppId, read through the application context.
        return context.getApplicationContext().getPackageName();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // -1 marks package info that couldn't be read.
        return info == null ? -1 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
