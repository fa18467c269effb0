package com.app.sdk;

/** A Xiaomi push registration: the app id and the registration id. */
public class MiPushInfo extends PushInfo {
    public MiPushInfo(String appId, String regId) {
        super(appId, regId);
    }
}
