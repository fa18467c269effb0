/*
 * Handles chat stanzas by their body text. Server confirmations resolve pending repeal, withdraw
 * or send operations. Client receipts become arrived or read callbacks. Some extension bodies are
 * only acknowledged. Every other body is converted and passed to dispatchMessage as a non-group
 * message, unless it is already stored.
 */
package com.ralreno.oncon.api.core.im.dealer;

import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.api.core.im.manager.MsgSender;

import org.jivesoftware.smack.packet.Message;

public class FeedbackMsgDealer extends NormalMsgDealer {
    public void handleFeedbackMessage(Message message) {
        String username = ConnectionManager.getInstance().getUsername();
        // The peer id is the part of the JID before "@".
        String from = message.getFrom().toString().split("@")[0];
        String messageBody = MessageConverter.getMessageBody(message);
        // The withdraw check runs whether or not the repeal branch ran, and a stanza not in the
        // withdraw map is reported as sent.
        if (messageBody.trim().equals("server_feedback_msg@@@ralreno-oncon@@@v1.0")) {
            if (MsgSender.getInstance().repealMessageHashMap.containsKey(message.getStanzaId())) {
                MsgSender.getInstance().repealSuccess(from,message);
            }
            if (MsgSender.getInstance().withdrawMessageHashMap.containsKey(message.getStanzaId())) {
                MsgSender.getInstance().withdrawSuccess(message);
            }else{
                MsgSender.getInstance().sendSuccess(from,message);
            }
        } else if (messageBody.trim().equals("server_feedback_client_msg@@@ralreno-oncon@@@v1.0")) {
            arrivedSuccess(from, message);
        } else if(messageBody.trim().equals("server_feedback_client_msg@@@ralreno-oncon@@@v1.0|||subtype=1")){
            readed(from, message);
        } else if (messageBody.trim().equals("m1_feedback_msg@@@sitech-oncon@@@v1.0|||subtype=1")
                ||messageBody.trim().equals("m1_feedback_msg@@@ralreno-oncon@@@v1.0")
                ) {
        } else if (messageBody.trim().startsWith("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=37")) {
            // Types 37 and 43 are acknowledged but not stored or shown.
            sendFeedbackMessage(message);
        } else if (messageBody.trim().startsWith("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=43")) {
            sendFeedbackMessage(message);
        }else{
            SIXmppMessage sixMsg = MessageConverter.toSIXmppMessage(message, SIXmppMessage.SourceType.RECEIVE_MESSAGE);
            boolean isNeedSendFeedbackMsg = true;
            // A copy of the user's own message is stored as sent, threaded under the recipient,
            // and gets no arrived receipt.
            if (sixMsg.from.equals(username)) {
                sixMsg.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
                sixMsg.status = MessageSendStatus.STATUS_SENT;
                from = message.getTo().toString().split("@")[0];
                sixMsg.threadId = from;
                isNeedSendFeedbackMsg = false;
            }
            // A message already stored under this thread is only acknowledged, which prevents
            // duplicate inserts.
            if(null!= IMDataManager.getInstance().getMessageById(from,sixMsg.id)){
                sendFeedbackMessage(message);
                return;
            }
            dispatchMessage(message, sixMsg, false,isNeedSendFeedbackMsg);
        }
    }
}
