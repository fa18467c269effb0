/*
 * Caches device IDs, subscriber IDs, data states and SIM readiness for two SIM slots, read from
 * the runtime TelephonyManager by reflection. getInstance returns one shared instance and stores
 * the Context that refresh later uses, so it must run before refresh. Until refresh runs, the
 * getters return null, false, or the initial data state "0", which is not counted as connected.
 * refresh tries the Gemini method names first and, once any of those calls throws, repeats the
 * whole group with the plain names.
 */
package com.ralreno.oncon.api.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class SimInfo {
    private static final String TAG = "a";
    private String dataState1 = "0";
    private String dataState2 = "0";
    private String deviceId1;
    private String deviceId2;
    private static SimInfo instance = null;
    private String subscriberId1;
    private String subscriberId2;
    private static Context appContext;
    private boolean simReady1;
    private boolean simReady2;

    private SimInfo() {
    }

    /**
     * Every call replaces the stored Context, so refresh uses the Context from the most recent
     * caller.
     */
    public static synchronized SimInfo getInstance(Context context) {
	if (instance == null)
	    instance = new SimInfo();
	appContext = context;
	return instance;
    }

    public String getDeviceId2() {
	return deviceId2;
    }

    public boolean isSimReady1() {
	return simReady1;
    }

    public boolean isSimReady2() {
	return simReady2;
    }

    public boolean hasDeviceId2() {
	return deviceId2 != null;
    }

    public boolean isDataConnected1() {
	return TextUtils.equals(dataState1, "2")
		|| TextUtils.equals(dataState1, "1");
    }

    public boolean isDataConnected2() {
	return TextUtils.equals(dataState2, "2")
		|| TextUtils.equals(dataState2, "1");
    }

    public String getSubscriberId1() {
	return subscriberId1;
    }

    public String getSubscriberId2() {
	return subscriberId2;
    }

    /**
     * When a second device ID exists, it prefers a subscriber ID longer than one character,
     * checking slot 1 first. Example: subscriberId1 "" and subscriberId2 "ab" gives "ab".
     * Otherwise it returns slot 1's value as it is, which may be null.
     */
    public String getPreferredSubscriberId() {
	if (deviceId2 != null) {
	    if (subscriberId1 != null && subscriberId1.length() > 1)
		return subscriberId1;

	    if (subscriberId2 != null && subscriberId2.length() > 1)
		return subscriberId2;
	}

	return subscriberId1;
    }

    public void refresh() {
	TelephonyManager tm = (TelephonyManager) appContext
		.getSystemService(Context.TELEPHONY_SERVICE);

	// Device IDs are cleared first. A field not reached by a successful call keeps its earlier
	// value, so subscriber IDs and data states can survive a failed refresh.
	this.deviceId1 = null;
	this.deviceId2 = null;
	try {
	    this.deviceId1 = queryStringByReflection(appContext,
		    "getDeviceIdGemini", 0);
	    this.deviceId2 = queryStringByReflection(appContext,
		    "getDeviceIdGemini", 1);

	    this.subscriberId1 = queryStringByReflection(appContext,
		    "getSubscriberIdGemini", 0);
	    this.subscriberId2 = queryStringByReflection(appContext,
		    "getSubscriberIdGemini", 1);

	    this.dataState1 = queryStringByReflection(appContext,
		    "getDataStateGemini", 0);
	    this.dataState2 = queryStringByReflection(appContext,
		    "getDataStateGemini", 1);

	} catch (SimReflectException e) {
	    // 没有反射到
	    try {
		this.deviceId1 = queryStringByReflection(appContext,
			"getDeviceId", 0);
		this.deviceId2 = queryStringByReflection(appContext,
			"getDeviceId", 1);
		this.subscriberId1 = queryStringByReflection(appContext,
			"getSubscriberId", 0);
		this.subscriberId2 = queryStringByReflection(appContext,
			"getSubscriberId", 1);

		this.dataState1 = queryStringByReflection(appContext,
			"getDataState", 0);
		this.dataState2 = queryStringByReflection(appContext,
			"getDataState", 1);
	    } catch (SimReflectException ex) {

	    }
	}

	// This non-reflective state remains the result only if getSimStateGemini(0) and getSimState(0)
	// both throw.
	this.simReady1 = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	this.simReady2 = false;
	try {
	    this.simReady1 = isSimReadyByReflection(appContext,
		    "getSimStateGemini", 0);
	    this.simReady2 = isSimReadyByReflection(appContext,
		    "getSimStateGemini", 1);
	} catch (SimReflectException e) {
	    // 没有反射到
	    try {
		this.simReady1 = isSimReadyByReflection(appContext,
			"getSimState", 0);
		this.simReady2 = isSimReadyByReflection(appContext,
			"getSimState", 1);
	    } catch (SimReflectException ex) {

	    }
	}

    }

    /**
     * Calls a public int-argument method on the runtime TelephonyManager class with the slot
     * index. The slot counts as ready only when the result's string form parses to
     * SIM_STATE_READY. Any failure is wrapped in SimReflectException carrying the method name,
     * including a missing method, a non-numeric result or an exception from the call.
     */
    private static boolean isSimReadyByReflection(Context context,
	    String methodName, int _simId) throws SimReflectException {
	TelephonyManager tm = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
	try {
	    Class<?> clazz = Class.forName(tm.getClass().getName());
	    Method m = clazz.getMethod(methodName, int.class);
	    Object ret = m.invoke(tm, _simId);
	    return ret != null
		    && Integer.parseInt(ret.toString()) == TelephonyManager.SIM_STATE_READY;
	} catch (Exception ex) {
	    throw new SimReflectException(methodName);
	}
    }

    public String getDeviceId1() {
	return deviceId1;
    }

    private static String queryStringByReflection(Context context,
	    String methodName, int _simId) throws SimReflectException {
	TelephonyManager tm = (TelephonyManager) context
		.getSystemService(Context.TELEPHONY_SERVICE);
	try {
	    Class<?> clazz = Class.forName(tm.getClass().getName());
	    Method m = clazz.getMethod(methodName, int.class);
	    Object ret = m.invoke(tm, _simId);
	    // A null return is not treated as a failure, so the caller stores null for that slot.
	    if (null != ret) {
		return ret.toString();
	    }
	} catch (Exception ex) {
	    throw new SimReflectException(methodName);
	}
	return null;
    }

    /**
     * 获取id反射异常.
     */
    public static class SimReflectException extends Exception {
	private static final long serialVersionUID = -3241033488141442594L;

	public SimReflectException(String paramString) {
	    super(paramString);
	}
    }

}
