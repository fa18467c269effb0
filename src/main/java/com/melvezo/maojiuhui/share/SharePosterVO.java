/*
 * Carries the content of a product share poster as plain strings: a picture URL, the product's
 * name, spec, price and unit, and a code URL with its title. Values are stored exactly as given,
 * with no checking or formatting, and the class is Serializable.
 */
package com.melvezo.maojiuhui.share;

import java.io.Serializable;

public class SharePosterVO implements Serializable {
    private String imgUrl;
    private String productName;
    private String productSpec;
    /**
     * The price is a String, so it keeps whatever format the caller gave it.
     */
    private String productPrice;
    private String productUnit;
    private String codeUrl;
    private String codeTitle;

    /**
     * Leaves every field null; callers fill the fields through the setters.
     */
    public SharePosterVO() {
    }

    public String getCodeTitle() {
        return codeTitle;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setCodeTitle(String codeTitle) {
        this.codeTitle = codeTitle;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductSpec(String productSpec) {
        this.productSpec = productSpec;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }


    /**
     * Takes seven String parameters in the order of the fields. A swapped pair such as spec and
     * price still compiles, so callers must keep this order.
     */
    public SharePosterVO(String imgUrl, String productName, String productSpec, String productPrice, String productUnit, String codeUrl, String codeTitle) {
        this.imgUrl = imgUrl;
        this.productName = productName;
        this.productSpec = productSpec;
        this.productPrice = productPrice;
        this.productUnit = productUnit;
        this.codeUrl = codeUrl;
        this.codeTitle = codeTitle;
    }
}
