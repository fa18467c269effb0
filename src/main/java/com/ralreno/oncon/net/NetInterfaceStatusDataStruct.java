/*
 * Carries one interface call's outcome: the server status code and message, the HTTP response
 * code, a payload, and loosely typed extension slots that callers fill with parsed data. Only
 * status "0" means success. Helper methods classify session-token and missing-interface failures
 * from the status and the message.
 */
package com.ralreno.oncon.net;

import android.text.TextUtils;

import java.io.Serializable;

public class NetInterfaceStatusDataStruct implements Serializable {

    private String status;// 接口返回错误码
    private String message;// 接口返回错误描述
    /**
     * This is public and separate from status: it holds the HTTP code, while status holds the
     * server's own code.
     */
    public int responseCode;// http响应码200 404 500 其他
    private Object obj;
    private Object objArr;
    private Object extension;//拓展
    private Object extension2;//拓展
    public Object extension3;//拓展
    private Object result;

    public NetInterfaceStatusDataStruct() {
    }

    public NetInterfaceStatusDataStruct(String status, String message) {
        setStatus(status);
        setMessage(message);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * obj takes priority over objArr, so after setObj(a) and then setObj(a, b) this still returns
     * a.
     */
    public Object getObj() {
        if(obj!=null){
            return obj;
        }else if(objArr!=null){
            return objArr;
        }
        return null;
    }

    /**
     * A single argument is stored as obj itself, while zero or several arguments store the whole
     * array in objArr. So setObj(a, b) makes getObj return Object[]{a, b}, and setObj() makes it
     * return an empty array. A null array is ignored.
     */
    public void setObj(final Object... obj) {
        if(obj!=null){
            if(obj.length==1){
                this.obj = obj[0];
            }else{
                this.objArr = obj;
            }
        }
    }

    /**
     * Exact string match: "0" succeeds, while "00" or null do not.
     */
    public boolean isSuccess() {
        return "0".equals(status);
    }

    public boolean isNoSuchInterface() {
        return !TextUtils.isEmpty(getMessage()) && getMessage().startsWith("No such interface");
    }

    /**
     * Case-insensitive match against the two session-token codes 40064 and 40065 from NetConfig.
     */
    public boolean isSessionTokenInvalid() {
        return NetConfig.STATUS_Session_Token_Illegal.equalsIgnoreCase(status)
                || NetConfig.STATUS_Session_Token_Notexist_or_Expire.equalsIgnoreCase(status);
    }

    /**
     * Returns "" on success; otherwise returns message, which may be null.
     */
    public String getErrorInfo() {
        return isSuccess() ? "" : message;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getExtension() {
        return extension;
    }

    public void setExtension(Object extension) {
        this.extension = extension;
    }

    public Object getExtension2() {
        return extension2;
    }

    public void setExtension2(Object extension2) {
        this.extension2 = extension2;
    }



    @Override
    public String toString() {
        return "NetInterfaceStatusDataStruct{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", responseCode=" + responseCode +
                ", obj=" + obj +
                ", objArr=" + objArr +
                ", extension=" + extension +
                ", extension2=" + extension2 +
                ", result=" + result +
                '}';
    }
}
