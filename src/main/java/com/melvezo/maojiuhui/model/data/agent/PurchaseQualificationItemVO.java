/*
 * Carries one purchase-qualification entry as plain fields: a product's codes, name, picture URL,
 * brand and product year, plus an initial limit, a remaining limit, and remaining day and year
 * counts. Each getter returns its field as set and each setter stores its argument unchanged.
 * There is no validation and no derived value. Numeric fields are primitive ints, so a field that
 * was never set reads as 0 rather than null.
 */
package com.melvezo.maojiuhui.model.data.agent;

import java.io.Serializable;

public class PurchaseQualificationItemVO implements Serializable {
    /**
     * brand is stored as an int code, and this class has no mapping from that code to a name.
     */
    private int brand;
    private String erpCode;
    private int initialLimit;
    private String jjsCode;
    private String name;
    private String pictureUrl;
    private int productYear;
    private int remainingDay;
    /**
     * initialLimit and remainingLimit are independent fields: nothing here keeps remainingLimit at
     * or below initialLimit or computes one from the other.
     */
    private int remainingLimit;
    private int remainingYear;

    public int getProductYear() {
        return productYear;
    }

    public void setProductYear(final int productYear) {
        this.productYear = productYear;
    }

    public int getBrand() {
        return brand;
    }

    public void setBrand(final int brand) {
        this.brand = brand;
    }

    public String getJjsCode() {
        return jjsCode;
    }

    public void setJjsCode(final String jjsCode) {
        this.jjsCode = jjsCode;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(final String erpCode) {
        this.erpCode = erpCode;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(final String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getInitialLimit() {
        return initialLimit;
    }

    public void setInitialLimit(final int initialLimit) {
        this.initialLimit = initialLimit;
    }

    public int getRemainingLimit() {
        return remainingLimit;
    }

    public void setRemainingLimit(final int remainingLimit) {
        this.remainingLimit = remainingLimit;
    }

    public int getRemainingDay() {
        return remainingDay;
    }

    public void setRemainingDay(final int remainingDay) {
        this.remainingDay = remainingDay;
    }

    public int getRemainingYear() {
        return remainingYear;
    }

    public void setRemainingYear(final int remainingYear) {
        this.remainingYear = remainingYear;
    }
}
