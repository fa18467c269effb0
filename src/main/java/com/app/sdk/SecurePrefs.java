/*
 * Stores and reads strings encrypted with CipherUtil in a named SharedPrefs file; both methods
 * lock on the class, so they run one at a time.
 */
package com.app.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SecurePrefs {
    public static String getSecureString(Context context, String pf, String key) {
        synchronized (SecurePrefs.class) {
            if (context == null || StringUtil.isEmpty(pf) || StringUtil.isEmpty(key)) {
                return null;
            }
            String ret = null;
            try {
                String tmp = SharedPrefs.getString(context, pf, key, "");
                if (StringUtil.isEmpty(tmp)) {
                    // Null also comes back for bad arguments or any decrypt failure, since every
                    // Throwable is swallowed.
                    return ret;
                }
                ret = CipherUtil.decrypt(CipherUtil.getKey(), tmp);
            } catch (Throwable e) {

            }
            return ret;
        }
    }

    public static void putSecureString(Context context, String pf, String key, String value) {
        synchronized (SecurePrefs.class) {
            if (StringUtil.isEmpty(pf) || StringUtil.isEmpty(key) || context == null) {
                return;
            }
            try {
                // Encryption or write errors are dropped silently; the caller gets no signal.
                String tmp = CipherUtil.encrypt(CipherUtil.getKey(), value);
                Map<String, String> data = new HashMap<>();
                data.put(key, tmp);
                SharedPrefs.putAll(context, pf, data);
            } catch (Throwable e) {

            }
        }
    }
}
