package com.app.sdk;

import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.regex.Pattern;

public class PatternTypeAdapter implements ValueDeserializer {
    public static final PatternTypeAdapter INSTANCE = new PatternTypeAdapter();

    @Override
    public int size() {
        return 4;
    }

    @Override
    public <T> T deserialize(JsonParser jsonParser, Type type, Object obj) {
        Object pattern = jsonParser.parse();
        T result = null;
        if (pattern != null) {
            // A null value yields null. Anything else must be a String, compiled as a regex, and
            // invalid syntax throws.
            result = (T) Pattern.compile((String) pattern);
        }
        return result;
    }
}
