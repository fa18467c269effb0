/*
 * Holds one purchase-qualification record: its type and count, and its update and validity-end
 * times. It also holds give-related fields (time, code, success time, a name and a mobile number),
 * a business number, a price, a unit name, and the product's codes and name. Every accessor is a
 * plain get or set with no checks, so the object keeps whatever values it is given.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;

public class MyPurchaseQualificationVO implements Serializable {
    /**
     * TYPE_AGENT names the int value 1 for qualificationType. The setter accepts any int, so any
     * other value is stored as given.
     */
    public static final int TYPE_AGENT = 1;
    private int qualificationType;
    private int qualificationCount ;
    /**
     * All time fields are primitive longs, so an absent time reads as 0. The class does no unit
     * conversion and no comparison with the current time.
     */
    private long updateAt;
    private long validityEndTime;

    private long giveTime;
    private String giveCode;
    private String businessNo;
    private double price;
    private String unitName;
    private String erpCode;
    private String gaveName;
    /**
     * gaveMobile is held as a long, so only its numeric value survives: a leading zero or a plus
     * sign is not kept.
     */
    private long gaveMobile;
    private long giveSuccessTime;

    private String jjsCode;
    private String productName;

    public long getGiveTime() {
        return giveTime;
    }

    public void setGiveTime(long giveTime) {
        this.giveTime = giveTime;
    }

    public String getGiveCode() {
        return giveCode;
    }

    public void setGiveCode(String giveCode) {
        this.giveCode = giveCode;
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

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getGaveName() {
        return gaveName;
    }

    public void setGaveName(String gaveName) {
        this.gaveName = gaveName;
    }

    public long getGaveMobile() {
        return gaveMobile;
    }

    public void setGaveMobile(long gaveMobile) {
        this.gaveMobile = gaveMobile;
    }

    public long getGiveSuccessTime() {
        return giveSuccessTime;
    }

    public void setGiveSuccessTime(long giveSuccessTime) {
        this.giveSuccessTime = giveSuccessTime;
    }

    public String getJjsCode() {
        return jjsCode;
    }

    public void setJjsCode(String jjsCode) {
        this.jjsCode = jjsCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getQualificationType() {
        return qualificationType;
    }

    public void setQualificationType(int qualificationType) {
        this.qualificationType = qualificationType;
    }

    public int getQualificationCount() {
        return qualificationCount;
    }

    public void setQualificationCount(int qualificationCount) {
        this.qualificationCount = qualificationCount;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public long getValidityEndTime() {
        return validityEndTime;
    }

    public void setValidityEndTime(long validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }
}
