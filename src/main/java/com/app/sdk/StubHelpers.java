package com.app.sdk;

import kotlin.SinceKotlin;

/**
 * Every method ignores its arguments and returns a fixed default: nothing, 0 or null. There are no
 * side effects.
 */
@SinceKotlin(version = "1.2")
public class StubHelpers {
    public static void stubVoidInt(int code) {
    }

    public static void stubVoidObject(Object arg) {
    }

    public static int stubZeroInt(int code) {
        return 0;
    }

    public static int stubZeroObject(Object arg) {
        return 0;
    }

    public static int stubZeroIntObjectObject(int code, Object first, Object second) {
        return 0;
    }

    public static int stubZeroIntObjectsFour(int code, Object first, Object second, Object third, Object fourth) {
        return 0;
    }

    public static int stubZeroIntLongLongObject(int code, long start, long end, Object arg) {
        return 0;
    }

    /**
     * The generic return type lets the null be assigned to any reference type without a cast.
     */
    public static <T> T stubNullInt(int code) {
        return null;
    }

    public static <T> T stubNullIntObjectObject(int code, Object first, Object second) {
        return null;
    }

    public static <T> T stubNullIntObjectsFour(int code, Object first, Object second, Object third, Object fourth) {
        return null;
    }

    public static <T> T stubNullIntLongLongObject(int code, long start, long end, Object arg) {
        return null;
    }

    public static <T> T stubNullObject(Object arg) {
        return null;
    }

    public static int stubIntLongObject(int code, long value, Object arg) {
        return 0;
    }

    public static <T> T stubNullIntLongObject(int code, long value, Object arg) {
        return null;
    }
}
