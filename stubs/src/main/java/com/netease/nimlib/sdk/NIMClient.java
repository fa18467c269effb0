/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): the SDK entry: init, services, notification toggle */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import stubs.nim.NimServer;

public class NIMClient {

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimServer.get().init(context.getApplicationContext(), options);
        if (info != null) {
            NimServer.get().login(info.getAccount());
        }
    }

    public static void toggleNotification(boolean on) {
        NimServer.get().notifyOn = on;
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(NimServer.get().services);
    }
}
