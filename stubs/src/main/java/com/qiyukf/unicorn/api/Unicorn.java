// Stand-in for NetEase QiYu customer service (com.qiyukf, not on Maven Central): the SDK's entry point.
// No QiYu server can be had: init only records the options; no staff message ever arrives, so the
// unread count stays 0 and the listeners are kept without being called.
package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    private static boolean initialised;
    private static YSFOptions options;
    private static YSFUserInfo userInfo;
    private static final List<UnreadCountChangeListener> listeners = new ArrayList<>();

    public static synchronized void config(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader imageLoader) {
        options = ysfOptions;
    }

    public static synchronized boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader imageLoader) {
        options = ysfOptions;
        initialised = appKey != null;
        return initialised;
    }

    public static synchronized void initSdk() {
        initialised = true;
    }

    public static synchronized boolean isInit() {
        return initialised;
    }

    public static synchronized boolean setUserInfo(YSFUserInfo info) {
        if (!initialised) {
            return false;
        }
        userInfo = info;
        return true;
    }

    public static synchronized void logout() {
        userInfo = null;
    }

    public static synchronized void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

    public static int getUnreadCount() {
        return 0;
    }
}
