/*
 * One record as filled from the server's answer and read through getters only; no field is checked
 * or converted here, so status and the sign flags stay raw strings.
 */
package com.lorravex.zl.model.data.account;

import java.io.Serializable;

/**
 * One recharge or withdrawal: plusOrMinus "1" is money in.
 */
public class RechargeWithdrawOrderRecordVO implements Serializable {

    private String busiTypeDesc;
    /**
     * A raw long from the server; turning it into a shown date is left to the caller.
     */
    private long orderDate;
    private String status;
    private String plusOrMinus;
    private String plusOrMinusOfDetail;
    private double amount;
    private String bankName;
    private String bankCardNo;
    private String rechargeCode;

    public String getBusiTypeDesc() {
        return busiTypeDesc;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public String getStatus() {
        return status;
    }

    public String getPlusOrMinus() {
        return plusOrMinus;
    }

    public String getPlusOrMinusOfDetail() {
        return plusOrMinusOfDetail;
    }

    public double getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getRechargeCode() {
        return rechargeCode;
    }
}
