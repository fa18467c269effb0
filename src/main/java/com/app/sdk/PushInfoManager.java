package com.app.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The push message that opened the app, kept until the main screen has been given it: its title,
 * text and extras as route parameters.
 */
public class PushInfoManager {
    public static final String KEY_TITLE = "title";
    public static final String KEY_TEXT = "text";
    private static PushInfoManager instance;
    private Map<String, Object> pushInfo = new HashMap<>();

    public static synchronized PushInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushInfoManager();
        }
        return instance;
    }

    /** The route parameters of a push, kept as the pending push. */
    public Map<String, Object> buildPushInfo(String title, String text, Map<String, String> extras) {
        Map<String, Object> info = new HashMap<>();
        if (extras != null) {
            info.putAll(extras);
        }
        info.put(KEY_TITLE, title);
        info.put(KEY_TEXT, text);
        pushInfo = info;
        return info;
    }

    public Map<String, Object> getPushInfo() {
        return new HashMap<>(pushInfo);
    }

    public void clearPush() {
        pushInfo = new HashMap<>();
    }
}
