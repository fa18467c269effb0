package com.app.sdk;

/**
 * Huawei push: app id and device token.
 */
public interface HmsPushInfo {

    String getAppId();

    String getToken();
}
