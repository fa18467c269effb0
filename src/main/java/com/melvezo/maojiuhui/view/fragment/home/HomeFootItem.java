/*
 * Holds a page link and an int type for one home-page footer row. Both are set by the constructor
 * and can be replaced through setters.
 */
package com.melvezo.maojiuhui.view.fragment.home;

public class HomeFootItem {
    /**
     * 跳转链接
     */
    private String pageUrl;
    private int type;

    public HomeFootItem(String pageUrl, int type) {
        this.pageUrl = pageUrl;
        this.type = type;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
