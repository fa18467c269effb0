/*
 * Offers two ways to start the SDK from an OnconConfig. initDefault sets only the app key, log
 * level and a fixed source "3", then calls config followed by initSDK. initWithConfig copies the
 * app id, base URL, client id, secret, both keys, log level and source from the config into a
 * single initSDKWithConfig call.
 */
package com.app.sdk;

import android.content.Context;

import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.SDKOptions;

public class OnconInitializer {

    public static void initDefault(Context context, OnconConfig config) {
        SDKOptions sdkOptions = new SDKOptions();
        sdkOptions.appKey = config.appKey;
        sdkOptions.logLevel = config.logLevel;
        // The source is fixed here, while initWithConfig takes it from the config.
        sdkOptions.source = "3";
        OnconSDK.config(context, sdkOptions);
        OnconSDK.initSDK();
    }

    public static void initWithConfig(Context context, OnconConfig config) {
        SDKOptions sdkOptions = new SDKOptions();
        sdkOptions.appId = config.appId;
        sdkOptions.baseUrl = config.baseUrl;
        sdkOptions.clientId = config.clientId;
        sdkOptions.clientSecret = config.clientSecret;
        sdkOptions.clientKey = config.clientKey;
        sdkOptions.clientKey2048 = config.clientKey2048;
        sdkOptions.logLevel = config.logLevel;
        sdkOptions.source = config.source;
        OnconSDK.initSDKWithConfig(context, sdkOptions);
    }


}
