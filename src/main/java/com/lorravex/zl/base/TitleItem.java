/*
 * Plain data for one title row in a list: the text shown, a page URL and a parameter map that it
 * carries unchanged, and whether the right-hand section is shown.
 */
package com.lorravex.zl.base;

import android.support.annotation.NonNull;

import java.util.Map;

public class TitleItem {

    private String title;

    private String pageUrl;

    private Map<String, Object> params;

    /**
     * TitleItemViewBinder reads this to make the right-hand title area visible or gone.
     */
    private boolean showRightTitle;

    /**
     * Stores the arguments as given; params is kept by reference, not copied.
     */
    public TitleItem(String pageUrl, @NonNull String title, boolean showRightTitle, Map<String, Object> params) {
        this.title = title;
        this.pageUrl = pageUrl;
        this.params = params;
        this.showRightTitle = showRightTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public boolean isShowRigthTitle() {
        return showRightTitle;
    }

    public void setShowRigthTitle(boolean showRigthTitle) {
        this.showRightTitle = showRigthTitle;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
