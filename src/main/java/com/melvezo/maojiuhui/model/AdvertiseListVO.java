package com.melvezo.maojiuhui.model;

import com.melvezo.maojiuhui.model.data.AdvertisementVO;
import java.io.Serializable;
import java.util.List;

/**
 * Banner list of the home page, as the advertisement/list call returns it (not wrapped in HttpStatus).
 */
public class AdvertiseListVO implements Serializable {
    private List<AdvertisementVO> data;

    public List<AdvertisementVO> getData() {
        return data;
    }

    public void setData(List<AdvertisementVO> data) {
        this.data = data;
    }
}
