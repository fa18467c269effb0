package com.melvezo.maojiuhui.model.data;

import java.io.Serializable;

/**
 * A province, city or district of the location picker.
 */
public class AreaVO implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
