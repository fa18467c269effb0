package com.melvezo.maojiuhui.im.helper;

import android.util.Log;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Map;

/**
 * Logs the result of a profile update and hands it on to the caller's callback, if any.
 */
class UserInfoUpdateCallback extends RequestCallbackWrapper<Void> {
    private final Map<UserInfoFieldEnum, Object> fields;
    private final RequestCallbackWrapper<Void> callback;

    UserInfoUpdateCallback(Map<UserInfoFieldEnum, Object> fields, RequestCallbackWrapper<Void> callback) {
        this.fields = fields;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, Void result, Throwable exception) {
        Log.i(UserUpdateHelper.TAG, "update " + fields.keySet() + " code=" + code);
        if (callback != null) {
            callback.onResult(code, result, exception);
        }
    }
}
