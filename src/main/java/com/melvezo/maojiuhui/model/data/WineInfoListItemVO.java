/*
 * Purchase terms for one wine: ERP code, name, minimum purchase quantity, purchase increment,
 * qualification count, and the end of its validity as a long. The class does no validation.
 * Quantities are plain ints that default to 0, and nothing checks that they are positive or
 * consistent with one another, so callers that divide by or step through
 * incrementalPurchaseQuantity must handle a 0 themselves.
 */
package com.melvezo.maojiuhui.model.data;

public class WineInfoListItemVO {

    private String erpCode;
    private String name;
    private int minPurchaseQuantity;
    private int qualificationNum;
    private int incrementalPurchaseQuantity;
    private long validityEndTime;

    public long getValidityEndTime() {
        return validityEndTime;
    }

    public void setValidityEndTime(long validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public int getQualificationNum() {
        return qualificationNum;
    }

    public void setQualificationNum(int qualificationNum) {
        this.qualificationNum = qualificationNum;
    }

    public int getIncrementalPurchaseQuantity() {
        return incrementalPurchaseQuantity;
    }

    public void setIncrementalPurchaseQuantity(int incrementalPurchaseQuantity) {
        this.incrementalPurchaseQuantity = incrementalPurchaseQuantity;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMinPurchaseQuantity() {
        return minPurchaseQuantity;
    }

    public void setMinPurchaseQuantity(int minPurchaseQuantity) {
        this.minPurchaseQuantity = minPurchaseQuantity;
    }
}
