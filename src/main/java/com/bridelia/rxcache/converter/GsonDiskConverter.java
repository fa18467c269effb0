/*
 * Turns values into UTF-8 JSON bytes and back with one Gson instance. read takes a Type, so
 * generic targets such as List<Foo> keep their element type.
 */
package com.bridelia.rxcache.converter;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * 磁盘缓存的读写格式: JSON (Gson)
 */
public class GsonDiskConverter {
    private final Gson gson = new Gson();

    public byte[] write(Object data) {
        return gson.toJson(data).getBytes(StandardCharsets.UTF_8);
    }

    public <T> T read(byte[] bytes, Type type) {
        return gson.fromJson(new String(bytes, StandardCharsets.UTF_8), type);
    }
}
