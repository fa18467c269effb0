/*
 * Supplies the SDK version string from one constant through a static getter.
 */
package com.app.sdk;

public class SdkVersion {

    private static final String VERSION = "1.1.5.304";

    public static String getVersion() {
        return VERSION;
    }

}
