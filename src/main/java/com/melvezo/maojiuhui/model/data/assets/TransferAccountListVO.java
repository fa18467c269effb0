/*
 * Wraps one page of transfer records with its next-page index and record count.
 */
package com.melvezo.maojiuhui.model.data.assets;

import com.bridelia.utils.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 *
 * 转账明细记录列表
 *
 */

public class TransferAccountListVO implements Serializable {

    /**
     * When ListUtil.isEmpty reports the list empty, a new ArrayList comes back on each call, so
     * items added to it are not stored; otherwise the stored list itself is returned and edits
     * reach this object.
     */
    public List<TransferAccountDetailVO> getDataList() {
        return  ListUtil.isEmpty(dataList)?new ArrayList<TransferAccountDetailVO>():dataList;
    }

    public void setDataList(List<TransferAccountDetailVO> dataList) {
        this.dataList = dataList;
    }

    private List<TransferAccountDetailVO> dataList;

    public String getBrowIndex() {
        return browIndex;
    }

    public void setBrowIndex(String browIndex) {
        this.browIndex = browIndex;
    }

    private String browIndex;//下一页索引

    public String getRowCount() {
        return rowCount;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    private String rowCount;//记录数



}
