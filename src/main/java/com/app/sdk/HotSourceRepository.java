/*
 * Keeps hot-update state in app-private SharedPreferences, where each call opens the file named by
 * name and reads or writes one key. The alias methods all forward to getString, putString, getInt
 * or putInt, so a value written through any name is read back by every other. Files never share
 * keys: the same key under two names holds two separate values.
 */
package com.app.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The hot-update state kept across starts: values in the named preference file under a key. The
 * read and write methods come in several names that do the same.
 */
public class HotSourceRepository {
    /**
     * Opened on every call rather than kept in a field; MODE_PRIVATE keeps the file readable only
     * by this app.
     */
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue when this file has never held the key.
     */
    public static String getString(Context context, String name, String key, String defaultValue) {
        return prefs(context, name).getString(key, defaultValue);
    }

    public static String readString(Context context, String name, String key, String defaultValue) {
        return getString(context, name, key, defaultValue);
    }

    public static String get(Context context, String name, String key, String defaultValue) {
        return getString(context, name, key, defaultValue);
    }

    public static String load(Context context, String name, String key, String defaultValue) {
        return getString(context, name, key, defaultValue);
    }

    /**
     * apply() returns before the disk write ends, but a read right after in the same process
     * already sees the new value.
     */
    public static void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    public static void put(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    public static void save(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    /**
     * Reading a key that holds a String through getInt throws ClassCastException, so each key
     * should keep one type.
     */
    public static int getInt(Context context, String name, String key, int defaultValue) {
        return prefs(context, name).getInt(key, defaultValue);
    }

    public static int readInt(Context context, String name, String key, int defaultValue) {
        return getInt(context, name, key, defaultValue);
    }

    public static void putInt(Context context, String name, String key, int value) {
        prefs(context, name).edit().putInt(key, value).apply();
    }

    public static void writeInt(Context context, String name, String key, int value) {
        putInt(context, name, key, value);
    }
}
