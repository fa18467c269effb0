/*
 * One logistics step made of two strings, a time and a status, each with a plain getter and
 * setter.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;

/**
 * One step of a delivery's logistics trace.
 */
public class ExpressItemVO implements Serializable {
    /**
     * The time is a String and is not parsed here, so it sorts and compares as text.
     */
    private String time;
    private String status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
