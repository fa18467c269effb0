/*
 * Wraps the list of WineInfoListItemVO entries. The list is null until set, and the getter returns
 * the stored reference rather than a copy.
 */
package com.melvezo.maojiuhui.model.data;

import java.util.List;

public class WineInfoListVO {
    private List<WineInfoListItemVO> wineInfos;

    public List<WineInfoListItemVO> getWineInfos() {
        return wineInfos;
    }

    public void setWineInfos(List<WineInfoListItemVO> wineInfos) {
        this.wineInfos = wineInfos;
    }
}
