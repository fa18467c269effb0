package com.app.sdk;

import com.facebook.react.ReactPackage;

/** Where the Application registers the React packages of its hosts. */
public class RnManager {
    private static final RnManager instance = new RnManager();

    public static RnManager getInstance() {
        return instance;
    }

    public RnManager addPackage(ReactPackage reactPackage) {
        ReactBridge.getInstance().getPackages().add(reactPackage);
        return this;
    }
}
