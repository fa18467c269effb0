/*
 * Processes groupchat stanzas, where the sender local part is the group id. The user's own echoed
 * messages confirm repeals, withdrawals or sends. Messages from others are deduplicated and
 * dispatched. Anything for a group that is unknown or not joined is only acknowledged.
 */
package com.ralreno.oncon.api.core.im.dealer;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.api.core.im.manager.MsgSender;

import org.jivesoftware.smack.packet.Message;

public class GroupChatMsgDealer extends NormalMsgDealer {
    public void handleGroupMessage(Message message) {
        String username = ConnectionManager.getInstance().getUsername();
        String from = message.getFrom().toString().split("@")[0];
        // Stanzas of any other type are dropped without a receipt.
        if (message.getType() == Message.Type.groupchat) {
            SIXmppMessage sixMsg = MessageConverter.buildSIXmppMessage(message, SIXmppMessage.SourceType.RECEIVE_MESSAGE,true);
            // A stanza that cannot be converted is acknowledged so it is not redelivered, then
            // dropped.
            if (null == sixMsg) {
                sendFeedbackMessage(message);
                return;
            }

            // This is the user's own message echoed by the group.
            if (sixMsg.from.equals(username)) {
                if (MsgSender.getInstance().repealMessageHashMap.containsKey(message.getStanzaId())) {
                    //自己的撤回消息
                    MsgSender.getInstance().repealSuccess(from,message);
                    sendReadMessage(from,sixMsg.id,true);
                    return;
                }
                if (MsgSender.getInstance().withdrawMessageHashMap.containsKey(message.getStanzaId())) {
                    MsgSender.getInstance().withdrawSuccess(message);
                    sendReadMessage(from,sixMsg.id,true);
                    return;
                }

                // An already stored copy is the echo of a local send. A server time, where
                // nonzero, replaces the stored send time, and the message is then marked read and
                // arrived.
                if (null != IMDataManager.getInstance().getMessageById(from, sixMsg.id)) {
                    long msgTime = MessageConverter.getMessageTime(message);
                    if (msgTime!=0){
                        sixMsg.time = msgTime;
                        IMDataManager.getInstance().updateMessageSendTime(from,message.getStanzaId(),sixMsg.time);
                    }
                    sendReadMessage(from,sixMsg.id,true);
                    arrivedSuccess(from, message);
                    return;
                } else {
                    // There is no local copy, so it is stored as a sent message.
                    sixMsg.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
                    sixMsg.status = MessageSendStatus.STATUS_SENT;
                }
                SIXmppGroupInfo groupInfo = IMDataManager.getInstance().getGroupById(from);
                Log.d("GroupChatMsgDealer.handleGroupMessage:my message:" + sixMsg.id + "," + ( groupInfo==null? from+" is not exists":from+" "+groupInfo.status));
                // Stored only while the user is a member; otherwise the stanza is just
                // acknowledged.
                if (groupInfo !=null && groupInfo.isInGroup()){
                    dispatchMessage(message, sixMsg, true, false);
                    sendReadMessage(from,sixMsg.id,true);
                }else{
                    sendFeedbackMessage(message);
                }
            } else {
                // These receipt bodies return without an acknowledgement.
                String messageBody = MessageConverter.getMessageBody(message);
                /*在所有的消息过滤掉回执消息*/
                if (messageBody.trim().equals("server_feedback_msg@@@ralreno-oncon@@@v1.0")) {
                    return;
                }
                /*在所有的消息过滤掉回执消息*/
                if (messageBody.trim().equals("server_feedback_client_msg@@@ralreno-oncon@@@v1.0")) {
                    return;
                }

                // Duplicates are acknowledged and skipped.
                if (null != IMDataManager.getInstance().getMessageById(from, sixMsg.id)) {
                    sendFeedbackMessage(message);
                    return;
                }
                SIXmppGroupInfo groupInfo = IMDataManager.getInstance().getGroupById(from);
                Log.d("GroupChatMsgDealer.handleGroupMessage:other message:"+sixMsg.id+","+ ( groupInfo==null? from+" is not exists":from+" "+groupInfo.status));
                if (groupInfo !=null && groupInfo.isInGroup()){
                    dispatchMessage(message, sixMsg,true,true);
                }else{
                    sendFeedbackMessage(message);
                }
            }
        }

    }
}
