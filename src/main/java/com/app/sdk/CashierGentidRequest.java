/*
 * Request for the cashier gentid action, built from the shared base parameters and reporting
 * version 5.0.0.
 */
package com.app.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台 gentid 请求。
 *
 */
public class CashierGentidRequest extends BaseRequest {
    @Override
    public JSONObject buildParams() throws JSONException {
        return BaseRequest.createParams("cashier", "gentid");
    }

    @Override
    public String getVersion() {
        return "5.0.0";
    }
}
