/*
 * Receives connectivity broadcasts and, when Wi-Fi is connected and the shared LogUploadConfig
 * allows connection-change checks, asks the LogCollectorManager singleton to send pending events
 * at the configured upload level.
 */
package com.bridelia.android_log_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null Wi-Fi entry, a mobile-only connection or a disabled check all end without
        // sending.
        if (mWifi != null && mWifi.isConnected() && LogUploadConfig.getInstance().isConnectionChangeCheck()) {
            LogCollectorManager.sharedInstance().sendEventsIfNeeded(LogUploadConfig.getInstance().getUploadLevel());
        }
    }
}
