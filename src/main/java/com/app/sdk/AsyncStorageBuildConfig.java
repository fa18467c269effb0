/*
 * Compile-time constants describing a release build with debugging, logging and analytics switched
 * off, and a boxed Long version code.
 */
package com.app.sdk;

public final class AsyncStorageBuildConfig {
    public static final String APPLICATION_ID = "com.reactnativecommunity.asyncstorage";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final boolean LOGGING_ENABLED = false;
    public static final boolean ANALYTICS_ENABLED = false;
    public static final Long VERSION_CODE = 6L;
}
