/*
 * Keeps one shared count of unread system messages. It starts at zero, has a synchronized setter
 * and a plain getter.
 */
package com.melvezo.maojiuhui.im.helper;

/**
 * 系统消息未读数管理
 */
public class SystemMessageUnreadManager {

    private static SystemMessageUnreadManager instance = new SystemMessageUnreadManager();

    public static SystemMessageUnreadManager getInstance() {
        return instance;
    }

    private int unreadCount = 0;

    public int getSysMsgUnreadCount() {
        return unreadCount;
    }

    /**
     * Replaces the count rather than adding to it.
     */
    public synchronized void setSysMsgUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
