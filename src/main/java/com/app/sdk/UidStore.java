package com.app.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers values such as the last signed-in user id in the app's preferences.
 */
public final class UidStore {

    private static UidStore instance;

    private final SharedPreferences preferences;

    private UidStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("uid_store", Context.MODE_PRIVATE);
    }

    public static synchronized UidStore getInstance(Context context) {
        if (instance == null) {
            instance = new UidStore(context);
        }
        return instance;
    }

    public void save(String value, String key) {
        preferences.edit().putString(key, value).apply();
    }

    /** Drops the stored value of key. */
    public void remove(String value, String key) {
        preferences.edit().remove(key).apply();
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }
}
