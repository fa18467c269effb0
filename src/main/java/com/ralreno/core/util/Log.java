/*
 * Every message passes the LOG_LEVEL filter, which OnconSDK.config sets from the SDK options; the
 * overloads without a tag log under TAG.
 */
package com.ralreno.core.util;

/**
 * Log of the IM core: writes to android.util.Log under one tag when the level allows it.
 * LOG_LEVEL follows android.util.Log's levels (VERBOSE 2 ... ERROR 6); eNU logs an error that is
 * not meant for the user.
 */
public class Log {

    public static final String TAG = "oncon";

    /**
     * VERBOSE logs everything; at DEBUG (3) the v calls (2) are dropped, and at ERROR (6) only e
     * and eNU remain.
     */
    public static int LOG_LEVEL = android.util.Log.VERBOSE;

    private static boolean allowed(int level) {
        return level >= LOG_LEVEL;
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        // A null message is logged as the text "null".
        if (allowed(android.util.Log.VERBOSE)) android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (allowed(android.util.Log.DEBUG)) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (allowed(android.util.Log.INFO)) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (allowed(android.util.Log.ERROR)) android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (allowed(android.util.Log.ERROR)) android.util.Log.e(tag, String.valueOf(msg), t);
    }

    public static void e(String msg, Throwable t) {
        e(TAG, msg, t);
    }

    public static void e(Throwable t) {
        e(TAG, "", t);
    }

    public static void e(Object o) {
        // Chooses by runtime type, so a Throwable passed as Object still logs its stack trace.
        if (o instanceof Throwable) e((Throwable) o);
        else e(String.valueOf(o));
    }

    public static void eNU(Throwable t) {
        eNU(TAG, t);
    }

    public static void eNU(String tag, Throwable t) {
        // Same output as e with an empty message.
        e(tag, "", t);
    }
}
