/*
 * Gson-mapped generic answer envelope: the "message" object becomes messageBean and "data" becomes
 * a value of type T.
 */
package com.bridelia.httpclient.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 应答报文: {"message": {"code": "0", "message": "..."}, "data": ...}; code "0" is success.
 */
public class HttpStatus<T> implements Serializable {

    @SerializedName("message")
    private MessageBean messageBean;
    private T data;

    public MessageBean getMessageBean() {
        return messageBean;
    }

    public T getData() {
        return data;
    }

    /**
     * True when the answer carries a code other than "0".
     */
    public boolean isCodeInvalid() {
        // A missing message object counts as invalid, and so does a null code, so this is true
        // unless the code is exactly "0".
        return messageBean == null || !"0".equals(messageBean.getCode());
    }

    public static class MessageBean implements Serializable {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
