package com.lorravex.zl.model.data.payment;

import java.io.Serializable;

/**
 * The merchant behind a scanned QR code, with the order the scan opened (amt is empty when the payer enters it).
 */
public class ShopInfoVO implements Serializable {

    private String payeeName;
    private String amt;
    private String orderId;

    public String getPayeeName() {
        return payeeName;
    }

    public String getAmt() {
        return amt;
    }

    public String getOrderId() {
        return orderId;
    }
}
