package com.lorravex.zl;

import android.app.Application;
import android.content.Context;

/**
 * The application context (both fields start null until the SDK is initialised) and the platform
 * id.
 */
public class MyApplicationContext {
    public static Context context = null;
    public static Application application= null;

    /**
     * Id of the account platform that this SDK is; compared with config_platform_id to tell the
     * main platform from a sub-platform. platformId is the same value.
     */
    public static final String PLATFORM_ID = "maojiuhui";
    public static final String platformId = PLATFORM_ID;
}
