/*
 * Supplies React Native with a single native module, a fresh IMModule bound to the supplied
 * context on every call, and no view managers.
 */
package com.app.sdk;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.solneria.im.IMModule;

import java.util.Collections;
import java.util.List;

/** Registers the template's native module IMModule with the React Native host. */
public class FifthRnPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The explicit type argument types the immutable singleton list as List of NativeModule,
        // not of IMModule.
        return Collections.<NativeModule>singletonList(new IMModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
