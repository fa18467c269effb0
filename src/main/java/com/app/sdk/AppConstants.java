/*
 * Compile-time constants for the host package name, build type and debug flag.
 */
package com.app.sdk;

public final class AppConstants {

    // 应用包名
    public static final String APP_PACKAGE = "com.example.host";

    // 编译模式
    public static final String BUILD_TYPE = "release";

    // 是否为debug模式
    public static final boolean DEBUG = false;

}
