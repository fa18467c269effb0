package com.app.sdk;

/**
 * The code hides its own strings behind this call. They stay hidden: decode hands back the
 * given fallback text unchanged and turns no bytes into text.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, String fallback) {
        return fallback;
    }
}
