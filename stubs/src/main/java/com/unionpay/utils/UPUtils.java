// Stand-in for the UnionPay SDK's com.unionpay.utils.UPUtils (proprietary, not served): the
// members PackageUtils calls. Stored values come from the app's "unionpay" preferences; no config
// signature is ever confirmed, so signed configs are dropped.
package com.unionpay.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class UPUtils {

    /**
     * The stored value for key, "" when there is none.
     */
    public static String OooO00o(Context context, String key) {
        return context.getSharedPreferences("unionpay", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * The SHA-256 digest of text as lowercase hex.
     */
    public static String OooO0O0(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The digest a signed config must have; the stand-in knows no key and confirms none.
     */
    public static String forConfig(int mode, String sign) {
        return "";
    }
}
