package com.app.sdk;

/**
 * A push vendor's registration for this device: the app key or id it was made with and the token
 * (registration id) the vendor handed back.
 */
public class PushInfo implements HmsPushInfo, OppoPushInfo {
    private final String appKey;
    private final String token;

    public PushInfo(String appKey, String token) {
        this.appKey = appKey;
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getAppId() {
        return appKey;
    }

    @Override
    public String getRegId() {
        return token;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }
}
