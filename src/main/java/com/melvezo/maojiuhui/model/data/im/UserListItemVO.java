/*
 * Holds one search result: uid, accid, name, mobile and icon, all Strings with plain getters and
 * setters.
 */
package com.melvezo.maojiuhui.model.data.im;

import java.io.Serializable;

/**
 * A user found by a friend search.
 */
public class UserListItemVO implements Serializable {
    private String uid;
    private String accid;
    private String name;
    private String mobile;
    /**
     * The field that UserInFoVO doesn't have; it stays null if it is never set.
     */
    private String icon;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
