package com.bridelia.data.core;

import org.json.JSONObject;

/**
 * 应答的统一处理; false 表示已处理, 不再交给请求的回调.
 */
public interface ResponseHandler {
    boolean handle(JSONObject response);
}
