package com.app.sdk;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.regex.Pattern;

public class PatternSerializer implements ObjectSerializer {
    public static final PatternSerializer INSTANCE = new PatternSerializer();

    @Override
    public void write(JSONSerializer jSONSerializer, Object obj, Object obj2, Type type, int features) throws IOException {
        if (obj == null) {
            jSONSerializer.writeNull();
        } else {
            jSONSerializer.write(((Pattern) obj).pattern());
        }
    }
}
