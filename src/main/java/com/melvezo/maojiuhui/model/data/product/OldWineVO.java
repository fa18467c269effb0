/*
 * Holds one page of new-wine releases in dataList. Each release is a nested DataListBean of String
 * fields: ids, name, first image, alcohol, specification, xiangxing and price.
 */
package com.melvezo.maojiuhui.model.data.product;

import java.io.Serializable;
import java.util.List;

/**
 * A page of new-wine releases.
 */
public class OldWineVO implements Serializable {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested, so a release holds no reference to the page object.
     */
    public static class DataListBean implements Serializable {
        /**
         * id and productId are separate fields, so don't assume one equals the other.
         */
        private String id;
        private String productId;
        private String name;
        /**
         * A String with no checks, which stays null when it is absent.
         */
        private String firstImage;
        /**
         * alcohol, specification and xiangxing are the same String fields that MyEWineCardItemVO
         * carries.
         */
        private String alcohol;
        private String specification;
        private String xiangxing;
        /**
         * A String, not a number as in MoreIndexVO.IndexBean, so it must be parsed before any
         * arithmetic; text from the server is kept as it is.
         */
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFirstImage() {
            return firstImage;
        }

        public void setFirstImage(String firstImage) {
            this.firstImage = firstImage;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
