package com.app.sdk;

/** An OPPO (HeyTap) push registration id with its app key. */
public interface OppoPushInfo {
    String getRegId();

    String getAppKey();
}
