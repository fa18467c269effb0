/*
 * Collects device, app and network details as strings from Android system services, package data
 * and the IP record held by LogCollectorManager. getDeviceInfo joins them into one compact JSON
 * string for upload. Several getters catch their own failures and return an empty string, null or
 * -1 instead of throwing. fillJSONIfValuesNotEmpty then drops empty and null values, so the JSON
 * carries only what was found. The static packageName, versionName and channel fields are
 * process-wide: their setters change what later getDeviceInfo calls report.
 */
package com.bridelia.android_log_sdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.android_log_sdk.entity.IPAddressVO;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备信息
 * 主要用于收集设备信息, 并将设备信息转为json字符串以备上报.
 */
public class DeviceInfo {

    /**
     * Cached package name; empty means not yet resolved, so getPackageName fills it from the
     * Context on first use and keeps it afterwards.
     */
    private static String packageName = "";
    /**
     * Override for the reported version name; while it is empty or null, getVersionName reads the
     * name from PackageManager instead.
     */
    private static String versionName = "";
    /**
     * Channel reported under cl in getDeviceInfo; it stays internal until setChannel replaces it.
     */
    private static String channel = "internal";

    public static String getOS()
    {
        return "Android";
    }

    public static String getOSVersion()
    {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceModel()
    {
        return android.os.Build.MODEL;          // the end-user-visible name for the end product.
    }

    public static String getDeviceId(Context context) {
        DeviceUUIDFactory factory = new DeviceUUIDFactory();
        return factory.getDeviceId();
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        DeviceInfo.channel = channel;
    }

    /**
     * Reads the default display's pixel metrics and returns width x height, e.g. widthPixels 1080
     * and heightPixels 2340 give 1080x2340. Any failure, such as a missing WindowManager, returns
     * an empty string, so the r key is left out of getDeviceInfo.
     */
    public static String getResolution(Context context) {
        String screenWidth = "";
        String screenHeight = "";
        try {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            screenWidth = "" + displayMetrics.widthPixels;
            screenHeight = "" + displayMetrics.heightPixels;
        } catch (Exception e) {
            if(LogCollectorManager.sharedInstance().isDebugMode()){
                Log.i(LogCollectorManager.TAG, "Device resolution cannot be determined");
            }
            return "";
        }
        return screenWidth + "x" + screenHeight;
    }

    /**
     * Maps the exact densityDpi to a bucket label. A value equal to none of the listed constants
     * returns an empty string, which getDeviceInfo then omits. Nothing here is caught, so a null
     * Context throws to the caller.
     */
    static String getDensity(Context context) {
        String densityName = "";
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        switch(metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityName = "LDPI";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityName = "MDPI";
                break;
            case DisplayMetrics.DENSITY_TV:
                densityName = "TVDPI";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityName = "HDPI";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityName = "XHDPI";
                break;
            case DisplayMetrics.DENSITY_400:
                densityName = "XMHDPI";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityName = "XXHDPI";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityName = "XXXHDPI";
        }
        return densityName;
    }

    /**
     * Returns the network operator name, or an empty string when there is no TelephonyManager or
     * the name is null or empty, so callers never receive null.
     */
    public static String getCarrier(Context context)
    {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = "";
        if (manager != null) {
            carrierName = manager.getNetworkOperatorName();
        }
        if (carrierName == null || carrierName.length() == 0) {
            carrierName = "";
            if(LogCollectorManager.sharedInstance().isDebugMode()){
                Log.i(LogCollectorManager.TAG, "No carrier found");
            }
        }
        return carrierName;
    }

    /**
     * Resolves lazily: the first call with an empty or null cache stores context.getPackageName().
     * Later calls return the cache without touching the Context. setPackageName can replace the
     * value at any time.
     */
    public static String getPackageName(Context context){
        if (packageName == null || "".equals(packageName)) {
            packageName = context.getPackageName();
        }
        return packageName;
    }
    public static void setPackageName(String packageName) {
        DeviceInfo.packageName = packageName;
    }

    /**
     * A non-empty override set through setVersionName wins. Otherwise the name is read from
     * PackageManager on each call and not stored. If that lookup fails, the empty or null override
     * that was checked first is returned.
     */
    public static String getVersionName(Context context){
        String result = versionName;
        if (result != null && !"".equals(result)) {
            return result;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            result = pi.versionName;
        } catch (Exception e) {
            if(LogCollectorManager.sharedInstance().isDebugMode()){
                Log.i(LogCollectorManager.TAG, "no app versionName found");
            }
        }
        return result;
    }
    public static void setVersionName(String versionName) {
        DeviceInfo.versionName = versionName;
    }

    /**
     * Reads from PackageManager on every call and returns -1 when the lookup fails.
     */
    public static int getVersionCode(Context context){
        int result = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            result = pi.versionCode;
        } catch (Exception e) {
            if(LogCollectorManager.sharedInstance().isDebugMode()){
                Log.i(LogCollectorManager.TAG, "no app versionCode found");
            }
        }
        return result;
    }

    /**
     * Returns the string meta-data entry for key from the application's manifest meta-data. It
     * returns null when the Context or key is missing, when no meta-data exists, when the value
     * under key is not a string, or when the lookup throws.
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (Exception e) {
            if(LogCollectorManager.sharedInstance().isDebugMode()){
                Log.i(LogCollectorManager.TAG, "no app MetaData found");
            }
        }

        return resultData;
    }

    /**
     * Takes the IP from the record LogCollectorManager holds. It returns an empty string when
     * there is no record and null when the record has no IP; getDeviceInfo skips both.
     */
    public static String getIpAddress()
    {
        IPAddressVO ipAddressVO = LogCollectorManager.sharedInstance().getIpAddressVO();
        String ip = "";
        if (ipAddressVO != null){
            ip = ipAddressVO.getIp();
        }
        return ip;
    }

    /**
     * Joins country, area, region, city and ISP with single spaces, e.g. A, B, C, D, E give A B C
     * D E. No record gives an empty string, while a record with a null field appends the text null
     * in its place.
     */
    public static String getAddress()
    {
        StringBuilder builder = new StringBuilder();
        IPAddressVO ipAddressVO = LogCollectorManager.sharedInstance().getIpAddressVO();
        if (ipAddressVO != null){
            builder.append(ipAddressVO.getCountry());
            builder.append(" ");
            builder.append(ipAddressVO.getArea());
            builder.append(" ");
            builder.append(ipAddressVO.getRegion());
            builder.append(" ");
            builder.append(ipAddressVO.getCity());
            builder.append(" ");
            builder.append(ipAddressVO.getIsp());
        }
        return builder.toString();
    }

    /**
     * Calls twelve getters and pairs each result with the short key before it, then serializes the
     * object. A key whose value came back empty or null is absent from the output, so consumers
     * must treat every key as optional.
     */
    public static String getDeviceInfo(Context context)
    {
        JSONObject json = new JSONObject();

        fillJSONIfValuesNotEmpty(json,
                "d", getDeviceModel(),
                "i", getDeviceId(context),
                "c", getOS(),
                "s", getOSVersion(),
                "o", getCarrier(context),
                "p", getPackageName(context),
                "v", getVersionName(context),
                "r", getResolution(context),
                "a", getAddress(),
                "dr", getDensity(context),
                "ip", getIpAddress(),
                "cl", getChannel()
        );

        return json.toString();
    }

    /**
     * Treats vals as alternating keys and values, e.g. ("d", "X", "o", "") puts only d. An odd
     * count or no arguments writes nothing. An exception from put ends the loop silently, so later
     * pairs are skipped while earlier ones stay in json.
     */
    static void fillJSONIfValuesNotEmpty(JSONObject json, String... vals)
    {
        try {
            if (vals.length > 0 && vals.length % 2 == 0) {
                for (int i = 0; i < vals.length; i += 2) {
                    String key = vals[i];
                    String value = vals[i + 1];
                    if (value != null && value.length() > 0) {
                        json.put(key, value);
                    }
                }
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Looks only at the interface named wlan0, ignoring case, and formats its hardware address as
     * colon-separated uppercase hex pairs, e.g. bytes 0x0A, 0x1B, 0xFF give 0A:1B:FF. It returns
     * an empty string when no such interface exists or it has no address. On error it records the
     * message through LogCollectorManager instead of throwing.
     */
    public static String getMacAddr() {
        String macAddr = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macAddrBytes = nif.getHardwareAddress();
                if (macAddrBytes == null) {
                    return "";
                }

                StringBuilder macBuilder = new StringBuilder();
                for (byte b : macAddrBytes) {
                    macBuilder.append(String.format("%02X:",b));
                }

                // Drops the trailing colon left by the loop; the guard covers an empty address
                // array.
                if (macBuilder.length() > 0) {
                    macBuilder.deleteCharAt(macBuilder.length() - 1);
                }
                macAddr = macBuilder.toString();
                break;
            }

        } catch (Exception e) {
            // The prefix is joined to the message with no separator.
            LogCollectorManager.sharedInstance().recordInfo("DeviceInfo" + e.getLocalizedMessage());
        }
        return macAddr;
    }
}
