/*
 * Wraps one page of trade records, held as OrderRecordItemVO items in dataList.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;
import java.util.List;

/**
 * A page of trade records.
 */
public class OrderRecordVO implements Serializable {
    /**
     * Stays null if it is never set.
     */
    private List<OrderRecordItemVO> dataList;

    public List<OrderRecordItemVO> getDataList() {
        return dataList;
    }

    public void setDataList(List<OrderRecordItemVO> dataList) {
        this.dataList = dataList;
    }
}
