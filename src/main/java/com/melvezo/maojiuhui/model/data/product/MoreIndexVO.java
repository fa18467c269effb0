/*
 * Holds two lists of IndexBean, one for new wines and one for old. Each bean carries an id, code,
 * name, price and xfzs.
 */
package com.melvezo.maojiuhui.model.data.product;

import java.io.Serializable;
import java.util.List;

/**
 * The price indexes of new and old wines; xfzs is the change in percent.
 */
public class MoreIndexVO implements Serializable {
    /**
     * The two lists are set independently, so either one can be null or empty without the other.
     */
    private List<IndexBean> newIndex;
    private List<IndexBean> oldIndex;

    public List<IndexBean> getNewIndex() {
        return newIndex;
    }

    public void setNewIndex(List<IndexBean> newIndex) {
        this.newIndex = newIndex;
    }

    public List<IndexBean> getOldIndex() {
        return oldIndex;
    }

    public void setOldIndex(List<IndexBean> oldIndex) {
        this.oldIndex = oldIndex;
    }

    /**
     * Static nested and shared by both lists, so the two lists hold the same element type.
     */
    public static class IndexBean implements Serializable {
        private String id;
        private String code;
        private String name;
        /**
         * A double here, while OldWineVO.DataListBean keeps its price as a String.
         */
        private double price;
        /**
         * A percent held as a double: 2.5 means 2.5 percent, not 0.025.
         */
        private double xfzs;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getXfzs() {
            return xfzs;
        }

        public void setXfzs(double xfzs) {
            this.xfzs = xfzs;
        }
    }
}
