/*
 * Holds compile-time build metadata: a version code with its matching name, package name strings,
 * a disabled debug flag, a release build type with empty suffix, and a directory name.
 */
package com.app.sdk;

public final class SdkConstants {

    public static final int VERSION_CODE = 3502;

    public static final String PACKAGE_NAME = "com.heytap.mcssdk";

    public static final boolean DEBUG = false;

    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.heytap.mcssdk";

    public static final String BUILD_TYPE = "release";

    public static final String BUILD_SUFFIX = "";

    public static final String VERSION_NAME = "3.5.2";

    /** Directory of the installed React Native bundle. */
    public static final String FILE_DIR = "bundle";

}
