/*
 * Shared receive-side logic for the message dealers. setNewMsgFlag decides whether an incoming
 * message counts as unread and which receipt to send. handleReceivedMessage stores the message,
 * notifies listeners (after any attachment download) and sends that receipt. The arrived and read
 * callbacks stop the sender's waiting thread for a stanza and then forward the receipt to
 * MessageManager.
 */
package com.ralreno.oncon.api.core.im.dealer;

import android.text.TextUtils;

import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.api.MessageFeedBackType;
import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.ImCore;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.api.core.im.manager.MessageManager;
import com.ralreno.oncon.api.core.im.manager.MsgSender;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.Map;

import org.jivesoftware.smack.packet.Message;

public class BaseMsgDealer {

    public void sendFeedbackMessage(Message message){
        MsgSender.getInstance().sendFeedbackMessage(message);
    }

    public void sendReadMessage(String username,String msgId,boolean isGroup){
         MsgSender.getInstance().sendReadMessage(username,msgId,isGroup);
    }

    /**
     * Sets sixMsg.newMsgFlag and returns the receipt type. A message from the logged-in user gets
     * "0" and None. When onconArrived is "0", the message is read ("0", Readed) only if
     * currentUuid matches the P2P sender or the group thread; otherwise it is unread ("1",
     * Arrived). Any other onconArrived value gives "0" and Readed.
     */
    public MessageFeedBackType setNewMsgFlag(SIXmppMessage sixMsg){
        MessageFeedBackType feedBackType = MessageFeedBackType.None;
        if (sixMsg.from.equals(ConnectionManager.getInstance().getUsername())) {
            sixMsg.newMsgFlag = "0";
        } else {
            if ("0".equals(sixMsg.onconArrived)) {
                // An empty currentUuid means no conversation is matched, so the message is treated
                // as unread.
                if (TextUtils.isEmpty(ImCore.getInstance().currentUuid)) {
                    sixMsg.newMsgFlag = "1";
                    feedBackType = MessageFeedBackType.Arrived;
                } else {
                    if (sixMsg.chatType == SIXmppThreadInfo.Type.P2P && ImCore.getInstance().currentUuid.equals(sixMsg.from)) {
                        sixMsg.newMsgFlag = "0";
                        feedBackType = MessageFeedBackType.Readed;
                    } else if (sixMsg.chatType == SIXmppThreadInfo.Type.GROUP && ImCore.getInstance().currentUuid.equals(sixMsg.threadId)) {
                        sixMsg.newMsgFlag = "0";
                        feedBackType = MessageFeedBackType.Readed;
                    } else {
                        sixMsg.newMsgFlag = "1";
                        feedBackType = MessageFeedBackType.Arrived;
                    }
                }
            } else {
                sixMsg.newMsgFlag = "0";
                feedBackType = MessageFeedBackType.Readed;
            }
        }
        return feedBackType;
    }

    public void arrivedSuccess(String from, Message message){
        ImCore.getInstance().interruptThread(message.getStanzaId(), MessageSendStatus.STATUS_ARRIVED);
        MessageManager.getInstance().onArrivedSuccess(from,message);
    }

    public void readed(String from, Message message){
        ImCore.getInstance().interruptThread(message.getStanzaId(), MessageSendStatus.STATUS_READED);
        MessageManager.getInstance().onReadReceipt(from,message);
    }

    public void handleReceivedMessage(String threadId,String nickName,SIXmppMessage sixMsg,Message message,boolean notify, SIXmppThreadInfo.Type chatType,boolean isNeedSendFeedbackMsg){
        // true maps to Arrived and false to None, so this overload never produces a read receipt.
        handleReceivedMessage(threadId, nickName, sixMsg, message, notify, chatType, isNeedSendFeedbackMsg ? MessageFeedBackType.Arrived :MessageFeedBackType.None);
    }

    public void handleReceivedMessage(final String threadId, String nickName, final SIXmppMessage sixMsg, Message message, boolean notify, SIXmppThreadInfo.Type chatType, MessageFeedBackType feedBackType){
        // If any of these is null, nothing is stored, notified or acknowledged.
        if (null == threadId || null == sixMsg || null == message) {
            return;
        }
        boolean result = false;
        // Only a notify call stores the message; with notify false it is just announced, and an
        // Arrived receipt is sent without checking any store result.
        if (notify) {
            Map<String, String> map = ReadTimeCache.readTimeMap;
            // If the thread's cached read time is not earlier than the message time, the message
            // is stored as already read. For example, a read time of "1000" and a message time of
            // 900 give STATUS_READED.
            if (map.containsKey(threadId) && !StringUtils.isNull(map.get(threadId))) {
                String readTime = map.get(threadId);
                if (sixMsg.time <= Long.parseLong(readTime)) {
                    sixMsg.status = MessageSendStatus.STATUS_READED;
                }
            }
            result = IMDataManager.getInstance().insertMessage(threadId, nickName, sixMsg, chatType);
        }

        // For types 191, 192 and 193, listeners are notified only after the attachment download
        // ends. On success the stored message is updated first. On error listeners are still
        // notified, with the message as stored.
        switch (sixMsg.contentType) {
            case "191":
                sixMsg.downloadImageMsgSmallAttachment(new NetIF.OnUpLoadDownloadLisener() {
                    @Override
                    public void onError(String des) {
                        MessageManager.notifyReceiveMessage(threadId, sixMsg);
                    }

                    @Override
                    public void onSuccess(NetInterfaceStatusDataStruct result) {
                        IMDataManager.getInstance().updateMessage(threadId, sixMsg);
                        MessageManager.notifyReceiveMessage(threadId, sixMsg);
                    }

                    @Override
                    public void onProgress(long total, long current) {

                    }
                });
                break;
            case "192":
                sixMsg.downloadVideoMsgImageAttachment(new NetIF.OnUpLoadDownloadLisener() {
                    @Override
                    public void onError(String des) {
                        MessageManager.notifyReceiveMessage(threadId, sixMsg);
                    }

                    @Override
                    public void onSuccess(NetInterfaceStatusDataStruct result) {
                        IMDataManager.getInstance().updateMessage(threadId, sixMsg);
                        MessageManager.notifyReceiveMessage(threadId, sixMsg);
                    }

                    @Override
                    public void onProgress(long total, long current) {

                    }
                });
                break;
            case "193":
                sixMsg.downloadMsgFileAttachment(new NetIF.OnUpLoadDownloadLisener() {
                    @Override
                    public void onError(String des) {
                        MessageManager.notifyReceiveMessage(threadId, sixMsg);
                    }

                    @Override
                    public void onSuccess(NetInterfaceStatusDataStruct result) {
                        IMDataManager.getInstance().updateMessage(threadId,sixMsg);
                        MessageManager.notifyReceiveMessage(threadId, sixMsg);
                    }

                    @Override
                    public void onProgress(long total, long current) {

                    }
                });
                break;
            default:
                MessageManager.notifyReceiveMessage(threadId,sixMsg);
                break;
        }

        // The receipt is sent as soon as the download has started, without waiting for it to
        // finish.
        if      (MessageFeedBackType.Arrived==feedBackType) {
            if (notify){
                // With notify set, an Arrived receipt goes out only if insertMessage returned
                // true.
                if (result) {
                    sendFeedbackMessage(message);
                }
            }else{
                sendFeedbackMessage(message);
            }
        }else if(MessageFeedBackType.Readed == feedBackType){
            // The read receipt is addressed to the thread and flags group chats so the sender
            // routes it correctly.
            sendReadMessage(threadId,sixMsg.id,sixMsg.chatType== SIXmppThreadInfo.Type.GROUP?true:false);
        }

    }
}
