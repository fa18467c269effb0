/* Stand-in for the NetEase NIM SDK (not served in the version the app calls): a conversation of the recent list */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    int getUnreadCount();
}
