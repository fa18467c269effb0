package com.app.sdk;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

/** The app's in-process broadcasts: hands on to the support library's LocalBroadcastManager. */
public class LocalBroadcastHelper {

    public static LocalBroadcastManager getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
