/*
 * Per-channel share content: one ShareVO for the WEIXIN_CIRCLE channel and one for WEIXIN, each
 * null until set. The field names are upper-case and the accessors mirror them exactly, so
 * getWEIXIN_CIRCLE pairs with setWEIXIN_CIRCLE.
 */
package com.melvezo.maojiuhui.model.data;

import com.melvezo.maojiuhui.share.ShareVO;

public class ShareInfoVO {
    private ShareVO WEIXIN_CIRCLE;
    private ShareVO WEIXIN;

    public ShareVO getWEIXIN_CIRCLE() {
        return WEIXIN_CIRCLE;
    }

    public void setWEIXIN_CIRCLE(ShareVO WEIXIN_CIRCLE) {
        this.WEIXIN_CIRCLE = WEIXIN_CIRCLE;
    }

    public ShareVO getWEIXIN() {
        return WEIXIN;
    }

    public void setWEIXIN(ShareVO WEIXIN) {
        this.WEIXIN = WEIXIN;
    }
}
