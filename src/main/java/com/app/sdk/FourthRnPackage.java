/*
 * Registers one native module with React Native, a new QrCodeModule built on the host's context
 * for each call, and no view managers.
 */
package com.app.sdk;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.melvezo.maojiuhui.rn.QrCodeModule;

import java.util.Collections;
import java.util.List;

/** Registers the template's native module QrCodeModule with the React Native host. */
public class FourthRnPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The type witness lets the single QrCodeModule be returned as an immutable List of
        // NativeModule.
        return Collections.<NativeModule>singletonList(new QrCodeModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
