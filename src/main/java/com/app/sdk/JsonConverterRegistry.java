/*
 * Turns JSON text, or an already parsed value, into an object of a requested type by trying
 * registered converters in order. fromJson trims the text, wraps array-like text in a and
 * object-like text in b, and passes any other text on as the string itself. convert then returns
 * the first non-null result.
 */
package com.app.sdk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;
import org.json.alipay.b;

public final class JsonConverterRegistry {
    public static List<ClassExclusion> CONVERTERS = new ArrayList<>();

    static {
        CONVERTERS.add(new IdentityConverter());
        CONVERTERS.add(new StringConverter());
        CONVERTERS.add(new NumberConverter());
        CONVERTERS.add(new BooleanConverter());
        CONVERTERS.add(new ListConverter());
        CONVERTERS.add(new MapConverter());
        CONVERTERS.add(new ArrayConverter());
        CONVERTERS.add(new BeanConverter());
    }

    public final static <T> T convert(Object data, Type paramClass) {
        // Registration order decides priority. A converter whose shouldSkipClass returns true for
        // the raw type is asked to deserialize, and the first non-null value wins. The result is
        // null when none produces one.
        for (ClassExclusion converter : CONVERTERS) {
            Class<?> _class = ReflectionUtils.getRawType(paramClass);

            if (converter.shouldSkipClass(_class)) {
                Object value = converter.deserialize(data, paramClass);

                if (value != null) {
                    return (T) value;
                }
            }
        }

        return null;
    }

    public final static Object fromJson(String json, Type paramClass) {
        if (json == null || json.length() == 0) {
            return null;
        }

        json = json.trim();
        Object object = null;

        if (json.startsWith("[") && json.endsWith("]")) {
            object = new a(json);
        } else if (json.startsWith("{") && json.endsWith("}")) {
            object = new b(json);
        } else {
            // 基本类型
            return convert(json, paramClass);
        }

        return convert(object, paramClass);
    }
}
