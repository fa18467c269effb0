/*
 * Writes info logs under one fixed tag, and error logs under whatever tag the caller passes.
 */
package com.common.account.util;

import android.util.Log;

/**
 * 应用日志, 统一的 tag.
 */
public class LogUtil {
    private static final String TAG = "MaoJiuHui";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
