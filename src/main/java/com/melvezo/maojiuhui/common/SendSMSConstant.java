/*
 * Holds the SMS type strings for the transfer-to-user and buy flows.
 */
package com.melvezo.maojiuhui.common;

public class SendSMSConstant {

    /**
     * 短信发送类型
     */
    public final static String TRANSFER_SMS_TYPE = "maojiuhuiTransferToUser";
    public final static String BUY_SMS_TYPE = "maojiuhuiBuy";
}
