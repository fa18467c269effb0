package com.app.sdk;

public class StringChecker {
    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }
}
