/*
 * Represents one conversation: its id, name, type, unread count, @-mention flag and a message list
 * whose element 0 is taken as the latest message. setLastMsg decides whether an incoming message
 * replaces that head entry. The getters stamp each stored message with the conversation's type and
 * turn it into a BaseMessage through MessageFactory.
 */
package com.ralreno.oncon.api;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.app.im.MessageFactory;
import com.ralreno.oncon.app.im.data.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SIXmppThreadInfo implements Serializable {
    private String searchWord;

    /**
     * 会话类型
     */
    public enum Type implements Serializable {
        P2P, GROUP, FWH
    }

    /**
     * EMS分区唯一标识
     */
    public String username = null;

    /**
     * 会话名称
     */
    public String nickname = null;

    /**
     * 会话类型
     */
    public Type type = Type.P2P;

    /**
     * 未读消息数
     */
    public AtomicInteger newmsgcount = new AtomicInteger(0);

    /**
     * 是否有@me消息
     */
    public AtomicBoolean hasAtMsg = new AtomicBoolean(false);

    /**
     * Element 0 is the newest message: getLastMessageTime, getLastMsg and setLastMsg read or
     * replace only that slot.
     */
    private List<SIXmppMessage> messages = Collections.synchronizedList(new ArrayList<SIXmppMessage>());

    public String imNotDisturb = "0";

    public SIXmppThreadInfo() {
    }

    public SIXmppThreadInfo(String username, String nickname, Type type) {
        this.username = username;
        this.nickname = nickname;
        this.type = type;
    }

    public long getLastMessageTime() {
        // Gives the time of element 0, or 0 when the list is empty or reading it throws.
        try {
            if (messages != null && messages.size() > 0) {
                return messages.get(0).time;
            }
        } catch (Exception e) {

        }
        return 0;
    }

    public BaseMessage getLastMsg() {
        SIXmppMessage msg = null;
        if (messages.size() > 0) {
            msg = messages.get(0);
        }
        if (msg == null) {
            return null;
        }
        // Uses the stored type field, not getType(), so a conversation whose username starts with
        // "gz_" still gets its stored type here.
        msg.chatType = type;
        return MessageFactory.create(msg);
    }

    /**
     * 获取 消息列表
     */
    public List<BaseMessage> getMessages() {
        List<BaseMessage> messageList = new ArrayList<>();
        // If converting any message throws, the error is logged and the messages converted so far
        // are returned.
        try {
            BaseMessage message;
            for (SIXmppMessage msg : messages) {
                msg.chatType = type;
                message = MessageFactory.create(msg);
                messageList.add(message);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return messageList;
    }

    public List<SIXmppMessage> getMsgs() {
        // Returns the live list, so changes made by the caller change this conversation's
        // messages.
        return messages;
    }


    public List<BaseMessage> getSearchMatchMsgs() {
        List<BaseMessage> messageList = new ArrayList<>();
        try {
            BaseMessage message;
            for (SIXmppMessage msg : messages) {
                msg.chatType = type;
                message = MessageFactory.create(msg);
                // searchWord is whatever setSearchWord last set, or null if it was never called.
                message.decorateSearch(searchWord);
                messageList.add(message);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return messageList;
    }

    public Type getType() {
        // A username with the "gz_" prefix reports FWH whatever the type field holds; the field
        // itself stays unchanged.
        if (!TextUtils.isEmpty(username) && username.startsWith("gz_")) {
            return Type.FWH;
        }
        return type;
    }

    public int getUnreadCount() {
        return newmsgcount.get();
    }

    public boolean isAt() {
        return hasAtMsg.get();
    }

    public synchronized void setLastMsg(SIXmppMessage lastMsg) {
        // A null message is ignored; an empty list simply takes the new message as its head.
        if (lastMsg == null) {
            return;
        }
        if (messages.size() == 0) {
            messages.add(lastMsg);
        } else {
            SIXmppMessage sxltLastMsg = messages.get(0);
            // A different message replaces the head only if it is at least as new; equal times
            // still replace.
            if (!TextUtils.equals(sxltLastMsg.id, lastMsg.id)) {
                if (sxltLastMsg.time <= lastMsg.time)
                    messages.set(0, lastMsg);

            } else {
                // Same id: the update is kept only if it moves the status forward. A draft accepts
                // sent, arrived, read or error; an error accepts sent, arrived or read, so it
                // never goes back to draft.
                if (sxltLastMsg.status == MessageSendStatus.STATUS_DRAFT) {
                    if (lastMsg.status == MessageSendStatus.STATUS_SENT
                            || lastMsg.status == MessageSendStatus.STATUS_ARRIVED
                            || lastMsg.status == MessageSendStatus.STATUS_READED
                            || lastMsg.status == MessageSendStatus.STATUS_ERROR) {
                        messages.set(0, lastMsg);
                    }
                } else if (sxltLastMsg.status == MessageSendStatus.STATUS_ERROR) {
                    if (lastMsg.status == MessageSendStatus.STATUS_SENT
                            || lastMsg.status == MessageSendStatus.STATUS_ARRIVED
                            || lastMsg.status == MessageSendStatus.STATUS_READED) {
                        messages.set(0, lastMsg);
                    }
                } else if (sxltLastMsg.status == MessageSendStatus.STATUS_NULL
                        && lastMsg.status != MessageSendStatus.STATUS_NULL) {
                    // A stored null status accepts any non-null status.
                    messages.set(0, lastMsg);
                } else if (lastMsg.status.ordinal() > sxltLastMsg.status
                        .ordinal()) {
                    // Any other pair is settled by declaration order in MessageSendStatus: a later
                    // status replaces the head, an equal or earlier one is dropped.
                    messages.set(0, lastMsg);
                }
            }
        }
    }


    public void setMsgs(List<SIXmppMessage> msgs) {
        // Swaps in the caller's list object itself, so later reads and setLastMsg work on that
        // list.
        messages = msgs;
    }

    public void setSearchWord(String word) {
        this.searchWord = word;
    }
}
