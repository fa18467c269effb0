/*
 * Bridges WeChat login and launching to React Native. wxOAuth stores its promise in the static
 * promise field and sends a SendAuth request, and WXEntryActivity.onResp later resolves that
 * promise with the result. WXEntryActivity.onReq writes a message extension into the static
 * extInfo. getOnlyWxExtinfo reads that value, and getWxExtinfo reads it and then clears it. openWx
 * starts a fixed activity component and resolves in both the found and not-found cases.
 */
package com.melvezo.maojiuhui.rn;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.app.sdk.AppConfig2;
import com.app.sdk.StringDecoder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.jetbrains.annotations.NotNull;

/**
 * 微信授权登录
 *
 */
public class WxOAuthModule extends ReactContextBaseJavaModule {

    /**
     * Returned by getName, so this is the name React Native registers the module under.
     */
    public final String MODULE_NAME = StringDecoder.decode(new byte[]{}, "");

    private ReactApplicationContext mContext;

    /**
     * Static so WXEntryActivity can reach it. Each wxOAuth call overwrites it, so only the latest
     * caller gets resolved.
     */
    public static Promise promise;

    //接微信api的extInfo
    public static String extInfo = "";

    public WxOAuthModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @NonNull
    @NotNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Reads extInfo without resetting it, so repeated calls return the same value.
     */
    @ReactMethod
    public void getOnlyWxExtinfo(Promise promise){
        String info = extInfo;
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString(StringDecoder.decode(new byte[]{}, ""), info);

        promise.resolve(writableMap);
    }

    @ReactMethod
    public void getWxExtinfo(ReadableMap params, Promise promise){

        String info = extInfo;
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString(StringDecoder.decode(new byte[]{}, ""), info);

        // Cleared after reading, so a later call returns "" until WXEntryActivity stores a new
        // extension.
        extInfo = "";
        promise.resolve(writableMap);
    }

    @ReactMethod
    public void openWx(ReadableMap params, Promise promise) {
        try {
            Intent wxIntent = new Intent(StringDecoder.decode(new byte[]{}, ""));
            ComponentName cmp = new ComponentName(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            wxIntent.addCategory(StringDecoder.decode(new byte[]{}, ""));
            wxIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            wxIntent.setComponent(cmp);
            // Checked after the intent is built, and rejects with code -1 instead of starting with
            // no activity.
            if (getCurrentActivity() == null) {
                promise.reject("-1", "activity is null");
                return;
            }
            getCurrentActivity().startActivity(wxIntent);
            promise.resolve(Arguments.createMap());
        }catch (ActivityNotFoundException e){
            // A missing target activity is reported as a resolved map, not a rejection, so JS must
            // inspect the map to tell the cases apart.
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            promise.resolve(writableMap);
        }
    }

    @ReactMethod
    public void wxOAuth(ReadableMap readableMap, Promise promise) {
        // The promise is not resolved here; the answer arrives later through
        // WXEntryActivity.onResp.
        this.promise = promise;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode(new byte[]{}, "");
        req.state = StringDecoder.decode(new byte[]{}, "");
        // The app id is read from the WeChat config map and used to create the API instance.
        String appId = (String) AppConfig2.getInstance().getWeChatConfig().get(StringDecoder.decode(new byte[]{}, ""));
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext.getCurrentActivity(), appId);
        wxApi.sendReq(req);
    }
}
