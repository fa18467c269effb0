// Stand-in for NetEase QiYu customer service (com.qiyukf, not on Maven Central): told of the unread message count.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
