/*
 * Wraps one page of qualification items. PurchaseQualificationSubscriber returns dataList as the
 * page and also uses it to decide whether the bottom bar shows.
 */
package com.melvezo.maojiuhui.model.data.agent;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a customer's purchase qualifications.
 */
public class PurchaseQualificationDataVO implements Serializable {
    /**
     * A null list and an empty list both count as having no qualifications for that bar.
     */
    private List<PurchaseQualificationItemVO> dataList;

    public List<PurchaseQualificationItemVO> getDataList() {
        return dataList;
    }

    public void setDataList(List<PurchaseQualificationItemVO> dataList) {
        this.dataList = dataList;
    }
}
