package com.melvezo.maojiuhui.view.activity.assets;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Shows the avatar once the IM profile, not cached yet, has been fetched.
 */
class UserInfoFetchCallback implements SimpleCallback<UserInfo> {
    final UserSettingActivity activity;

    UserInfoFetchCallback(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, UserInfo result, int code) {
        if (success && result instanceof NimUserInfo) {
            activity.updateUIICON((NimUserInfo) result);
        }
    }
}
