/*
 * Holds one process-wide copy of the interface access token with its lifetime, fetch time and
 * random key. The singleton is built lazily. When Constants.Use_IF_Token_Local is set, it first
 * reloads the token JSON last written to private SharedPreferences. Callers fill the fields
 * through fromJson, serialize them with toJson and persist that string through setIFTokenLocal.
 * clear wipes the stored copy and drops the instance, so the next getInstance starts over.
 */
package com.ralreno.oncon.app.iftoken;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Encoding;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.MD5Util;
import com.ralreno.oncon.OnconSDK;

import org.json.JSONObject;

/**
 * 接口令牌
 */
public class NetIFToken {
    private static final Object obj = new Object();
    /**
     * volatile so the double-checked getInstance never hands out a reference to a half-built
     * instance.
     */
    private static volatile NetIFToken instance = null;

    public String access_token = "";
    public String teamshub_random_key = "";// 随机字符串
    /**
     * Lifetime that the controller multiplies by 1000 before comparing with milliseconds; 0 when
     * the reply had none.
     */
    public long expires_in = 0;
    /**
     * Millisecond timestamp of the fetch; 0 means never fetched and forces a refresh.
     */
    public long get_time = 0;

    private SharedPreferences sp = null;
    private Context context;

    public static NetIFToken getInstance() {
        if (instance == null) {
            synchronized (obj) {
                if (instance == null) {
                    instance = new NetIFToken();
                }
            }
        }
        return instance;
    }

    public static void clear() {
        if (Constants.Use_IF_Token_Local) {
            // Only an instance built with the flag set has a context, so otherwise there is
            // nothing stored to remove.
            if (instance != null && instance.context != null) {
                SharedPreferences sp = instance.context.getSharedPreferences(
                        getPrefsName(),
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(hashKey("IFToken"));
                editor.commit();
            }
        }
        // Reset even when nothing was stored. The next getInstance reloads from preferences, which
        // are now empty, so the fields fall back to defaults.
        instance = null;
    }

    private static String getPrefsName() {
        return MD5Util.getMD5("net_if_token");
    }

    private NetIFToken() {
        String s = "";
        if (Constants.Use_IF_Token_Local) {
            context = OnconSDK.getContext();
            sp = context.getSharedPreferences(getPrefsName(),
                    Context.MODE_PRIVATE);

            // A missing key yields "", which keeps the empty defaults below.
            s = sp.getString(hashKey("IFToken"), "");
            s = Encoding.decoding(s);
        }
        if (TextUtils.isEmpty(s)) {
            return;
        }
        fromJson(s);
    }

    private static String hashKey(String key) {
        return MD5Util.getMD5(key);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", access_token);
            json.put("expires_in", expires_in);
            json.put("get_time", get_time);
            json.put("t_r_k", teamshub_random_key);
        } catch (Throwable e) {
            Log.e(e);
        }
        return json;
    }

    public void fromJson(JSONObject json) {
        try {
            access_token = json.has("access_token") ? json
                    .getString("access_token") : "";
            expires_in = json.has("expires_in") ? json.getLong("expires_in")
                    : 0;
            // A reply without get_time is stamped with now, so the refresh clock starts at
            // receipt.
            get_time = json.has("get_time") ? json.getLong("get_time") : System.currentTimeMillis(); // 没有这值的，用当前时间
            // Unlike the other fields, the key is kept when absent, so the value TokenFetcher sets
            // before a 3.0 request survives a reply that omits t_r_k.
            if (json.has("t_r_k")) {
                teamshub_random_key = json.getString("t_r_k");
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * Malformed text is logged and leaves every field unchanged.
     */
    public void fromJson(String json) {
        try {
            fromJson(new JSONObject(json));
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * sp exists only when the constructor ran with the same flag set; the encoded value is read
     * back through Encoding.decoding.
     */
    public void setIFTokenLocal(String ifToken) {
        if (Constants.Use_IF_Token_Local) {
            String s = Encoding.encodingCanDecode(ifToken);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(hashKey("IFToken"), s);
            editor.commit();
        }
    }
}
