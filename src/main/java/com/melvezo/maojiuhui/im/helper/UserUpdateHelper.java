/*
 * Sends user profile field updates to the NIM UserService. The public method wraps one key and
 * value in a map and passes it to the private method. That method starts the update and attaches a
 * callback wrapper that holds both the fields and the caller's callback.
 */
package com.melvezo.maojiuhui.im.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class UserUpdateHelper {
    final static String TAG = UserUpdateHelper.class.getSimpleName();

    /*
     * 更新单个用户属性
     */

    public static void update(UserInfoFieldEnum key,
                              Object value,
                              RequestCallbackWrapper<Void> callback) {
        // Sized at 1 because this map always gets exactly one entry.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(key, value);
        update(fields, callback);
    }

    /*
     * 更新用户属性
     */
    private static void update(Map<UserInfoFieldEnum, Object> fields,
                               RequestCallbackWrapper<Void> callback) {
        NIMClient.getService(UserService.class)
                .updateUserInfo(fields)
                .setCallback(new UserInfoUpdateCallback(fields, callback));
    }

}
