package com.lorravex.zl.model.data.payment;

import java.io.Serializable;

/**
 * Error body of a payment refused for its password: the message and how many tries are left
 * (loginTimes).
 */
public class CheckoutResultMessageVO implements Serializable {

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean implements Serializable {
        private String code;
        private String message;
        private int loginTimes;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int getLoginTimes() {
            return loginTimes;
        }
    }
}
