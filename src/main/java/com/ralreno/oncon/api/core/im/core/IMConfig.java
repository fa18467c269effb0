/*
 * Holds the app's IM settings as one lazily created shared instance. loadMetaData copies string
 * entries from the application's manifest meta-data into public fields, and other code then reads
 * those fields directly. Two small enums map the sandbox mode and the notification switch to the
 * string codes "0" and "1".
 */
package com.ralreno.oncon.api.core.im.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class IMConfig {

    public static boolean enabled = true;

    /**
     * Created on the first getInstance call and then returned to every later caller; nothing in
     * this class resets it.
     */
    private static IMConfig instance;

    /**
     * Each key field starts as an empty string. loadMetaData overwrites it with Bundle.getString,
     * which yields null when the manifest lacks that key, so after loading an absent key reads as
     * null, not "".
     */
    public String appKey = "";
    public String oconAppId = "";
    public String huaweiAppId = "";
    public String xiaomiAppId = "";
    public String xiaomiAppKey = "";
    public String oppoAppId = "";
    public String oppoAppKey = "";
    public String oppoAppSecret = "";
    public String vivoAppId = "";
    public String vivoAppKey = "";
    public String vivoAppSecret = "";

    public static IMConfig getInstance() {
        if (instance == null) {
            instance = new IMConfig();
        }
        return instance;
    }

    /**
     * Returns false only when the application has no meta-data bundle, and then every field keeps
     * its prior value. Otherwise each key is read in its own try block, so one failing read does
     * not stop the rest, and the method returns true even if some keys were absent.
     */
    public boolean loadMetaData(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            com.ralreno.core.util.Log.e("ImConfig", e.getMessage());
            // A missing own package becomes an unchecked exception, so a caller such as
            // ImCore.init stops at this point rather than continuing without configuration.
            throw new RuntimeException("找不到ApplicationInfo");
        }
        Bundle metaData = applicationInfo.metaData;
        if (metaData == null) {
            com.ralreno.core.util.Log.i("ImConfig", "no meta-data");
            return false;
        }
        try {
            appKey = metaData.getString("ONCONIM_APPKEY");
        } catch (Throwable t) {
            com.ralreno.core.util.Log.e(t);
        }
        try {
            xiaomiAppId = metaData.getString("xiaomi_appid");
        } catch (Throwable t) {
            com.ralreno.core.util.Log.e(t);
        }
        try {
            xiaomiAppKey = metaData.getString("xiaomi_appkey");
        } catch (Throwable t) {
            com.ralreno.core.util.Log.e(t);
        }
        try {
            huaweiAppId = metaData.getString("huawei_appid");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            oppoAppId = metaData.getString("oppo_appid");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            oppoAppKey = metaData.getString("oppo_appkey");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            oppoAppSecret = metaData.getString("oppo_appsecret");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            vivoAppId = metaData.getString("vivo_appid");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            vivoAppKey = metaData.getString("vivo_appkey");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            vivoAppSecret = metaData.getString("vivo_appsecret");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            oconAppId = metaData.getString("oncon_appid");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return true;
    }

    /**
     * getValue gives "0" for PRODUCT and "1" for DEBUG.
     */
    public enum Sandbox {

        PRODUCT ("0"),
        DEBUG ("1");

        private String value;

        private Sandbox(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * getValue gives "0" for OPEN and "1" for CLOSE, so "0" means the switch is on here.
     */
    public enum Ntfyopen {

        OPEN ("0"),
        CLOSE ("1");

        private String value;

        private Ntfyopen(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }
}
