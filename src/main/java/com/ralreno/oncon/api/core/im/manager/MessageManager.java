/*
 * Saves messages through IMDataManager and applies delivery and read receipts to stored sent
 * messages. It also fans events out to the listeners registered in ListenerManager. Each receipt
 * handler looks up the acknowledged message by stanza id and updates its status both in memory and
 * in the store. It then loads the other sent messages of the thread that the receipt's timestamp
 * covers and notifies listeners, first as a batch and then for the single message. Every notifier
 * copies the listener list before iterating, so callbacks can register or unregister listeners
 * safely. Each listener is called inside its own try block, so an exception from one listener is
 * logged and the remaining listeners are still called. Status, withdraw-success and file-progress
 * events go to the status listeners; receive, view and withdraw events go to the receive-message
 * listeners.
 */
package com.ralreno.oncon.api.core.im.manager;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.MessageEventListener;
import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.MessageStatusListener;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.report.ReportService;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.im.data.message.MsgFileTransferBean;
import com.ralreno.oncon.app.im.data.message.TransferStatus;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * 消息相关数据管理
 * 监听的绑定、相关事件的通知
 */
public class MessageManager extends BaseManager {
    private static final String TAG = "MessageManager";

    /**
     * The field is volatile for the double-checked locking in getInstance, the same pattern
     * ListenerManager uses.
     */
    private static volatile MessageManager instance;
    private static final Object LOCK = new Object();

    public static MessageManager getInstance() {
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    //=========提供给外部的接口==================//
    public void saveMessage(SIXmppMessage message, SIXmppThreadInfo.Type threadType,
            boolean isSend) {
        IMDataManager dbMgr = IMDataManager.getInstance();

        // The thread key stays empty when a message that was not sent here has a source type other
        // than the two checked below. For example, a received message from "a" to "b" with source
        // type RECEIVE_MESSAGE is stored under gid "a".
        String gid = "";
        if (isSend) {
            gid = message.to;
        } else {
            if (message.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
                gid = message.to;
            } else if (message.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
                gid = message.from;
            }
        }

        //消息存储
        SIXmppMessage oldMessage = dbMgr.getMessageById(gid, message.id);
        // This is an upsert by message id within the thread: a new id is inserted, with gid passed
        // as both of the first two arguments, and an existing id is overwritten.
        if (oldMessage == null) {
            dbMgr.insertMessage(gid, gid, message, threadType);
        } else {
            dbMgr.updateMessage(gid, message);
        }
    }

    //成员消息阅读标记
    public void onReadReceipt(String tName, Message message) {
        try {
            // The receipt's stanza id is the id of the original message, so this finds the stored
            // message being acknowledged.
            SIXmppMessage oneM = IMDataManager.getInstance().getMessageById(tName, message.getStanzaId());
            if (oneM != null) {
                // The in-memory status is set as well as the stored flag, so listeners that
                // receive oneM below see it as read.
                oneM.status = MessageSendStatus.STATUS_READED;
                IMDataManager.getInstance().setMessageReaded(tName, message.getStanzaId());
            }
            // The receipt's message time is passed as a string, and the store returns sent
            // messages of this thread that the receipt marks as read.
            List<SIXmppMessage> messages = IMDataManager.getInstance().getReadedSendMessagesOfThread(tName, String.valueOf(MessageConverter.getMessageTime(message)));
            // When other messages are found, oneM is appended to the batch and is also notified
            // alone below, so listeners can receive it twice.
            if (messages.size() > 0) {
                if (oneM != null) {
                    messages.add(oneM);
                }
                notifyStatusChanged(messages);
            }
            if (oneM != null)
                notifyStatusChanged(oneM);
        } catch (Exception e) {
            // Any failure is only logged. Updates already written to the store are not undone, and
            // the caller is not told.
            Log.eNU(e);
        }
    }

    //消息到达标记
    public void onArrivedSuccess(String tName, Message message) {
        try {
            SIXmppMessage oneM = IMDataManager.getInstance().getMessageById(tName, message.getStanzaId());
            // The statuses are compared by ordinal so that a message already marked read is never
            // downgraded to arrived by a late delivery receipt.
            if (oneM != null && oneM.status.ordinal() != MessageSendStatus.STATUS_READED.ordinal()) {
                oneM.status = MessageSendStatus.STATUS_ARRIVED;
                IMDataManager.getInstance().updateMessageArrived(tName, message.getStanzaId());
            }
            // This works like the read-receipt path: other sent messages in the thread that the
            // receipt's time covers are fetched and broadcast together with oneM.
            List<SIXmppMessage> messages = IMDataManager.getInstance().getSendMessagesArrived(tName, String.valueOf(MessageConverter.getMessageTime(message)));
            if (messages.size() > 0) {
                if (oneM != null) {
                    Log.d("MsgManager.arrivedSuccess.find msgs by:" + oneM.id);
                    messages.add(oneM);
                }
                notifyStatusChanged(messages);
            }
            if (oneM != null) {
                Log.d("MsgManager.arrivedSuccess.find msg:" + oneM.id);
                notifyStatusChanged(oneM);
            }
        } catch (Exception e) {
            Log.eNU(e);
        }
    }

    //获取消息已读信息
    public NetInterfaceStatusDataStruct markMessageRead(String gid, SIXmppMessage touchedMessage) {
        // This makes a synchronous query through ReportService, so it should not be called on a
        // thread that must not block.
        ReportService reportService = new ReportService();
        NetInterfaceStatusDataStruct result = reportService.queryGroupMessageState(gid, touchedMessage);
        // When the query fails, touchedMessage and the store are left untouched and the failed
        // result is returned as it is.
        if (result.isSuccess()) {
            touchedMessage.read_ids = (String) result.getExtension2();
            try {
                JSONObject jObj = new JSONObject(touchedMessage.read_ids);
                // The count is stored as a string: a noreadlist with 3 entries gives noread_count
                // "3". An empty list means every member has read the message, so its status
                // becomes read.
                if (jObj.has("noreadlist") && !jObj.isNull("noreadlist")) {
                    touchedMessage.noread_count = "" + jObj.getJSONArray("noreadlist").length();
                    if (jObj.getJSONArray("noreadlist").length() == 0) {
                        touchedMessage.status = MessageSendStatus.STATUS_READED;
                    }
                }
            } catch (Exception ex) {

            }

            // This runs even when JSON parsing failed above, because the catch swallows the error,
            // so the raw read_ids string is still saved.
            IMDataManager.getInstance().updateMessageReadids(gid, touchedMessage.id, touchedMessage.read_ids);
        }
        return result;
    }
    //=========提供给外部的接口end==================//

    //============消息状态监听=========//
    public static void notifyStatusChanged(SIXmppMessage message) {
        // This overload reports a single message with status "0" and an empty result string.
        ArrayList<MessageStatusListener> listeners = ListenerManager.getInstance().getStatusListeners();
        if (listeners != null) {
            try {
                Log.d(TAG, "notifyStatusChanged.listenersSize:" + listeners.size());
                // Callbacks iterate over a snapshot, so a listener that removes itself or adds
                // another during statusChanged does not disturb the loop.
                ArrayList<MessageStatusListener> ls = new ArrayList<MessageStatusListener>();
                ls.addAll(listeners);

                for (MessageStatusListener l : ls) {
                    try {
                        // The log line is inside the per-listener try, so an exception here is
                        // logged and the loop moves on to the next listener.
                        Log.d(TAG, "notifyStatusChanged:" + message.id + ";" + l);

                        if (l != null) {
                            l.statusChanged(message, "0", "");
                        }
                    } catch (Exception e) {

                        Log.eNU(e);
                    }
                }
            } catch (Exception e) {

                Log.eNU(e);
            }
        } else {
            Log.d(TAG, "notifyStatusChanged.listeners is null");
        }
    }

    /**
     * The same list object is passed to every listener, so a change one listener makes to it is
     * visible to the listeners called after it.
     */
    public static void notifyStatusChanged(List<SIXmppMessage> messages) {
        ArrayList<MessageStatusListener> listeners = ListenerManager.getInstance().getStatusListeners();
        if (listeners != null) {
            try {
                ArrayList<MessageStatusListener> ls = new ArrayList<MessageStatusListener>();
                ls.addAll(listeners);

                for (MessageStatusListener l : ls) {
                    if (l != null) {
                        try {
                            l.statusChanged(messages);
                        } catch (Exception e) {

                            Log.eNU(e);
                        }
                    }
                }
            } catch (Exception e) {

                Log.eNU(e);
            }
        }
    }

    /**
     * Unlike the single-argument overload, the caller chooses the status and result strings that
     * are forwarded.
     */
    public static void notifyStatusChanged(SIXmppMessage newMessage, String status,
            String result) {
        ArrayList<MessageStatusListener> listeners = ListenerManager.getInstance().getStatusListeners();
        if (listeners != null) {
            try {
                ArrayList<MessageStatusListener> ls = new ArrayList<MessageStatusListener>();
                ls.addAll(listeners);

                for (MessageStatusListener l : ls) {
                    if (l != null) {
                        try {
                            l.statusChanged(newMessage, status, result);
                        } catch (Exception e) {

                            Log.eNU(e);
                        }
                    }
                }
            } catch (Exception e) {

                Log.eNU(e);
            }
        }
    }

    
    //撤回消息成功
    public static void notifyWithdrawSuccess(SIXmppMessage newMessage) {
        // Withdraw-success events go to the status listeners, not to the receive-message listeners
        // used by notifyWithdrawMessage.
        ArrayList<MessageStatusListener> listeners = ListenerManager.getInstance().getStatusListeners();
        if (listeners != null) {
            try {
                ArrayList<MessageStatusListener> ls = new ArrayList<MessageStatusListener>();
                ls.addAll(listeners);

                for (MessageStatusListener l : ls) {
                    if (l != null) {
                        try {
                            l.withdrawSuccess(newMessage);
                        } catch (Exception e) {

                            Log.eNU(e);
                        }
                    }
                }
            } catch (Exception e) {

                Log.eNU(e);
            }
        }
    }
    
    //文件下载信息
    public static void notifyMsgFileDownloadProgress(BaseMessage fileM, long total, long transferred,
            TransferStatus status) {
        //通知界面更新
        MsgFileTransferBean bean = new MsgFileTransferBean(fileM, total, transferred, status);

        // One bean instance is shared by all status listeners for this progress update.
        ArrayList<MessageStatusListener> listeners = ListenerManager.getInstance().getStatusListeners();
        if (listeners != null) {
            try {
                ArrayList<MessageStatusListener> ls = new ArrayList<MessageStatusListener>();
                ls.addAll(listeners);

                for (MessageStatusListener l : ls) {
                    if (l != null) {
                        try {
                            l.msgFileDownloadProgress(bean);
                        } catch (Exception e) {

                            Log.eNU(e);
                        }
                    }
                }
            } catch (Exception e) {

                Log.eNU(e);
            }
        }

    }

    //文件上传信息
    public static void notifyMsgFileUploadProgress(BaseMessage fileM, long total, long transferred,
            TransferStatus status) {
        //通知界面更新
        MsgFileTransferBean bean = new MsgFileTransferBean(fileM, total, transferred, status);

        // This mirrors the download notifier and differs only in the callback it invokes.
        ArrayList<MessageStatusListener> listeners = ListenerManager.getInstance().getStatusListeners();
        if (listeners != null) {
            try {
                ArrayList<MessageStatusListener> ls = new ArrayList<MessageStatusListener>();
                ls.addAll(listeners);

                for (MessageStatusListener l : ls) {
                    if (l != null) {
                        try {
                            l.msgFileUploadProgress(bean);
                        } catch (Exception e) {


                            Log.eNU(e);
                        }
                    }
                }
            } catch (Exception e) {

                Log.eNU(e);
            }
        }
    }
    //============消息状态监听 end=========//

    //===========监听消息接口==================//
    //监听receive
    public static void notifyReceiveMessage(String tName, SIXmppMessage newMessage) {
        // Incoming messages go to the receive-message list, which can be null if it was replaced
        // through setReceiveMessageListeners; the null check covers that case.
        ArrayList<MessageEventListener> listeners = ListenerManager.getInstance().getReceiveMessageListeners();

        if (listeners != null) {
            try {
                ArrayList<MessageEventListener> ls = new ArrayList<MessageEventListener>();
                ls.addAll(listeners);

                for (MessageEventListener l : ls) {
                    try {
                        Log.v(TAG, "notifyReceiveMessage:" + newMessage.id + ";" + l);

                        if (l != null) {
                            l.receiveMessage(tName, newMessage);
                        }
                    } catch (Exception e) {

                        Log.eNU(e);
                    }
                }
            } catch (Exception e) {

                Log.eNU(e);
            }
        }
    }

    //监听查看
    public static void notifyViewMessage(String gid, ArrayList<SIXmppMessage> messages) {
        // Every listener receives the same messages list that the caller passed in, not a copy.
        ArrayList<MessageEventListener> listeners = ListenerManager.getInstance().getReceiveMessageListeners();
        if (listeners != null) {
            try {
                ArrayList<MessageEventListener> ls = new ArrayList<MessageEventListener>();
                ls.addAll(listeners);

                for (MessageEventListener l : ls) {
                    if (l != null) {
                        try {
                            l.viewMessage(gid, messages);
                        } catch (Exception e) {

                            Log.eNU(e);
                        }
                    }
                }
            } catch (Exception e) {

                Log.eNU(e);
            }
        }
    }

    //撤回消息接口通知
    public static void notifyWithdrawMessage(String tName, String messageID) {
        // Only the thread name and message id are forwarded; listeners must find the withdrawn
        // message themselves.
        ArrayList<MessageEventListener> listeners = ListenerManager.getInstance().getReceiveMessageListeners();

        if (listeners != null) {
            try {
                ArrayList<MessageEventListener> ls = new ArrayList<MessageEventListener>();
                ls.addAll(listeners);

                for (MessageEventListener l : ls) {
                    try {
                        Log.v(TAG, "notifyWithdrawMessage:" + tName + " , " + messageID + ";" + l);

                        if (l != null) {
                            l.withdrawMessage(tName, messageID);
                        }
                    } catch (Exception e) {

                        Log.eNU(e);
                    }
                }
            } catch (Exception e) {

                Log.eNU(e);
            }
        }
    }
    //============监听消息接口 end========================//
}
