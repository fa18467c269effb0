package com.app.sdk;

/**
 * A push vendor's app key and the token or registration id it gave this device.
 */
public class PushInfo implements HmsPushInfo, OppoPushInfo {

    private final String appKey;
    private final String token;

    public PushInfo(String appKey, String token) {
        this.appKey = appKey;
        this.token = token;
    }

    @Override
    public String getAppId() {
        return appKey;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getRegId() {
        return token;
    }
}
