/*
 * Build constants: a package name, debug turned off, and a release build type.
 */
package com.app.sdk;

public final class AppConfig {

    public static final String PACKAGE_NAME = "com.imagepicker";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";

}
