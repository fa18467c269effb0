package com.app.sdk;

import android.content.Context;

/**
 * Starts the customer-service SDK once the Application has configured it
 * ({@link CustomerServiceHelper#configure}); the options name the key and mode of this build.
 */
public class SdkInitializer {
    public static void init(Context context, SdkOptions options) {
        CustomerServiceHelper.getInstance().initSdk();
    }
}
