package com.app.sdk;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.solneria.customer.CustomerServiceModule;
import com.solneria.customer.CustomerServiceViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the template's customer-service view manager, and the module that hands the SDK's
 * notices to JS, with the React Native host.
 */
public class NinthRnPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new CustomerServiceModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new CustomerServiceViewManager());
    }
}
