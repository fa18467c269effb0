/*
 * Holds one capital account row: a summary text, a date string, a type code, incoming and outgoing
 * amounts, a balance, and browIndex and rowCount strings. getTypeStr and isOccurIn both read the
 * type code, so they always agree: type "0" counts as income and every other value as expenditure.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;

public class CapitalDetailVO implements Serializable {
    private String abstracts;//摘要
    private String createAt;//日期

    private String type;
    private String rowCount;

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The amounts are boxed Doubles, so an unset amount is null, and unboxing it into a double
     * throws NullPointerException.
     */
    private Double occurMoneyIn;
    public Double getOccurMoneyIn() {
        return occurMoneyIn;
    }

    public void setOccurMoneyIn(Double occurMoneyIn) {
        this.occurMoneyIn = occurMoneyIn;
    }

    private Double occurMoneyOut;
    public Double getOccurMoneyOut() {
        return occurMoneyOut;
    }

    public void setOccurMoneyOut(Double occurMoneyOut) {
        this.occurMoneyOut = occurMoneyOut;
    }

    private Double balance;
    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getAbstracts() {
        return abstracts;
    }

    public void setAbstracts(final String abstracts) {
        this.abstracts = abstracts;
    }

    private String browIndex;

    public String getBrowIndex() {
        return browIndex;
    }

    public void setBrowIndex(String browIndex) {
        this.browIndex = browIndex;
    }

    public String getRowCount() {
        return rowCount;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * Calling equals on the literal tolerates a null type. Only "0" gives 收入 (income); null, "1"
     * or any other code gives 支出 (expenditure).
     */
    public String getTypeStr(){
        return "0".equals(this.type) ? "收入" : "支出";
    }

    public boolean isOccurIn(){
        return "0".equals(this.type);
    }
}
