/*
 * React package that gives the host one native module, LocationModule, built on the given
 * application context, and no view managers.
 */
package com.app.sdk;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.solneria.location.rn.LocationModule;

import java.util.Collections;
import java.util.List;

/** Registers the template's native module LocationModule with the React Native host. */
public class SeventhRnPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module instance is created each time the host asks for modules.
        return Collections.<NativeModule>singletonList(new LocationModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package adds no custom native views.
        return Collections.emptyList();
    }
}
