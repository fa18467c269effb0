/*
 * Serializable list entry for a bulletin: title, id and creation time, with no body text. The id
 * is kept as a String rather than a number, and a detail view is held separately in
 * BulletinDetailVO.
 */
package com.melvezo.maojiuhui.model.data;

import java.io.Serializable;

public class BulletinItemVO implements Serializable {
    private String bulletinTitle;
    private String bulletinId;
    private long createTime;

    public String getBulletinTitle() {
        return bulletinTitle;
    }

    public void setBulletinTitle(String bulletinTitle) {
        this.bulletinTitle = bulletinTitle;
    }

    public String getBulletinId() {
        return bulletinId;
    }

    public void setBulletinId(String bulletinId) {
        this.bulletinId = bulletinId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
