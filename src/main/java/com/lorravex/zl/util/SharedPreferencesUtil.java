/*
 * Static helpers that each open a named private preferences file, then read one typed value
 * (boolean, String, long or int) with a caller default, write one value, or empty the whole file.
 * No state is kept between calls: every method fetches the SharedPreferences object again, and
 * each writer commits before returning, so a getter called afterwards sees the new value. The
 * three public string constants are not read inside this class.
 */
package com.lorravex.zl.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorravex.zl.MyApplicationContext;

/**
 * Every method opens the named preferences file with Context.MODE_PRIVATE through
 * MyApplicationContext.context, so that static must be set before any call here.
 */
public class SharedPreferencesUtil {

    public final static String userNameKey = "userLogin_sharedPreferences_userName_key";
    public final static String saveUserNamePrefs = "userLogin_sharedPreferences_save_userName";
    public final static String rnKey = "rn_key";

    /**
     * get SharedPreferences Boolean Value
     * @param sharedPreferencesName name
     * @param key key
     * @param defalt default value
     * @return Value
     */
    public static boolean getBooleanSPValue(String sharedPreferencesName, String key, Boolean defalt) {
        SharedPreferences prefs = MyApplicationContext.context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // The Boolean default is unboxed for getBoolean, so a null default throws
        // NullPointerException; if the key holds a value of another type, SharedPreferences throws
        // ClassCastException.
        return prefs.getBoolean(key, defalt);
    }


    /**
     * set SharedPreferences Boolean Value
     * @param sharedPreferencesName name
     * @param key key
     * @param value value
     */
    public static void setBooleanSPValue(String sharedPreferencesName, String key, Boolean value) {
        SharedPreferences prefs = MyApplicationContext.context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes to storage synchronously and reports success as a boolean, which this
        // method does not pass back; apply would write in the background instead.
        editor.commit();
    }


    /**
     * clear SharedPreferences
     * @param sharedPreferencesName name
     */
    public static void clearUserData(String sharedPreferencesName) {
        SharedPreferences settings = MyApplicationContext.context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear marks every key in this file for removal; after commit the later getters return
        // their defaults.
        editor.clear();
        editor.commit();
    }


    /**
     * clear SharedPreferences
     * @param sharedPreferencesName name
     */
    public static void clearData(String sharedPreferencesName) {
        // Same steps as clearUserData: every key in the named file is removed.
        SharedPreferences settings = MyApplicationContext.context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    public static void setStringSPValue(String sharedPreferencesName, String key, String value){
        SharedPreferences prefs = MyApplicationContext.context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // putString treats a null value as removing the key, so getStringSPValue then returns its
        // default.
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringSPValue(String sharedPreferencesName, String key, String defalt){
        SharedPreferences prefs = MyApplicationContext.context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return prefs.getString(key, defalt);
    }

    public static void setLongSPValue(String sharedPreferencesName, String key, Long value){
        SharedPreferences prefs = MyApplicationContext.context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // putLong takes a primitive, so a null Long throws NullPointerException on unboxing.
        editor.putLong(key, value);
        editor.commit();
    }

    public static Long getLongSPValue(String sharedPreferencesName, String key, Long defalt){
        SharedPreferences prefs = MyApplicationContext.context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // The default is unboxed and the result boxed again; a null default throws
        // NullPointerException.
        return prefs.getLong(key, defalt);
    }

    public static void setIntSPValue(String sharedPreferencesName, String key, int value){
        SharedPreferences prefs = MyApplicationContext.context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntSPValue(String sharedPreferencesName, String key, int defalt){
        SharedPreferences prefs = MyApplicationContext.context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // As with the other getters, a stored value of another type throws ClassCastException
        // instead of returning the default.
        return prefs.getInt(key, defalt);
    }


}
