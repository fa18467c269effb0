/*
 * Holds one payment order's outcome as received. It has getters only, so callers read the status
 * as text and format the cent amounts themselves.
 */
package com.lorravex.zl.model.data.payment;

import java.io.Serializable;

/**
 * Result of a scan-pay or payment-code order: status "0" paid, "-30" pending; amounts in cents.
 */
public class SweptResultVO implements Serializable {

    /**
     * Kept as a String, so "0" and "-30" must be matched with equals rather than parsed.
     */
    private String status;
    private String orderNo;
    private String payeeName;
    private String orderDesc;
    /**
     * realAmt and discAmt hold cents as text, so 150 means 1.50 once divided by 100.
     */
    private String realAmt;
    private String discAmt;
    private String couponDesc;
    /**
     * The only primitive field here, so an absent value reads as 0 rather than null.
     */
    private int notificationType;
    private String voucherNo;

    public String getStatus() {
        return status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getRealAmt() {
        return realAmt;
    }

    public String getDiscAmt() {
        return discAmt;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getVoucherNo() {
        return voucherNo;
    }
}
