/*
 * Bridge handler whose subclasses receive a string, a map of arguments and a promise.
 */
package com.app.sdk;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/**
 * 描述桥接方法
 */
public abstract class ReactBridgeMethod extends BridgeHandler {
    public abstract void invoke(String s, ReadableMap map, Promise promise);
}
