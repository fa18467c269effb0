package com.bridelia.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 应用默认偏好设置的读取
 */
public class PreferencesUtils {

    /**
     * The stored text for key, null when none is stored.
     */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}
