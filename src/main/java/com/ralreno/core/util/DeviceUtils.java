/*
 * Reads device and app facts for the IM core's requests; getUDID and getAppVersion return an empty
 * string instead of throwing.
 */
package com.ralreno.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import com.ralreno.oncon.OnconSDK;

/** Device facts that the IM core sends with its requests. */
public class DeviceUtils {

    /** The device id: Android's ANDROID_ID of this app. */
    public static String getUDID() {
        String id = null;
        try {
            id = Settings.Secure.getString(OnconSDK.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.e(e);
        }
        // A null from the settings lookup and a failed lookup both give "".
        return id == null ? "" : id;
    }

    public static boolean isPad(Context context) {
        // Compares only the screen-size bits, so large and xlarge layouts both count as a pad.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemLanguage(Context context) {
        // Only the language code, such as "zh" or "en", without the country.
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
