package com.ralreno.oncon;

/** Options of the Oncon SDK, given to OnconSDK.config or initSDKWithConfig. */
public class SDKOptions {
    public String appKey;
    public String appId;
    /** Address of the Oncon HTTP services; the file proxy lies under it. */
    public String baseUrl;
    public String clientId;
    public String clientSecret;
    public String clientKey;
    public String clientKey2048;
    /** android.util.Log level from which the SDK logs. */
    public int logLevel = android.util.Log.DEBUG;
    public String source = "1";
}
