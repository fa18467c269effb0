/*
 * Reaches the fwh controller only by reflection: each method loads the class by name at runtime,
 * looks up one public method, and invokes it on the instance that OnconSDK.getController returns
 * for that class. This file holds no compile-time reference to the controller type. Any failure,
 * including a missing class or method or an exception thrown inside the call, is logged. Query
 * methods then return an empty collection, and void methods simply return.
 */
package com.ralreno.oncon.app.im.util;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FwhUtil {

    public static List<String[]> queryFwhIdAndLabel() {
        try {
            String className = "com.ralreno.oncon.app.fwh.FwhController";
            Class clazz = Class.forName(className);
            Method queryFwhIdAndLabelMethod = clazz.getMethod("queryFwhIdAndLabel");
            // Unchecked cast: the element type is not checked here, so a wrong element type would
            // only surface later where an element is used as String[].
            return (List<String[]>) queryFwhIdAndLabelMethod.invoke(OnconSDK.getController(clazz));

        } catch (Throwable e) {
            Log.e(e);
        }
        // Fresh empty list on failure, so callers can iterate without a null check.
        return new ArrayList<String[]>();
    }

    public static Map<String, Object> getFwh(String fwhId){
        try {
            String className = "com.ralreno.oncon.app.fwh.FwhController";
            Class clazz = Class.forName(className);
            Method method = clazz.getMethod("queryFwhKVFromLocal", String.class);
            // fwhId is passed through as is; an empty HashMap is returned on failure, so callers
            // should not read an empty map as proof the record is absent.
            return (Map<String, Object>) method.invoke(OnconSDK.getController(clazz), fwhId);

        } catch (Throwable e) {
            Log.e(e);
        }
        return new HashMap<String, Object>();
    }

    public static void delFwh(String fwhId){
        try {
            String className = "com.ralreno.oncon.app.fwh.FwhController";
            Class clazz = Class.forName(className);
            Method method = clazz.getMethod("delFwh", String.class);
            // The invocation result is ignored, and failures are only logged.
            method.invoke(OnconSDK.getController(clazz),fwhId);

        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public static void dealFwhRefresh() {
        try {
            String className = "com.ralreno.oncon.app.fwh.FwhController";
            Class clazz = Class.forName(className);
            Method method = clazz.getMethod("queryFwhListFromServer");
            // Only triggers the server query; the result of the call, if any, is discarded here.
            method.invoke(OnconSDK.getController(clazz));

        } catch (Throwable e) {
            Log.e(e);
        }
    }
}
