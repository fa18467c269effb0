package com.solneria.customer;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * The customer-service module of the React Native side: it hands the SDK's notices (unread count,
 * a tapped notification) to JavaScript as device events. Until a React context has created the
 * module, events are dropped.
 */
public class CustomerServiceModule extends ReactContextBaseJavaModule {

    private static ReactApplicationContext reactContext;

    public CustomerServiceModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "CustomerServiceModule";
    }

    public static void sendEventMap(String eventName, WritableMap params) {
        ReactApplicationContext context = reactContext;
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }
}
