package com.app.sdk;

import com.facebook.react.bridge.WritableMap;

/** Sends events to the JS side of the React screen in front (see {@link ReactBridge}). */
public class ReactEventEmitter {
    private static final ReactEventEmitter instance = new ReactEventEmitter();

    public static ReactEventEmitter getInstance() {
        return instance;
    }

    public void emit(String eventName, WritableMap data) {
        ReactBridge.getInstance().emitEvent(eventName, data);
    }
}
