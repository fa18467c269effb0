/*
 * Pairs a channel name with its string parameter map; both are stored as given and returned as the
 * same references, without copying.
 */
package com.app.sdk;

import java.util.Map;

public class ChannelInfo {

    private final String name;

    private final Map<String, String> params;

    public ChannelInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
