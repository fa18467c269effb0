/*
 * Pulls three entries out of a raw string map into status, result and memo fields, and prints them
 * between decoded separators in toString. A null map leaves all three fields null.
 */
package com.app.sdk;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Each key is compared against decoded constants in branch order, so a key matching an
        // earlier branch never reaches a later one. Keys that match no branch are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, ""))) {
                memo = rawResult.get(key);
            }
        }
    }
    public String getMemo() {
        return memo;
    }
    public String getResult() {
        return result;
    }
    public String getResultStatus() {
        return resultStatus;
    }
    @Override
    public String toString() {
        // A field that was never set is printed as "null".
        return StringDecoder.decode(new byte[]{}, "") + resultStatus + StringDecoder.decode(new byte[]{}, "") + memo
                + StringDecoder.decode(new byte[]{}, "") + result + StringDecoder.decode(new byte[]{}, "");
    }
}
