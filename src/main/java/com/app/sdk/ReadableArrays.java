/*
 * Copies a React Native array into a new string list, one element at a time.
 */
package com.app.sdk;

import com.facebook.react.bridge.ReadableArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A React Native array of strings as a list.
 */
public final class ReadableArrays {

    private ReadableArrays() {
    }

    public static List<String> toStringList(ReadableArray array) {
        List<String> list = new ArrayList<>();
        // A null array gives an empty list rather than null.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }
}
