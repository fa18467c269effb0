/*
 * Converts between JSON text and objects, lists or maps through one shared Gson instance. The list
 * and map readers build a parameterized type so elements come back as the given classes, and all
 * of them end in read, which turns null, empty or unparseable text into null.
 */
package com.app.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON text to and from objects, lists and maps with Gson. Text that isn't valid JSON of the
 * asked shape gives null.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** A JSON array of T. */
    public static <T> List<T> fromJson(String json, Class<T> itemClass) {
        // fromJson and parseList are aliases of parseArray, as the map variants are of parseMap.
        return parseArray(json, itemClass);
    }

    public static <T> List<T> parseArray(String json, Class<T> itemClass) {
        // Builds ArrayList<itemClass> at run time, so elements are decoded as itemClass and not as
        // generic maps.
        return read(json, TypeToken.getParameterized(ArrayList.class, itemClass).getType());
    }

    public static <T> List<T> parseList(String json, Class<T> itemClass) {
        return parseArray(json, itemClass);
    }

    public static <K, V> Map<K, V> fromJson(String json, Class<K> keyClass, Class<V> valueClass) {
        return parseMap(json, keyClass, valueClass);
    }

    public static <K, V> Map<K, V> fromJsonToMap(String json, Class<K> keyClass, Class<V> valueClass) {
        return parseMap(json, keyClass, valueClass);
    }

    public static <K, V> Map<K, V> parseMap(String json, Class<K> keyClass, Class<V> valueClass) {
        // The result is a HashMap; Gson converts the JSON's string keys to keyClass.
        return read(json, TypeToken.getParameterized(HashMap.class, keyClass, valueClass).getType());
    }

    private static <T> T read(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
