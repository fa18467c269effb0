/*
 * Serializable list wrapper whose dataList holds TransferProductItemVO entries, each a plain set
 * of product and transfer fields. Items mostly store and return values as set, with two
 * exceptions. id has only a getter. avgPrice can be written through both setAvgPrice and
 * setLatestPrice. The list is returned exactly as stored, so it is null until setDataList is
 * called.
 */
package com.melvezo.maojiuhui.model.data.product;

import java.io.Serializable;
import java.util.List;

public class TransferProductVO implements Serializable{

    private List<TransferProductItemVO> dataList;

    public List<TransferProductItemVO> getDataList() {
        return dataList;
    }

    public void setDataList(List<TransferProductItemVO> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested, so each item stands alone without an enclosing TransferProductVO; every field
     * except id has a matching getter and setter.
     */
    public static class TransferProductItemVO implements Serializable{
        /**
         * Readable through getId, but no method in this class assigns it, so it stays null unless
         * it is filled from outside these methods.
         */
        private String id;

        public String getId() {
            return id;
        }

        private String name;
        private int specification;
        private String alcohol;
        private double transferPrice;
        private int enableCount;
        private String productCode;
        private String orderNumber;
        private String firstImage;
        private String xiangxing;
        /**
         * Kept as a plain long; no conversion to or from a date happens here.
         */
        private long productYear;

        private long createAt;
        /**
         * Held as text, while minPrice and transferPrice are doubles. setAvgPrice and
         * setLatestPrice both write this field, so whichever runs last decides the value.
         */
        private String avgPrice;
        private String erpCode;
        private double minPrice;
        private String wineCharacter;

        private String unitName;

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public String getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(String avgPrice) {
            this.avgPrice = avgPrice;
        }

        public String getErpCode() {
            return erpCode;
        }

        public void setErpCode(String erpCode) {
            this.erpCode = erpCode;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        /**
         * Writes avgPrice: calling setLatestPrice("12.5") and then getAvgPrice() returns "12.5".
         * There is no getLatestPrice to read it under this name.
         */
        public void setLatestPrice(String avgPrice) {
            this.avgPrice = avgPrice;
        }

        public int getSpecification() {
            return specification;
        }

        public void setSpecification(int specification) {
            this.specification = specification;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAlcohol() {
            return alcohol;
        }

        public void setAlcohol(String alcohol) {
            this.alcohol = alcohol;
        }

        public double getTransferPrice() {
            return transferPrice;
        }

        public void setTransferPrice(double transferPrice) {
            this.transferPrice = transferPrice;
        }

        public String getXiangxing() {
            return xiangxing;
        }

        public void setXiangxing(String xiangxing) {
            this.xiangxing = xiangxing;
        }


        public int getEnableCount() {
            return enableCount;
        }

        public void setEnableCount(int enableCount) {
            this.enableCount = enableCount;
        }

        /**
         * Returned unchanged; productCode, orderNumber and erpCode are separate fields, and
         * nothing here links or checks them against each other.
         */
        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getFirstImage() {
            return firstImage;
        }

        public void setFirstImage(String firstImage) {
            this.firstImage = firstImage;
        }

        public String getWineCharacter() {
            return wineCharacter;
        }

        public void setWineCharacter(String wineCharacter) {
            this.wineCharacter = wineCharacter;
        }

        public long getProductYear() {
            return productYear;
        }

        public void setProductYear(long productYear) {
            this.productYear = productYear;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
