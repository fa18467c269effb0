/*
 * Holds an insurance fee, a storage fee, and the free insurance and free storage periods in days,
 * all as strings exactly as set. No parsing or arithmetic happens here, unlike the wine item in
 * MyWineVO, which keeps these kinds of values as numbers and computes its charges itself.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;

public class ExChangeResultVO implements Serializable {

    private String insuranceFee;// 保险费用
    private String storageFee;//仓储费用
    private String freeInsuranceTime;//酒免保险期（天）
    private String freeStorageTime;//仓储费免天数（天）

    public String getFreeInsuranceTime() {
        return freeInsuranceTime;
    }

    public void setFreeInsuranceTime(String freeInsuranceTime) {
        this.freeInsuranceTime = freeInsuranceTime;
    }

    public String getFreeStorageTime() {
        return freeStorageTime;
    }

    public void setFreeStorageTime(String freeStorageTime) {
        this.freeStorageTime = freeStorageTime;
    }

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(String insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public String getStorageFee() {
        return storageFee;
    }

    public void setStorageFee(String storageFee) {
        this.storageFee = storageFee;
    }
}
