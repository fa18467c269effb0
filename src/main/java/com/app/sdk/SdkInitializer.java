package com.app.sdk;

import android.content.Context;

/** Starts the customer-service SDK with this build's key, once the Application has configured it. */
public class SdkInitializer {
    public static void init(Context context, SdkOptions options) {
        CustomerServiceHelper.getInstance().init(options.appKey, context);
    }
}
