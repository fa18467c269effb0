/*
 * Share settings passed as a pair: a shareable flag, and a ShareInfoVO holding per-channel share
 * content. info is null until set, and shareable defaults to false.
 */
package com.melvezo.maojiuhui.model.data;

public class JSShareVO{
    private boolean shareable;
    private ShareInfoVO info;

    public boolean isShareable() {
        return shareable;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    public ShareInfoVO getInfo() {
        return info;
    }

    public void setInfo(ShareInfoVO info) {
        this.info = info;
    }
}
