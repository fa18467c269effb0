/*
 * Wraps one page of appreciation articles typed as the shared WineInfoListItemVO.
 * WineAppreciateSubscriber returns dataList as the page to show.
 */
package com.melvezo.maojiuhui.model.data.appreciate;

import com.melvezo.maojiuhui.model.data.WineInfoListItemVO;
import java.io.Serializable;
import java.util.List;

/**
 * A page of wine appreciation articles.
 */
public class WineAppreciateListVO implements Serializable {
    /**
     * Stays null if it is never set.
     */
    private List<WineInfoListItemVO> dataList;

    public List<WineInfoListItemVO> getDataList() {
        return dataList;
    }

    public void setDataList(List<WineInfoListItemVO> dataList) {
        this.dataList = dataList;
    }
}
