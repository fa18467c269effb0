package com.lorravex.zl.model.data.payment;

import java.io.Serializable;

/**
 * The coupon that applies to a scan-pay amount.
 */
public class DiscountVO implements Serializable {

    private String couponDesc;
    private String discAmt;

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getDiscAmt() {
        return discAmt;
    }
}
