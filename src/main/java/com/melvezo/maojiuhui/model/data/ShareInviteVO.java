/*
 * Describes one invited user: a numeric id, mobile number, name and an int status. This class
 * gives the status no meaning and defines no mapping for it, unlike QrCodeVO.getVipName. The int
 * fields default to 0 and the Strings to null until set.
 */
package com.melvezo.maojiuhui.model.data;

public class ShareInviteVO {
    private int invitedId;
    private String invitedMobile;
    private String invitedName;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInvitedName() {
        return invitedName;
    }

    public void setInvitedName(String invitedName) {
        this.invitedName = invitedName;
    }

    public String getInvitedMobile() {
        return invitedMobile;
    }

    public void setInvitedMobile(String invitedMobile) {
        this.invitedMobile = invitedMobile;
    }

    public int getInvitedId() {
        return invitedId;
    }

    public void setInvitedId(int invitedId) {
        this.invitedId = invitedId;
    }
}
