package com.melvezo.maojiuhui.base;

import android.os.Bundle;

import com.common.account.rn.RNReactNativeHost;
import com.melvezo.maojiuhui.im.helper.SystemMessageUnreadManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Counts unread IM messages while the app runs and tells the React Native pages through the
 * "EventReminder" event: type "chatList" with the unread message count, type "friendNotify" with
 * the unread system (friend) notices.
 */
public class IMUnReadMsgManager {
    private static final IMUnReadMsgManager INSTANCE = new IMUnReadMsgManager();

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            updateChatList();
        }
    };
    private boolean started;

    public static IMUnReadMsgManager sharedInstance() {
        return INSTANCE;
    }

    public synchronized void onStart() {
        if (!started) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
            started = true;
        }
        updateChatList();
    }

    public synchronized void onEnd() {
        if (started) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
            started = false;
        }
    }

    public int getUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    public void updateChatList() {
        send("chatList", getUnreadCount());
    }

    public void updateFriendNotifiy() {
        send("friendNotify", SystemMessageUnreadManager.getInstance().getSysMsgUnreadCount());
    }

    /** Removes the P2P conversation with accid from the recent list, then reports the new count. */
    public void delectRecent(String accid) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(accid, SessionTypeEnum.P2P);
        updateChatList();
    }

    private void send(String type, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("unreadCount", count);
        for (int i = 0; i < RNReactNativeHost.commPackages.size(); i++) {
            RNReactNativeHost.commPackages.get(i).sendEvent(bundle);
        }
    }
}
