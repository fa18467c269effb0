package com.ralreno.oncon.api;

import java.util.ArrayList;

/**
 * Description:消息接收事件监听
 */
public interface MessageEventListener {
    /**
     * 消息接收事件，客户端自行实现展示消息
     *
     * @param threadId 会话标识
     * @param msg xmpp消息对象
     */
    void receiveMessage(String threadId, SIXmppMessage msg);

    /**
     * 撤回消息监听，客户端自行撤回消息
     *
     * @param threadId
     * @param msgId
     */
    void withdrawMessage(String threadId, String msgId);

    /**
     * 已读事件监听，客户端自行展示已读
     * @param threadId
     * @param messages
     */
    void viewMessage(String threadId, ArrayList<SIXmppMessage> messages);

}
