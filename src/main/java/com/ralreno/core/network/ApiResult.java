/*
 * Holds one API response as a status code, a message and a payload, and builds small JSON strings
 * that carry only status and desc. A status of "1" means success, and both JSON builders fall back
 * to "{}" if building fails.
 */
package com.ralreno.core.network;

import org.json.JSONObject;

/**
 * <p>Description: API 请求结果</p>
 */
public class ApiResult {

    private String status;// 状态码: 1-成功
    private String desc;//状态消息
    private Object value;//data:返回数据
    private Object values;
    private Object extra;

    public ApiResult() {
    }

    public ApiResult(String status, String desc) {
        setStatus(status);
        setDesc(desc);
    }

    //getter & setter

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * A single argument is stored in value, while zero or several arguments are kept as the whole
     * array in values; a null array leaves both unchanged. Example: setValue("a") sets value, and
     * setValue("a", "b") sets values to a two-element array.
     */
    public void setValue(Object... value) {
        if (value == null) return;
        if (value.length == 1)
            this.value = value[0];
        else
            this.values = value;
    }

    /**
     * If separate calls have filled both fields, value is returned.
     */
    public Object getValue() {
        if (value != null) return value;
        if (values != null) return values;
        return null;
    }

    public static String buildJson(String status, String desc) {
        try {
            JSONObject data = new JSONObject();
            data.put("status", status);
            data.put("desc", desc);
            return data.toString();
        } catch (Throwable e) {
        }
        return "{}";
    }

    public static String successJson(String desc) {
        try {
            JSONObject data = new JSONObject();
            data.put("status", "1");
            data.put("desc", desc);
            return data.toString();
        } catch (Throwable e) {
        }
        return "{}";
    }
}
