/*
 * Turns a stored MsgTimeItem into a new SIXmppMessage, or returns null in three cases: the message
 * is already stored for that recipient, it is an extend message of type 0, or no user is logged
 * in. Content parsing is delegated to MessageConverter.applyTextContent. The send or receive
 * direction is set by comparing the sender with the logged-in username from ConnectionManager.
 */
package com.ralreno.oncon.api.core.im.core;

import android.text.TextUtils;

import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.data.MsgTimeItem;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.api.util.TimeUtils;

import java.util.HashMap;

public class MessageBuilder {

    public static SIXmppMessage buildMessage(MsgTimeItem msgTimeItems) {
        IMDataManager mCBM = IMDataManager.getInstance();
        String messageid = msgTimeItems.msgId;
        String toUserName = msgTimeItems.toUser;
        String content = msgTimeItems.content;
        String fromUser = msgTimeItems.fromUser;

        // A message already stored under this recipient and id yields null, so the same item is
        // not built twice.
        SIXmppMessage pre = mCBM.getMessageById(toUserName, messageid);
        if (pre != null) {
            return null;
        }
        SIXmppMessage message = new SIXmppMessage();
        message.id = messageid;
        message.from = fromUser;
        message.to = toUserName;
        message.time = TimeUtils.toLocalTime(msgTimeItems.getTimeMillis());



        HashMap<String, String> extendMap = null;
        String type = null;
        // extendMap stays null unless content has the extend prefix; the type 1001 check below
        // repeats the prefix test, so it never reads a null map. content must not be null, since
        // startsWith is called on it.
        if (content.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0")) {
            extendMap = MessageConverter.parseExtendFields(content);
            type = extendMap.get("type");
        }
        if (content.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0") && "0".equals(type)) {
            // type为0的扩展消息不显示，直接返回
            return null;
        }

        MessageConverter.applyTextContent(message, content);
        // The content parse above has already run, but its result is discarded when no username is
        // set.
        if (TextUtils.isEmpty(ConnectionManager.getInstance().getUsername())){
            return null;
        }
        if (msgTimeItems.fromUser.equals(ConnectionManager.getInstance().getUsername())) {
            message.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
            message.status = MessageSendStatus.STATUS_NULL;
        } else {
            message.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
        }
        // Type 1001 takes the chat type from ntfy_recv_type: "1" gives GROUP, and any other value
        // or a missing key gives P2P.
        if (content.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0") && "1001".equals(type)) {
            String ntfy_recv_type = extendMap.get("ntfy_recv_type");
            if ("1".equals(ntfy_recv_type)) {
                message.chatType = SIXmppThreadInfo.Type.GROUP;
            } else {
                message.chatType = SIXmppThreadInfo.Type.P2P;
            }
            if (ConnectionManager.getInstance().getUsername().equals(message.from)) {
                message.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
                message.status = MessageSendStatus.STATUS_NULL;
            } else {
                message.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
            }
        }
        message.device = SIXmppMessage.Device.DEVICE_UNKNOWN;
        return message;
    }
}
