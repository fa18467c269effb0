/*
 * Two org.json helpers: one reads a string field with an empty-string default, and one copies an
 * array without the entries equal to a given string.
 */
package com.ralreno.core.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * 返回json中指定的数据
     * 
     * @param json
     * @param key
     * @return
     * @throws JSONException
     */
    public static String getString(JSONObject json, String key) throws JSONException {
        // A missing key and a JSON null both give an empty string. Other values, such as numbers,
        // come back in their string form.
        if (!json.has(key) || json.isNull(key)) {
            return "";
        } else {
            return json.getString(key);
        }
    }

    /**
     * 从json数组中剔除指定的字符串
     * 
     * @param array
     * @return
     */
    public static JSONArray removeStr(JSONArray array, String str) {
        // A null array gives a new empty array. An empty str returns the same array instance, not
        // a copy.
        if (array == null) {
            return new JSONArray();
        } else if (TextUtils.isEmpty(str)) {
            return array;
        }
        JSONArray array1 = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            try {
                // Entries are read as strings, so the result holds only strings: removing "a" from
                // [1, "a"] gives ["1"]. Entries that cannot be read are skipped.
                String string = array.getString(i);
                if (!TextUtils.equals(str, string)) {
                    array1.put(string);
                }
            } catch (JSONException e) {
                e.getMessage();
            }
        }
        return array1;
    }
}
