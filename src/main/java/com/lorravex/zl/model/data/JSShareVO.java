/*
 * Carries sharing data for an H5 page: a flag saying whether the page may be shared and the
 * ShareVO with the share details.
 */
package com.lorravex.zl.model.data;

import com.melvezo.maojiuhui.share.ShareVO;

/**
 * H5页面分享数据VO
 */
public class JSShareVO {

    /**
     * Defaults to false, so sharing stays off unless the value is set.
     */
    private boolean shareable;

    private ShareVO info;

    public boolean isShareable() {
        return shareable;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    public ShareVO getInfo() {
        return info;
    }

    public void setInfo(ShareVO info) {
        this.info = info;
    }
}
