/*
 * Routes a converted message by its contentType string. Displayable types get a read flag and
 * receipt from setNewMsgFlag and are stored. Call records have from/to rewritten before storing.
 * Repeal and withdraw commands go to MsgSender. Types that are only announced get Arrived
 * receipts. Unlisted types are acknowledged and dropped.
 */
package com.ralreno.oncon.api.core.im.dealer;

import android.text.TextUtils;
import android.util.Base64;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.MessageFeedBackType;
import com.ralreno.oncon.api.MessageLabel;
import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.api.core.im.manager.MsgSender;
import com.ralreno.oncon.app.im.MessageFactory;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.jivesoftware.smack.packet.Message;

public class NormalMsgDealer extends BaseMsgDealer {

    /**
     * groupMsg decides both the thread id and the chat type. isNeedSendFeedbackMsg is used only
     * for type 179.
     */
    public void dispatchMessage(Message message, final SIXmppMessage sixMsg, final boolean groupMsg,final boolean isNeedSendFeedbackMsg) {
        String username = ConnectionManager.getInstance().getUsername();
        String from = message.getFrom().toString().split("@")[0];
        String to   = message.getTo().toString().split("@")[0];

        // A stanza whose sender and recipient are the same is dropped with no receipt.
        if (!StringUtils.isEmpty(from) && !StringUtils.isEmpty(to) && from.equals(to)){
            return;
        }

        // A group thread is the group id. In P2P the thread is the other party: if user "a" sends
        // to "b", the thread is "b"; if "b" sends to "a", it is "b".
        final String threadId = groupMsg?from:(from.equals(username)?to:from);
        final SIXmppThreadInfo.Type chatType = groupMsg?SIXmppThreadInfo.Type.GROUP: SIXmppThreadInfo.Type.P2P;
        switch (sixMsg.contentType) {
            case "63":
            case "65":
            case "172":
            case "191":
            case "192":
            case "193":
            case "194":
            case "198":
            case "200":
            case "203":
            case "206":
            case "10000":
                MessageFeedBackType feedBackType = setNewMsgFlag(sixMsg);
                handleReceivedMessage(threadId, TextUtils.isEmpty(sixMsg.nickname)?threadId:sixMsg.nickname,sixMsg,message,true,chatType,feedBackType);
                break;
            case "16":
                // Type 16 messages carrying calendar data are neither stored nor acknowledged
                // here.
                if (!isCalendarMessage(sixMsg.textContent)) {
                    feedBackType = setNewMsgFlag(sixMsg);
                    handleReceivedMessage(threadId, TextUtils.isEmpty(sixMsg.nickname)?threadId:sixMsg.nickname,sixMsg,message,true,chatType,feedBackType);
                }
                break;
            case "108":
                if (!MessageFactory.isDir(sixMsg)) {
                    feedBackType = setNewMsgFlag(sixMsg);
                    handleReceivedMessage(threadId, TextUtils.isEmpty(sixMsg.nickname)?threadId:sixMsg.nickname,sixMsg,message,true,chatType,feedBackType);
                }
                break;
            case "179":
                // For call records the caller and callee replace the stanza's from and to.
                sixMsg.from = sixMsg.caller;
                sixMsg.to = sixMsg.callee;

                if(SIXmppMessage.SourceType.RECEIVE_MESSAGE==sixMsg.sourceType){
                    // A received conference call that timed out or was busy is flagged as new and
                    // unclicked.
                    if(SIXmppMessage.CallStatus_conf_Overtime.equals(sixMsg.callStatus)||SIXmppMessage.CallStatus_conf_Busy.equals(sixMsg.callStatus)){
                        sixMsg.newMsgFlag = SIXmppMessage.NewMsgFlag_Y;
                        sixMsg.clicked = SIXmppMessage.Clicked_N;
                    }
                } else if(SIXmppMessage.SourceType.SEND_MESSAGE == sixMsg.sourceType){
                    sixMsg.status = MessageSendStatus.STATUS_ARRIVED;
                }
                // An accepted conference call is not stored; only receipts and notification
                // happen.
                boolean notify = !SIXmppMessage.CallStatus_conf_Accept.equals(sixMsg.callStatus);
                handleReceivedMessage(threadId, TextUtils.isEmpty(sixMsg.nickname)?threadId:sixMsg.nickname,sixMsg,message,notify,chatType,isNeedSendFeedbackMsg);
                break;
            case "180":
                sixMsg.from = sixMsg.caller;
                sixMsg.to = sixMsg.callee;
                if(SIXmppMessage.SourceType.RECEIVE_MESSAGE==sixMsg.sourceType){
                    if(SIXmppMessage.CallStatus_NoConnect.equals(sixMsg.callStatus)
                            ||SIXmppMessage.CallStatus_NoResponse.equals(sixMsg.callStatus)
                            ||SIXmppMessage.CallStatus_Cancel.equals(sixMsg.callStatus)
                            ||SIXmppMessage.CallStatus_Busy.equals(sixMsg.callStatus)){
                        sixMsg.newMsgFlag = SIXmppMessage.NewMsgFlag_Y;
                        sixMsg.clicked = SIXmppMessage.Clicked_N;
                    }else if(SIXmppMessage.CallStatus_Reject.equals(sixMsg.callStatus)){
                        sixMsg.newMsgFlag = SIXmppMessage.NewMsgFlag_N;
                        sixMsg.clicked = SIXmppMessage.Clicked_Y;
                    }
                }
                // The receipt flag is false, so the only acknowledgement comes from the default
                // branch.
                handleReceivedMessage(threadId, TextUtils.isEmpty(sixMsg.nickname)?threadId:sixMsg.nickname,sixMsg,message,true,chatType,false);
                // falls through: the message is acknowledged once, below
            default:
                sendFeedbackMessage(message);
                break;
            // Types 3, 50 and 73 are ignored and get no receipt.
            case "3":
            case "50":
            case "73":
                break;
            case "42":
                MsgSender.getInstance().handleRepeal(threadId, message);
                break;
            case "204":
                MsgSender.getInstance().handleWithdraw(threadId, sixMsg.withdrawMsgId, message);
                break;
            case "15_7":
                // Type 15_7 is announced but not stored, with a receipt chosen by setNewMsgFlag.
                feedBackType = setNewMsgFlag(sixMsg);
                handleReceivedMessage(threadId, TextUtils.isEmpty(sixMsg.nickname)?threadId:sixMsg.nickname,sixMsg,message,false,chatType,feedBackType);
                break;
            case "176":
            case "195":
            case "196":
            case "199":
            case "202":
            case "207":
                // These types are announced but not stored, and they always get an Arrived
                // receipt.
                feedBackType = MessageFeedBackType.Arrived;
                handleReceivedMessage(threadId, TextUtils.isEmpty(sixMsg.nickname)?threadId:sixMsg.nickname,sixMsg,message,false,chatType,feedBackType);
                break;
        }

        // "jiujiao" types are not listed in the switch, so the default branch has already
        // acknowledged them. Here they are stored only when their label is the common one.
        if(sixMsg.contentType.startsWith("jiujiao")){
            MessageFeedBackType feedBackType = setNewMsgFlag(sixMsg);
            handleReceivedMessage(threadId, TextUtils.isEmpty(sixMsg.nickname)?threadId:sixMsg.nickname,sixMsg,message,MessageLabel.common.value.equals(sixMsg.label.value)
                    ,chatType,feedBackType);
        }
    }

    /**
     * Returns true when the Base64-decoded extendParam field contains "calendarApp". A missing or
     * empty field, or any exception while parsing or decoding, gives false, and the exception is
     * logged.
     */
    private static boolean isCalendarMessage(String textContent){
        boolean isCalendar = false;
        try {
            HashMap<String, String> extendFields = MessageConverter.parseExtendFields(textContent);
            if (extendFields.containsKey("extendParam")) {
                String extendParam = extendFields.get("extendParam");
                if(!TextUtils.isEmpty(extendParam)) {
                    byte[] keyAndCheckSum = Base64.decode(extendParam.getBytes(), Base64.DEFAULT);
                    String data = new String(keyAndCheckSum);
                    if(data.contains("calendarApp")){
                        isCalendar = true;
                    }
                }
            }
        } catch (Throwable throwable) {
            Log.e(throwable);
        }
        return isCalendar;
    }
}
