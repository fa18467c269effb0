package com.app.sdk;

public class ActivityLauncher2 {
    public static void prepareUri(String uriString, String params) {
        new ObjectIdentifier(uriString);
    }

    /**
     * Parses uriString into an ObjectIdentifier and passes it with params to the shared Navigator.
     */
    public static void dispatchUri(String uriString, String params) {
        ObjectIdentifier objectIdentifier = new ObjectIdentifier(uriString);
        Navigator.INSTANCE.navigate(objectIdentifier, params);
    }
}
