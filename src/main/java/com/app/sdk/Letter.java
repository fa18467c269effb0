/*
 * Holds one immutable pair of envelope and body strings, and can parse the body as a JSON object
 * on demand.
 */
package com.app.sdk;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Letter {

    private final String envelope;
    private final String body;

    public Letter(String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }

    public String getEnvelope() {
        return envelope;
    }

    public String getBody() {
        return body;
    }

    /**
     * Returns null both for a null or empty body and for a body that is not valid JSON. In the
     * second case the stack trace is printed and no exception reaches the caller.
     */
    public JSONObject getBodyAsJson() {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", envelope, body);
    }
}
