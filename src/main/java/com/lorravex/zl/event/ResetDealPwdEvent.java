/*
 * Serializable holder for a single string, goBankUrl, which is read and written only through its
 * getter and setter.
 */
package com.lorravex.zl.event;

import java.io.Serializable;

public class ResetDealPwdEvent implements Serializable {

    private String goBankUrl;

    public String getGoBankUrl() {
        return goBankUrl;
    }

    public void setGoBankUrl(String goBankUrl) {
        this.goBankUrl = goBankUrl;
    }
}
