/*
 * Fixed build constants. As static final primitives and strings they are compile-time constants,
 * inlined into the code that reads them.
 */
package com.app.sdk;

public final class BuildInfo {

    /**
     * 路由包名
     */
    public static final String ROUTER_PACKAGE_NAME = "com.solneria.router";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 12;

    public static final String VERSION_NAME = "0.4.1";

}
