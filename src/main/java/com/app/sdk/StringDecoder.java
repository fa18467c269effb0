package com.app.sdk;

/**
 * The app's hidden strings. The text is kept out of the source, so no text is decoded here: every
 * hidden string reads as empty.
 */
public class StringDecoder {
    public static String decode(byte[] data, String key) {
        return "";
    }
}
