package com.ralreno.oncon.api;

/**
 * Description:消息接收监听事件
 */
public interface MessageReceiveListener {
    /**
     * 消息接收事件，客户端自行实现展示消息
     *
     * @param arg 隐藏参数
     * @param msg xmpp消息对象
     */
    void onMessage(String arg, SIXmppMessage msg);
}
