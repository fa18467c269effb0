package com.solneria.location.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.app.sdk.LocationRequester;

/**
 * 获取位置信息
 */
public class LocationModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactContext;

    public LocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * The map holds the options of the request. The promise goes to LocationRequester, so this
     * method resolves nothing itself.
     */
    @ReactMethod
    public void getUserLocation(ReadableMap map, Promise promise) {
        // 使用sdk提供的获取地理位置的API
        LocationRequester.requestLocation(this.reactContext, map, promise);
    }

    @Override
    public String getName() {
        // JS reaches this module as "RNUserLocation", not by its class name.
        return "RNUserLocation";
    }
}
