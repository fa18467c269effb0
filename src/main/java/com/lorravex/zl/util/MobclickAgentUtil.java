/*
 * Logs analytics calls at info level under the MobclickAgentUtil tag. Event calls log the id, plus
 * the label or parameter map when given, and ignore the context. Resume, pause and page calls log
 * only the simple class name of what is passed in.
 */
package com.lorravex.zl.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Page and click events for the analytics service. The app ships no analytics SDK here, so the
 * events go to the log.
 */
public class MobclickAgentUtil {

    private static final String TAG = "MobclickAgentUtil";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.i(TAG, "event " + eventId + " " + params);
    }

    /**
     * This dereferences the context, so a null context throws NullPointerException here, unlike
     * the event overloads.
     */
    public static void onResumeClick(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPauseClick(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    /**
     * Any object is accepted as a page; only its simple class name reaches the log, and a null
     * page throws.
     */
    public static void onPageStart(Object page) {
        Log.i(TAG, "page start " + page.getClass().getSimpleName());
    }

    public static void onPageEnd(Object page) {
        Log.i(TAG, "page end " + page.getClass().getSimpleName());
    }
}
