package com.melvezo.maojiuhui.common;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Result of the IM login that CustomUserManager.loginIM starts; a success starts the unread
 * counter for the logged-in account.
 */
class LoginCallback implements RequestCallback<LoginInfo> {
    final CustomUserManager manager;

    LoginCallback(CustomUserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(LoginInfo info) {
        Log.i("CustomUserManager", "IM login: " + info.getAccount());
        com.melvezo.maojiuhui.base.IMUnReadMsgManager.sharedInstance().onStart();
    }

    @Override
    public void onFailed(int code) {
        Log.w("CustomUserManager", "IM login failed: " + code);
    }

    @Override
    public void onException(Throwable exception) {
        Log.w("CustomUserManager", "IM login error", exception);
    }
}
