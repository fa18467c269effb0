/*
 * Logs screen-off, screen-on and unlock broadcasts to the log collector while registered at
 * runtime; the registered flag makes repeated register or unregister calls do nothing.
 */
package com.lorravex.zl.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bridelia.android_log_sdk.LogCollectorManager;

/**
 * Records in the event log when the screen is turned off, turned on and unlocked while the app is
 * in the foreground.
 */
public class ScreenActionReceiver extends BroadcastReceiver {

    /**
     * Tracks this instance's registration, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean registered;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any action other than these three is ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            LogCollectorManager.sharedInstance().recordInfo("screen off", true);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            LogCollectorManager.sharedInstance().recordInfo("screen on", true);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            LogCollectorManager.sharedInstance().recordInfo("screen unlocked", true);
        }
    }

    public void registerScreenActionReceiver(Context context) {
        if (registered) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off broadcasts reach only receivers registered in code, not ones declared
        // in the manifest, so registration happens here.
        context.registerReceiver(this, filter);
        registered = true;
    }

    public void unRegisterScreenActionReceiver(Context context) {
        if (!registered) return;
        context.unregisterReceiver(this);
        registered = false;
    }
}
