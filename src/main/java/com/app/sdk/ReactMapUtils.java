package com.app.sdk;

import com.bridelia.utils.GsonUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

/** Turns JSON text into a map that can go to React Native's JS side. */
public class ReactMapUtils {
    public static WritableMap toWritableMap(String json) {
        Map<String, Object> map = GsonUtil.jsonToMap(json, String.class, Object.class);
        return Arguments.makeNativeMap(map == null ? new HashMap<String, Object>() : map);
    }
}
