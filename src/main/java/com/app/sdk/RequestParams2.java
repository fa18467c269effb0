package com.app.sdk;

import java.util.Map;

public class RequestParams2 {

    private final String name;

    private final Map<String, String> params;

    /**
     * The map is stored as given, so later changes by the caller show through.
     */
    public RequestParams2(String str, Map<String, String> map) {
        this.name = str;
        this.params = map;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
