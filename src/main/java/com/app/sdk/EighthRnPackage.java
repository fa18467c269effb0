/*
 * Gives React Native one native module, a new IMPhotoModule built on the given context each time
 * the host asks, and no view managers.
 */
package com.app.sdk;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.im.library.IMPhotoModule;

import java.util.Collections;
import java.util.List;

/** Registers the template's native module IMPhotoModule with the React Native host. */
public class EighthRnPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new IMPhotoModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty immutable list, since this package adds no native UI components.
        return Collections.emptyList();
    }
}
