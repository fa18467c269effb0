/*
 * Registers a React Native native module under the name from getName and keeps the React
 * application context it was built with; it declares no methods callable from JavaScript.
 */
package com.melvezo.maojiuhui.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class MaojiuhuiModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MaojiuhuiModule";
    private ReactApplicationContext reactContext;

    public MaojiuhuiModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }


}
