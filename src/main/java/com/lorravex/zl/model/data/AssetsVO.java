/*
 * Holds a user's asset summary as read from JSON through Gson: the account balance kept as text, a
 * bean count and a total service charge for the holding warehouse.
 */
package com.lorravex.zl.model.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssetsVO implements Serializable {
    /**
     * Gson reads the balance from either the "accountBalance" or the "balance" key and always
     * writes it back under "accountBalance".
     */
    @SerializedName(value = "accountBalance", alternate = "balance")
    private String accountBalance;// 账户余额
    private int beanCount;// 朵米豆数量
    private double totalWarehouseCharge;// 暂存仓服务费总额
    private String clientName;// 用户名

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public int getBeanCount() {
        return beanCount;
    }

    public void setBeanCount(int beanCount) {
        this.beanCount = beanCount;
    }

    /**
     * Primitive double, so a missing value reads as 0.0 rather than null.
     */
    public double getTotalWarehouseCharge() {
        return totalWarehouseCharge;
    }

    public void setTotalWarehouseCharge(double totalWarehouseCharge) {
        this.totalWarehouseCharge = totalWarehouseCharge;
    }
}
