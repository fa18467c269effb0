package com.app.sdk;

/**
 * Xiaomi push: app id and registration id.
 */
public class MiPushInfo extends PushInfo {

    public MiPushInfo(String appId, String regId) {
        super(appId, regId);
    }
}
