package com.app.sdk;

/** A Huawei push token with the app id it belongs to. */
public interface HmsPushInfo {
    String getToken();

    String getAppId();
}
