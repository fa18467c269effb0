/*
 * When onNext is called, asks SmsObserver to read the code from the stored uri. onFail and
 * onRefuse do nothing, so in those cases no code is read.
 */
package com.lorravex.zl.components.smsview;

import android.net.Uri;

import com.solneria.util.permission.PermissionManager;

import java.util.List;

class ReadSmsPermissionCallback implements PermissionManager.PermissionCallback {
    final SmsObserver observer;
    final Uri uri;

    ReadSmsPermissionCallback(SmsObserver smsobserver, Uri uri) {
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
        SmsObserver.readCodeOf(observer, uri);
    }
}
