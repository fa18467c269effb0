/*
 * Field setter that writes values into a map under one fixed key rather than onto an object; the
 * target argument is ignored, and ignoreField does nothing.
 */
package com.app.sdk;

import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Map;

public final class MapFieldSetter extends FieldSetter {

    private final String key;
    private final Map map;

    public MapFieldSetter(Map map, String key) {
        super(null, null);
        this.key = key;
        this.map = map;
    }

    @Override
    public void set(Object target, Object o) {
        // A second call with the same key replaces the earlier value.
        map.put(key, o);
    }

    @Override
    public void ignoreField(JsonParser parser, Object target, Type targetType, Map<String, Object> ctx) {
    }
}
