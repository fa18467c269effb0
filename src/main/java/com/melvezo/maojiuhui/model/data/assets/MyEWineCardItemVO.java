/*
 * Describes one e-wine card: its number, the wine's name and count, a picture and spec strings,
 * and an int status. Each field has a plain getter and setter.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;

/**
 * One e-wine card; status 2 is done.
 */
public class MyEWineCardItemVO implements Serializable {
    /**
     * Same field name, type and accessor naming as in GiveWineResultVO.
     */
    private String eWineCardNo;
    private String wineName;
    /**
     * An int count, which reads 0 if it is never set.
     */
    private int wineCount;
    private String picture;
    private String alcohol;
    private String specification;
    private String xiangxing;
    /**
     * A status that was never set reads 0, which isn't 2, so a test of status == 2 treats a
     * missing status as not done. Other values have no meaning defined in this class.
     */
    private int status;

    public String geteWineCardNo() {
        return eWineCardNo;
    }

    public void seteWineCardNo(String eWineCardNo) {
        this.eWineCardNo = eWineCardNo;
    }

    public String getWineName() {
        return wineName;
    }

    public void setWineName(String wineName) {
        this.wineName = wineName;
    }

    public int getWineCount() {
        return wineCount;
    }

    public void setWineCount(int wineCount) {
        this.wineCount = wineCount;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(String alcohol) {
        this.alcohol = alcohol;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getXiangxing() {
        return xiangxing;
    }

    public void setXiangxing(String xiangxing) {
        this.xiangxing = xiangxing;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
