/*
 * Wraps a list of CapitalDetailVO entries together with browIndex and rowCount strings carried
 * alongside it.
 */
package com.melvezo.maojiuhui.model.data.assets;

import com.bridelia.utils.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CapitalListVO implements Serializable {

    private List<CapitalDetailVO> dataList;
    public List<CapitalDetailVO> getDataList() {
        // While ListUtil.isEmpty reports the stored list empty, each call returns a new ArrayList,
        // so items added to that list are not kept. Otherwise the stored list itself is returned,
        // and changes to it persist.
        return ListUtil.isEmpty(dataList)?new ArrayList<>():dataList;
    }

    public void setDataList(List<CapitalDetailVO> dataList) {
        this.dataList = dataList;
    }

    private String browIndex;

    public String getBrowIndex() {
        return browIndex;
    }

    public void setBrowIndex(String browIndex) {
        this.browIndex = browIndex;
    }

    private String rowCount;

    public String getRowCount() {
        return rowCount;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }
}
