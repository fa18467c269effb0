/*
 * One shared Gson converts between objects and JSON. The list and map methods build a
 * parameterized Type with TypeToken, because a plain Class loses the element types to erasure.
 */
package com.bridelia.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON 与对象互转 (Gson)
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> List<T> jsonToBeanList(String json, Class<T> clazz) {
        // Without the parameterized type, Gson would fill the list with its own generic maps
        // instead of T objects.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <K, V> Map<K, V> jsonToMap(String json, Class<K> keyClass, Class<V> valueClass) {
        return gson.fromJson(json, TypeToken.getParameterized(Map.class, keyClass, valueClass).getType());
    }
}
