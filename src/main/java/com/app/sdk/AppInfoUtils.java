package com.app.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed app's own package facts. */
public class AppInfoUtils {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
