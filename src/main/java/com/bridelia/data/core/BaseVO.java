package com.bridelia.data.core;

import org.json.JSONObject;

/**
 * 应答报文: {"message": {"code": "0", "message": "..."}, "data": ...}
 */
public class BaseVO {

    /**
     * The body's message code; 0 (success) when the body has none, -1 when it isn't a number.
     */
    public static int getMessageCode(JSONObject body) {
        JSONObject message = body.optJSONObject("message");
        String code = message == null ? "0" : message.optString("code", "0");
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
