/*
 * One page of recharge and withdrawal records as the server returns it; currentPage and totalPage
 * tell a caller which page this is and how many pages exist.
 */
package com.lorravex.zl.model.data.account;

import java.io.Serializable;
import java.util.List;

/**
 * One page of recharge and withdrawal records.
 */
public class RechargeWithdrawOrderRecordListVO implements Serializable {

    private List<RechargeWithdrawOrderRecordVO> dataList;
    private int currentPage;
    private int totalPage;

    public List<RechargeWithdrawOrderRecordVO> getDataList() {
        return dataList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
