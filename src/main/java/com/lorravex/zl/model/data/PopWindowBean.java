package com.lorravex.zl.model.data;

/**
 * One row of a pop-up menu: its title and the code the caller acts on; the close row is marked as
 * such and has no title.
 */
public class PopWindowBean {

    private String name;
    private int type;
    private boolean close;

    public PopWindowBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public PopWindowBean(boolean close) {
        this.close = close;
        this.type = -1;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isClose() {
        return close;
    }
}
