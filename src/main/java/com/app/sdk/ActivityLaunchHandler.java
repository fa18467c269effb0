/*
 * Launches an activity through TsmServiceClient with the KeyboardContext stored under the host's
 * package name, then removes that entry so it is used once.
 */
package com.app.sdk;

import android.os.Bundle;

public final class ActivityLaunchHandler extends ActivityLaunchCallback {

    public final TsmServiceClient host;

    private int requestCode = 1000;

    public ActivityLaunchHandler(TsmServiceClient host) {
        this.host = host;
    }

    @Override
    public final void startActivity(String packageName, String realCallerFilePath, int intentFlags, Bundle args) {
        // Both calls pass the same host and requestCode, which stays 1000 here.
        TsmServiceClient.startActivity((KeyboardContext) TsmServiceClient.getKeyboardContextMap(host, requestCode).get(TsmServiceClient.getPackageName(host)), packageName, realCallerFilePath, intentFlags, args);
        TsmServiceClient.getKeyboardContextMap(host, requestCode).remove(TsmServiceClient.getPackageName(host));
    }
}
