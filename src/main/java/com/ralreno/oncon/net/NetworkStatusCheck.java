/*
 * Answers network questions from the ConnectivityManager's active network: whether one is
 * connected, whether it is wifi or mobile, and, through the TelephonyManager, whether no call is
 * going on.
 */
package com.ralreno.oncon.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network state from the ConnectivityManager. */
public class NetworkStatusCheck {

    private final Context context;

    public NetworkStatusCheck(Context context) {
        this.context = context;
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active; every caller treats null as
        // not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetType(Context context) {
        NetworkInfo info = active(context);
        // A network that is active but not connected counts as "none".
        if (info == null || !info.isConnected()) return "none";
        // Any connected type other than wifi is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public boolean checkNetWorkAvliable() {
        return isNetworkConnected(context);
    }

    public boolean checkWifiNetStatus() {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean checkMobileNetStatus() {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public boolean isPhoneIdle() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // No TelephonyManager counts as idle.
            return tm == null || tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            // When the call state cannot be read, the phone is taken to be idle.
            return true;
        }
    }
}
