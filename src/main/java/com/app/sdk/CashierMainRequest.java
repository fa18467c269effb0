/*
 * Builds cashier main parameters through the shared factory and keeps the base class's version.
 */
package com.app.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台 main 请求。
 *
 */
public class CashierMainRequest extends BaseRequest {
    @Override
    public JSONObject buildParams() throws JSONException {
        return BaseRequest.createParams("cashier", "main");
    }

}
