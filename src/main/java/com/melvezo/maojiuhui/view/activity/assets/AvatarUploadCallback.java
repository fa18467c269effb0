package com.melvezo.maojiuhui.view.activity.assets;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.CustomUserManager;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The uploaded avatar's url becomes the user's icon on the server; a failed upload ends the
 * upload with a message.
 */
class AvatarUploadCallback implements RequestCallback<String> {
    final UserSettingActivity activity;

    AvatarUploadCallback(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("icon", url);
        activity.updataSelfServer(CustomUserManager.sharedInstance().getAccid(), params);
    }

    @Override
    public void onFailed(int code) {
        activity.cancelUpload(R.string.user_info_update_failed);
    }

    @Override
    public void onException(Throwable exception) {
        activity.cancelUpload(R.string.user_info_update_failed);
    }
}
