/*
 * Puts a crash stack trace into a new string map, one key per field, together with the device
 * maker, model, OS release and free heap.
 */
package com.bridelia.android_log_sdk.entity;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃信息: 堆栈和设备概况
 */
public class CrashDetails {

    public static Map<String, String> getCrashData(Context context, String stacktrace) {
        Map<String, String> data = new HashMap<>();
        data.put("error", stacktrace);
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("model", Build.MODEL);
        data.put("osVersion", Build.VERSION.RELEASE);
        // This is the free memory of this runtime's heap at the moment of the call, not device
        // RAM, written as a decimal byte count.
        data.put("freeMemory", String.valueOf(Runtime.getRuntime().freeMemory()));
        return data;
    }
}
