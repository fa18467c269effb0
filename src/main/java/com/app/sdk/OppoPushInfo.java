package com.app.sdk;

/**
 * OPPO push: app key and registration id.
 */
public interface OppoPushInfo {

    String getAppKey();

    String getRegId();
}
