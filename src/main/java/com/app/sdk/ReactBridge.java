package com.app.sdk;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The template's link to React Native: the packages its hosts load, and events sent to the JS side
 * of the host that runs the current React screen.
 */
public class ReactBridge {
    private static final ReactBridge instance = new ReactBridge();
    private final List<ReactPackage> packages = new ArrayList<>();
    private ReactNativeHost host;

    public static ReactBridge getInstance() {
        return instance;
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }

    /** The host whose screen is in front. */
    public void setHost(ReactNativeHost host) {
        this.host = host;
    }

    /** Sends the event to JS; dropped while no React context is running. */
    public void emitEvent(String eventName, WritableMap data) {
        ReactContext context = host != null && host.hasInstance() ? host.getReactInstanceManager().getCurrentReactContext() : null;
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
        }
    }
}
