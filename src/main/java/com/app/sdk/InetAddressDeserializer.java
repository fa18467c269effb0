/*
 * Turns a parsed JSON value into an InetAddress. Null and empty strings give null; a name that
 * cannot be resolved becomes a JSONException carrying the UnknownHostException.
 */
package com.app.sdk;

import com.google.gson.JsonParser;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressDeserializer implements ValueDeserializer {
    public final static InetAddressDeserializer INSTANCE = new InetAddressDeserializer();

    @Override
    public <T> T deserialize(JsonParser parser, Type clazz, Object fieldName) {
        InetAddress address;
        // A parsed value that is not a String fails here with ClassCastException.
        String input = (String) parser.parse();
        if (input == null) {
            return null;
        }

        if (input.length() == 0) {
            return (T) null;
        }

        try {
            // A literal IP string is parsed without lookup; a host name triggers name resolution,
            // which can block.
            address = InetAddress.getByName(input);
        } catch (UnknownHostException e) {
            throw new JSONException("deserialize error", e);
        }

        return (T) address;
    }

    @Override
    public int size() {
        return 4;
    }
}
