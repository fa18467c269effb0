/*
 * Serializable summary plus a series. The outer object keeps name, cpdm and a single rq/jg/xfzs
 * triple, while dataList keeps further triples of the same three fields as DataListBean entries.
 * Nothing here sorts, fills or checks dataList; it holds whatever order and contents are set, and
 * stays null until setDataList is called.
 */
package com.melvezo.maojiuhui.model.data.product;

import java.io.Serializable;
import java.util.List;

/**
 * 商品价格走势数据，dataList 为按日期排列的走势点
 */
public class ProductIndexVO implements Serializable{

    private String name;
    private String cpdm;
    private String rq;
    private double xfzs;
    private double jg;
    private List<DataListBean> dataList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCpdm() {
        return cpdm;
    }

    public void setCpdm(String cpdm) {
        this.cpdm = cpdm;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public double getXfzs() {
        return xfzs;
    }

    public void setXfzs(double xfzs) {
        this.xfzs = xfzs;
    }

    public double getJg() {
        return jg;
    }

    public void setJg(double jg) {
        this.jg = jg;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested, so list entries exist independently of any ProductIndexVO; its field names
     * mirror the outer rq, jg and xfzs.
     */
    public static class DataListBean implements Serializable {

        private String rq;
        private double jg;
        private double xfzs;

        public String getRq() {
            return rq;
        }

        public void setRq(String rq) {
            this.rq = rq;
        }

        public double getJg() {
            return jg;
        }

        public void setJg(double jg) {
            this.jg = jg;
        }

        public double getXfzs() {
            return xfzs;
        }

        public void setXfzs(double xfzs) {
            this.xfzs = xfzs;
        }
    }
}
