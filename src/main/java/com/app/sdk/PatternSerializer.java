/*
 * fastjson serializer that writes a java.util.regex.Pattern as its source text, or writes JSON
 * null for a null value. One shared instance is exposed as INSTANCE.
 */
package com.app.sdk;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.regex.Pattern;

public class PatternSerializer implements ObjectSerializer {
    public static final PatternSerializer INSTANCE = new PatternSerializer();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        if (object == null) {
            serializer.writeNull();
        } else {
            // Only the regex text is written. Flags given when the Pattern was compiled are lost,
            // so reading the JSON back yields the expression without them.
            serializer.write(((Pattern) object).pattern());
        }
    }
}
