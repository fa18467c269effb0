/*
 * Reports the state of one sent qualification: an int status, its name, the total and bought
 * counts, a price and the unit name.
 */
package com.melvezo.maojiuhui.model.data.im;

import java.io.Serializable;

/**
 * State of a sent purchase qualification.
 */
public class QualificationStateVO implements Serializable {
    /**
     * This class defines no status values; a status that is never set reads 0.
     */
    private int status;
    private String name;
    /**
     * Both counts are ints, and neither is checked against the other here.
     */
    private int totalCount;
    private int buyCount;
    /**
     * A double, with unitName as its unit label.
     */
    private double price;
    private String unitName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
