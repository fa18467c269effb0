/*
 * Writes an int array as a compact fastjson array, so {1, 2, 3} becomes [1,2,3]. A null array
 * becomes [] when WriteNullListAsEmpty is enabled and null otherwise. INSTANCE is a shared
 * stateless instance.
 */
package com.app.sdk;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class IntArraySerializer implements ObjectSerializer {
    public static IntArraySerializer INSTANCE = new IntArraySerializer();

    @Override
    public final void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = serializer.getWriter();
        int[] array = (int[]) object;
        // Casting null to int[] succeeds, so a null object still reaches this check.
        if (object == null) {
            if (out.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }

        out.write('[');

        for (int i = 0; i < array.length; ++i) {
            // A comma goes before every element but the first, so an empty array writes [] and {5}
            // writes [5].
            if (i != 0) {
                out.write(',');
            }
            out.writeInt(array[i]);
        }
        out.write(']');
    }
}
