/*
 * Fixed build metadata for the location library: package names, build type, flavor, version and
 * debug flag.
 */
package com.app.sdk;

public final class LibraryConfig {

    public static final String LOCATION_PACKAGE = "com.example.location";
    /**
     * Deprecated alias holding the same value as LOCATION_PACKAGE.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE = "com.example.location";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final String VERSION_NAME = "1.0.0";

    public static final int VERSION_CODE = 1;

    public static final boolean DEBUG_MODE = false;

}
