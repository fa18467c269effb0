/*
 * Contributes ReactTbsViewManager as its only view manager, and no native modules, to the React
 * Native host that asks this package for both lists.
 */
package com.app.sdk;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.melvezo.maojiuhui.common.components.ReactTbsViewManager;

import java.util.Collections;
import java.util.List;

/** Registers the template's view manager ReactTbsViewManager with the React Native host. */
public class TenthRnPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new manager is built on every call rather than shared between React contexts.
        return Collections.<ViewManager>singletonList(new ReactTbsViewManager());
    }
}
