/*
 * Contract for building a typed object from a JSON parser, plus a size query.
 */
package com.app.sdk;

import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public interface ObjectDeserializer {

    <T> T deserialize(JsonParser parser, Type type, Object fieldName);

    int size();
}
