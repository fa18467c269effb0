/*
 * Holds the client IP, region code and ISP for the current user in a lazily created singleton. The
 * values are persisted as one JSON string under net_info in the user_net_info SharedPreferences
 * file. init must run first: it stores the context and loads any saved JSON into the fields, and
 * both saveNetInfo and clearNetInfo depend on the prefs and context it sets.
 */
package com.ralreno.oncon.api.core.im.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralreno.core.util.Log;

import org.json.JSONObject;

/**
 * 用户网络信息（IP/ISP/区域码）
 */
public class UserNetInfo {
    private static volatile UserNetInfo instance = null;
    private final static Object instanceLock = new Object();
    public static Context appContext;
    public String clientIp = "";
    public String regionCode = "";
    public String isp = "";
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;

    /**
     * Double-checked locking on the volatile field means threads racing on the first call share
     * one instance.
     */
    public static UserNetInfo getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new UserNetInfo();
                }
            }
        }
        return instance;
    }

    public static void clearNetInfo() {
        String netInfoKey = "net_info";
        String spKey = "user_net_info";
        // Uses the static appContext set by init. Dropping the instance makes the next getInstance
        // return an object with empty fields until init is called on it again.
        SharedPreferences prefs = appContext.getSharedPreferences(spKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.remove(netInfoKey);
        prefsEditor.commit();
        instance = null;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("clientIp", clientIp);
            json.put("regionCode", regionCode);
            // The "ISP" key matches loadFromJson, so toJson().toString() is a valid argument for
            // saveNetInfo and loadFromString.
            json.put("ISP", isp);
        } catch (Throwable t) {
            Log.e(t);
        }
        return json;
    }

    public void loadFromString(String src) {
        try {
            loadFromJson(new JSONObject(src));
        } catch (Throwable t) {
            Log.e(t);
        }
    }

    public void init(Context context) {
        appContext = context;
        String netInfoKey = "net_info";
        String spKey = "user_net_info";
        prefs = context.getSharedPreferences(spKey, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        String json = prefs.getString(netInfoKey, "");
        // When nothing is saved, the fields keep their current values.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        loadFromString(json);
    }

    public void saveNetInfo(String netInfo) {
        // 保存网络信息JSON（clientIp/regionCode/ISP）
        String netInfoKey = "net_info";
        // Only the stored string changes and the in-memory fields are not updated. prefs is null
        // unless init has run, and commit writes synchronously.
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(netInfoKey, netInfo);
        prefsEditor.commit();
    }

    public void loadFromJson(JSONObject json) {
        try {
            // getString throws on a missing key, so fields are assigned in order up to the first
            // missing one. For example, JSON holding only clientIp updates clientIp and keeps the
            // old regionCode and isp.
            clientIp = json.getString("clientIp");
            regionCode = json.getString("regionCode");
            isp = json.getString("ISP");
        } catch (Throwable t) {
            Log.e(t);
        }
    }

}
