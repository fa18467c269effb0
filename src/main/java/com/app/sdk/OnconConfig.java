package com.app.sdk;

/** What OnconInitializer hands to the Oncon IM SDK's options. */
public class OnconConfig {
    public String appKey;
    public String appId;
    /** Address of the Oncon HTTP services. */
    public String baseUrl;
    public String clientId;
    public String clientSecret;
    public String clientKey;
    public String clientKey2048;
    /** android.util.Log level from which the SDK logs. */
    public int logLevel = android.util.Log.DEBUG;
    /** 1 oncon, 3 enterprise (as initDefault fixes it): where friends and contacts come from. */
    public String source = "3";
}
