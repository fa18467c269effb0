/*
 * Serializable holder for one product entry's display fields, each stored and returned exactly as
 * set. Two derived flags read string fields. isSaleing is true only when status is "1".
 * isRequirePermission is true only when requirePermission is "1". Any other value, including null,
 * yields false. Both the raw string getters and these boolean checks are available, so callers can
 * read either form.
 */
package com.melvezo.maojiuhui.model.data.product;

import java.io.Serializable;

public class HomeRecommendVO implements Serializable {
    private int qualificationNum;
    /**
     * Price is kept as text here, while ProductDetailVO keeps its price as a double; no parsing or
     * formatting happens in this class.
     */
    private String price;
    private String name;
    private int specification;
    private String alcohol;
    private String firstImage;
    private String frameJjsCode;
    private int frameNo;
    private String frameTitle;
    private String xiangxing;
    /**
     * Stored unparsed; isSaleing compares it against the literal "1".
     */
    private String status;
    private String requirePermission;
    public int getQualificationNum() {
        return qualificationNum;
    }

    public void setQualificationNum(int qualificationNum) {
        this.qualificationNum = qualificationNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpecification() {
        return specification;
    }

    public void setSpecification(int specification) {
        this.specification = specification;
    }

    public String getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(String alcohol) {
        this.alcohol = alcohol;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public void setFirstImage(String firstImage) {
        this.firstImage = firstImage;
    }

    public String getFrameJjsCode() {
        return frameJjsCode;
    }

    public void setFrameJjsCode(String frameJjsCode) {
        this.frameJjsCode = frameJjsCode;
    }

    public int getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(int frameNo) {
        this.frameNo = frameNo;
    }

    public String getFrameTitle() {
        return frameTitle;
    }

    public void setFrameTitle(String frameTitle) {
        this.frameTitle = frameTitle;
    }

    public String getXiangxing() {
        return xiangxing;
    }

    public void setXiangxing(String xiangxing) {
        this.xiangxing = xiangxing;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The constant-first equals means a null status returns false instead of throwing; "0", "01"
     * or " 1" also give false.
     */
    public boolean isSaleing(){
        return "1".equals(status);
    }

    public String getRequirePermission() {
        return requirePermission;
    }

    public void setRequirePermission(String requirePermission) {
        this.requirePermission = requirePermission;
    }

    /**
     * Same constant-first comparison as isSaleing: only the exact string "1" counts as required,
     * so null or "0" return false.
     */
    public boolean isRequirePermission() {
        return "1".equals(requirePermission);
    }
}
