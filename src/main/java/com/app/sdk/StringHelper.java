package com.app.sdk;

public class StringHelper {
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
