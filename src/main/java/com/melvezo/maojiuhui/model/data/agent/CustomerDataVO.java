/*
 * Pairs one page of customer items with two totals. CustomerListSubscriber returns dataList as the
 * page and sends the two counts to the view's header.
 */
package com.melvezo.maojiuhui.model.data.agent;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an agent's customers with the counts of activated and all customers.
 */
public class CustomerDataVO implements Serializable {
    private List<CustomerItemVO> dataList;
    /**
     * A boxed Integer, so it can be null when it is absent; unboxing a null Integer into an int
     * throws a NullPointerException.
     */
    private Integer activateCount;
    /**
     * Same boxing as activateCount, so callers must handle null.
     */
    private Integer customerCount;

    public List<CustomerItemVO> getDataList() {
        return dataList;
    }

    public void setDataList(List<CustomerItemVO> dataList) {
        this.dataList = dataList;
    }

    public Integer getActivateCount() {
        return activateCount;
    }

    public void setActivateCount(Integer activateCount) {
        this.activateCount = activateCount;
    }

    public Integer getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }
}
