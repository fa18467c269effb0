package com.app.sdk;

/**
 * Getter and setter pair for one ParamValue held by the implementer.
 */
public interface ParamHolder {
    ParamValue getParam();
    void setParam(ParamValue param);
}
