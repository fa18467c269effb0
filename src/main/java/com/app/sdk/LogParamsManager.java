/*
 * Keeps the current page id and parameters and those of the previous page. Both start empty, and
 * the setters store the given values as they are, without copying or null checks.
 */
package com.app.sdk;

import java.util.HashMap;
import java.util.Map;

/** The page the log entries are filed under, and the one before it. */
public class LogParamsManager {
    private String pageId = "";
    private Map<String, String> pageParams = new HashMap<>();
    private String prevPageId = "";
    private Map<String, String> prevPageParams = new HashMap<>();

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public Map<String, String> getPageParams() {
        return pageParams;
    }

    public void setPageParams(Map<String, String> pageParams) {
        // Keeps the caller's map itself, so later edits to it change these parameters.
        this.pageParams = pageParams;
    }

    public void setPrevPageId(String prevPageId) {
        this.prevPageId = prevPageId;
    }

    public void setPrevPageParams(Map<String, String> prevPageParams) {
        this.prevPageParams = prevPageParams;
    }
}
