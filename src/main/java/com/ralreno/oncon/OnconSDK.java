package com.ralreno.oncon;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.app.auth.LoginInfo;
import com.ralreno.oncon.controller.BaseController;
import com.ralreno.oncon.net.NetConfig;
import com.ralreno.oncon.net.fastdfs.FastdfsHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the Oncon SDK: holds the context, the options and the logged-in user, and makes each
 * controller once (a controller is built with the context).
 */
public class OnconSDK {

    private static Context context;
    private static SDKOptions sdkOptions = new SDKOptions();
    private static LoginInfo loginInfo;
    private static final Map<Class<?>, BaseController> controllers = new HashMap<>();

    public static void config(Context context, SDKOptions options) {
        OnconSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sdkOptions = options;
        Log.LOG_LEVEL = options.logLevel;
        if (!TextUtils.isEmpty(options.source)) Constants.source = options.source;
        if (!TextUtils.isEmpty(options.baseUrl)) setBaseUrl(options.baseUrl);
    }

    /** The Oncon services and the FastDFS file proxy are under baseUrl. */
    private static void setBaseUrl(String baseUrl) {
        if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";
        Constants.common_https = baseUrl;
        Constants.token_url = baseUrl + "token";
        Constants.token3_url = baseUrl + "token3";
        // without an interface token a file is posted to UPLOAD_URL + its name, and fetched
        // from DOWNLOAD_URL + its id less the 11-character group prefix ("group1/M00/")
        Constants.UPLOAD_URL = baseUrl + "fileproxy/upload?type=upload&fileNameOrId=";
        Constants.DOWNLOAD_URL = baseUrl + "fileproxy/download?fileId=";
        Constants.DOWNLOAD_URL_HTTPS = Constants.DOWNLOAD_URL;
        FastdfsHttp.UPLOAD_URL = Constants.UPLOAD_URL;
        FastdfsHttp.DOWNLOAD_URL = Constants.DOWNLOAD_URL;
    }

    /** Reads the client credentials of the manifest (oncon_net_*) unless the options gave them. */
    public static void initSDK() {
        NetConfig net = NetConfig.getInstance();
        net.loadConfig(context);
        if (!TextUtils.isEmpty(sdkOptions.clientId)) net.clientId = sdkOptions.clientId;
        if (!TextUtils.isEmpty(sdkOptions.clientSecret)) net.clientSecret = sdkOptions.clientSecret;
        if (!TextUtils.isEmpty(sdkOptions.clientKey)) net.clientKey = sdkOptions.clientKey;
        if (!TextUtils.isEmpty(sdkOptions.clientKey2048)) net.clientKey2048 = sdkOptions.clientKey2048;
    }

    public static void initSDKWithConfig(Context context, SDKOptions options) {
        config(context, options);
        initSDK();
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getSdkOptions() {
        return sdkOptions;
    }

    public static void setLoginInfo(LoginInfo info) {
        loginInfo = info;
    }

    /** The logged-in user's oncon uuid, "" when none is logged in. */
    public static String getCurrentUUID() {
        return loginInfo == null || loginInfo.getOnconUUID() == null ? "" : loginInfo.getOnconUUID();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends BaseController> T getController(Class<T> clazz) {
        BaseController c = controllers.get(clazz);
        if (c == null) {
            try {
                c = clazz.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("can't make " + clazz.getName(), e);
            }
            controllers.put(clazz, c);
        }
        return (T) c;
    }

    public static void logE(String msg) {
        Log.e(msg);
    }
}
