package com.ralreno.oncon.api;

import java.util.ArrayList;

/**
 * Description:消息接收事件监听
 */
public interface MessageEventListener {
    /**
     * 消息接收事件，客户端自行实现展示消息
     *
     * @param arg 隐藏参数
     * @param msg xmpp消息对象
     */
    void receiveMessage(String arg, SIXmppMessage msg);

    /**
     * 撤回消息监听，客户端自行撤回消息
     *
     * @param arg
     * @param msgId
     */
    void withdrawMessage(String arg, String msgId);

    /**
     * 已读事件监听，客户端自行展示已读
     * @param userName
     * @param idList
     */
    void viewMessage(String userName, ArrayList<SIXmppMessage> idList);

}
