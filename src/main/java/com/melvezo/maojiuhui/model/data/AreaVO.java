package com.melvezo.maojiuhui.model.data;

import java.io.Serializable;

/**
 * A province, city or district of the location picker.
 */
public class AreaVO implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
