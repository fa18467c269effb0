/*
 * React Native bridge module for notification settings. It reads and writes the IM and
 * service-account notification settings through the SDK controllers, and it checks or opens the
 * system notification setting through NotificationHelper. Status maps carry the flag as the string
 * "1" or "0" rather than a boolean. setNotiConditions and gotoNotificationSetting take no promise,
 * so JavaScript gets no result or error from them.
 */
package com.solneria.im;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.app.sdk.NotificationHelper;
import com.app.sdk.ReadableArrays;
import com.app.sdk.NotificationPolicy;
import com.app.sdk.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.RequestCallback;
import com.ralreno.oncon.app.fwh.FwhController;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.im.data.message.MessageNotifySetting;

import org.jetbrains.annotations.NotNull;

public class PushModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext mContext;

    public PushModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @ReactMethod
    public void getNotifySettings(final Promise promise) {
        // The promise is resolved only inside this callback and is never rejected, so a failed
        // query still resolves with just its resultCode.
        OnconSDK.getController(IMController.class)
                .getIMMessageNotifySettings(new RequestCallback<MessageNotifySetting>() {
            @Override
            public void onResult(String resultCode, String resultDesc, MessageNotifySetting messageNotifySetting, Throwable throwable) {
                WritableMap param = Arguments.createMap();
                // With a null setting, msgTag and detailTag are left out of the map, so JavaScript
                // reads them as undefined.
                if (messageNotifySetting != null) {
                    param.putString("msgTag", messageNotifySetting.getMsgTag());
                    param.putString("detailTag", messageNotifySetting.getDetailTag());
                }
                // The SDK's result code is forwarded unchanged alongside the tags, so callers must
                // check it themselves.
                param.putString("resultCode", resultCode);
                promise.resolve(param);
            }
        });
    }

    @ReactMethod
    public void gotoNotificationSetting() {
        NotificationHelper.openSettings(mContext);
    }

    @ReactMethod
    public void isNotificationEnabled(final Promise promise){
        boolean isOpened = NotificationHelper.isEnabled(mContext);
        WritableMap map = Arguments.createMap();
        // An enabled state gives "1" and anything else gives "0", matching the format that
        // pushMainService uses.
        map.putString("status", isOpened ? "1" : "0");
        promise.resolve(map);
    }

    /**
     * 是否弹出消息通知设置
     */
    @ReactMethod
    public void isShowNotificationSetting(Promise promise) {
        // Resolves true if either NotificationPolicy check reports a restriction; it resolves
        // false only when both checks return false.
        if (NotificationPolicy.isRomRestricted() || NotificationPolicy.isVendorRestricted()) {
            promise.resolve(Boolean.TRUE);
            return;
        }

        promise.resolve(Boolean.FALSE);
    }

    @ReactMethod
    public void pushMainService(Promise promise) {
        // Read synchronously from the controller, then mapped to "1" or "0" like
        // isNotificationEnabled.
        boolean totalNotifyStatus = OnconSDK.getController(FwhController.class)
                .getFWHTotalNotifyStatus();
        WritableMap map = Arguments.createMap();
        map.putString("status", totalNotifyStatus ? "1" : "0");
        promise.resolve(map);
    }

    /**
     * 设置服务号对应的消息通知
     */
    @ReactMethod
    public void setFWHNotifySettings(ReadableMap data, Promise promise) {
        // Only the string "1" for total counts as true. If an exception is thrown, the stack trace
        // is printed and the promise is rejected.
        try {
            // serviceIds is converted to a string list by ReadableArrays before the SDK call,
            // while type is passed through unchanged.
            ReadableArray serviceIds = data.getArray("serviceIds");
            String type = data.getString("type");
            String total = data.getString("total");

            OnconSDK.getController(FwhController.class)
                    .setFWHNotifySettings(ReadableArrays.toStringList(serviceIds), type, StringUtils.isEqual(total, "1"));

            WritableMap resultMap = Arguments.createMap();
            // "0" here means only that setFWHNotifySettings returned without throwing; the setter
            // reports no outcome of its own.
            resultMap.putString("resultCode", "0");
            promise.resolve(resultMap);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 设置消息通知条件
     */
    @ReactMethod
    public void setNotiConditions(ReadableMap data) {
        String key = data.getString("key");
        String status = data.getString("status");
        // Key "1" sets the message notify setting and key "2" sets the detail notify setting. Any
        // other key, or an empty status, is ignored without notice.
        if (StringUtils.isEqual(key, "1") && StringUtils.isNotEmpty(status)) {
            OnconSDK.getController(IMController.class)
                    .setIMMessageNotifySettings(status);
        } else if (StringUtils.isEqual(key, "2") && StringUtils.isNotEmpty(status)) {
            OnconSDK.getController(IMController.class)
                    .setIMMessageDetailNotifySettings(status);
        }
    }

    @NonNull
    @NotNull
    @Override
    public String getName() {
        // JavaScript reaches these methods as NativeModules.PushModule, so changing this string
        // breaks the JavaScript callers.
        return "PushModule";
    }
}
