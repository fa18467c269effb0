package com.melvezo.maojiuhui.model.data.agent;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an agent's customers.
 */
public class CustomerDataVO implements Serializable {
    private List<CustomerItemVO> dataList;

    public List<CustomerItemVO> getDataList() {
        return dataList;
    }

    public void setDataList(List<CustomerItemVO> dataList) {
        this.dataList = dataList;
    }
}
