/*
 * Serializable holder for one bulletin's full view: title, body text in bulletinContext, and
 * creation time as a long. Unlike BulletinItemVO it carries the body but no id.
 */
package com.melvezo.maojiuhui.model.data;

import java.io.Serializable;

public class BulletinDetailVO implements Serializable {

    private String bulletinTitle;
    private String bulletinContext;
    private long createTime;

    public String getBulletinTitle() {
        return bulletinTitle;
    }

    public void setBulletinTitle(String bulletinTitle) {
        this.bulletinTitle = bulletinTitle;
    }

    public String getBulletinContext() {
        return bulletinContext;
    }

    public void setBulletinContext(String bulletinContext) {
        this.bulletinContext = bulletinContext;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
