package com.solneria.hotsources.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A hot resource the backend offers: its category, download address and MD5, the strings it
 * carries (textInfo, JSON) and extra settings such as an ad's duration and link.
 */
public class HotSourceVO implements Serializable {
    private String category;
    private String url;
    private String md5;
    private String textInfo;
    private Map<String, Object> extend;

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getTextInfo() {
        return textInfo;
    }

    public Map<String, Object> getExtend() {
        return extend;
    }
}
