/*
 * Holds a VIP level, a link code and a wine count, and turns the numeric level into a display
 * label through getVipName. All three fields default to 0 or null until set.
 */
package com.melvezo.maojiuhui.model.data;

public class QrCodeVO {
    private int vipLevel;
    private String linkCode;
    private int wineCount;

    public int getWineCount() {
        return wineCount;
    }

    public void setWineCount(int wineCount) {
        this.wineCount = wineCount;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getLinkCode() {
        return linkCode;
    }

    public void setLinkCode(String linkCode) {
        this.linkCode = linkCode;
    }

    /**
     * Levels 0 through 5 each map to a fixed label, so a vipLevel of 3 returns "SVIP". Any other
     * value, such as -1 or 6, matches no case and keeps the initial default.
     */
    public String getVipName(){
        // The default is the same label that case 1 assigns, so levels outside 0 to 5 display
        // exactly like level 1.
        String vipName = "会员";
        switch (vipLevel) {
            case 0:
                vipName = "资格共享账号";
                break;
            case 1:
                vipName = "会员";
                break;
            case 2:
                vipName = "VIP";
                break;
            case 3:
                vipName = "SVIP";
                break;
            case 4:
                vipName = "管理员";
                break;
            case 5:
                vipName = "国宴VIP";
                break;
        }
        return vipName;
    }
}
