package com.melvezo.maojiuhui.common.component.location;

import com.melvezo.maojiuhui.model.data.AreaVO;

import java.util.List;

/**
 * Told the province, city and district picked on LocationSelectActivity.
 */
public interface SelectedLocationObserver {
    void setSelectedLocation(List<AreaVO> list);
}
