package com.lorravex.zl.model.data;

import java.io.Serializable;

/**
 * An agreement the user can read: its name and the address of its PDF.
 */
public class ProtocolVO implements Serializable {

    private String name;
    private String url;
    private String type;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
