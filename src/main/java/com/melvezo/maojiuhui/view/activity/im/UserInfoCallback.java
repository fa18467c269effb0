package com.melvezo.maojiuhui.view.activity.im;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * Fresh profile data from the IM server: the names on the card are drawn again.
 */
class UserInfoCallback extends RequestCallbackWrapper<List<NimUserInfo>> {
    private final UserProfileActivity activity;

    UserInfoCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
        if (result != null && !activity.isFinishing()) activity.updateUserOperatorView();
    }
}
