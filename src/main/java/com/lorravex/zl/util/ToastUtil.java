/*
 * Every overload ends in show, which drops a null context or empty text and builds the toast on
 * the application context when there is one.
 */
package com.lorravex.zl.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a toast; empty texts and a missing context are skipped.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) return;
        // Falls back to the given context only when getApplicationContext returns null.
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, duration).show();
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The null check comes before getString, which would otherwise throw on the resource lookup
     * with no context.
     */
    public static void showShort(Context context, int resId) {
        if (context != null) showShort(context, context.getString(resId));
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        if (context != null) showLong(context, context.getString(resId));
    }
}
