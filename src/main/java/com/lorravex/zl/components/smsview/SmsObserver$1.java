package com.lorravex.zl.components.smsview;

import android.net.Uri;

import com.solneria.util.permission.PermissionManager;

import java.util.List;

/**
 * Permission callback: once granted, hands the uri back to the observer; a denial does nothing.
 */
class SmsObserver$1 implements PermissionManager.PermissionCallback {
    final SmsObserver observer;
    final Uri uri;

    SmsObserver$1(SmsObserver smsobserver, Uri uri) {
        observer = smsobserver;
        this.uri = uri;
    }

    @Override
    public void onFail(List<String> list) {
    }

    @Override
    public void onRefuse(List<String> list) {
    }

    @Override
    public void onNext() {
        SmsObserver.access$6800(observer, uri);
    }
}
