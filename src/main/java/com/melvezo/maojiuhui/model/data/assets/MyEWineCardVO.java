/*
 * Wraps a list of MyEWineCardItemVO. getDataList returns the stored list as is, so it is null
 * until setDataList is called.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;
import java.util.List;

public class MyEWineCardVO implements Serializable {
    private List<MyEWineCardItemVO> dataList;
    public List<MyEWineCardItemVO> getDataList() {
        return dataList;
    }

    public void setDataList(List<MyEWineCardItemVO> dataList) {
        this.dataList = dataList;
    }
}
