package com.melvezo.maojiuhui.view.activity.im;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Draws the profile card once a profile that was not cached has been fetched.
 */
class UserInfoFetchCallback implements SimpleCallback<UserInfo> {
    private final UserProfileActivity activity;

    UserInfoFetchCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, UserInfo result, int code) {
        if (success && result != null) activity.updateUserInfoView();
    }
}
