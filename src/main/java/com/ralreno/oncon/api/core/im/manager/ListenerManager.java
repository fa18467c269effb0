/*
 * Keeps one shared, lazily created registry of four listener lists: send, receive-message,
 * message-status and receipt. The notifier code in MessageManager reads these lists through the
 * getters and broadcasts events to them. Each getter returns the live list rather than a copy, so
 * callers that iterate while callbacks may add or remove listeners must copy it first, as
 * MessageManager does. The receive-message list is the only one that can be replaced, possibly
 * with null, so only its methods check for null. clear() empties all four lists at once.
 */
package com.ralreno.oncon.api.core.im.manager;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.GroupListener;
import com.ralreno.oncon.api.LoginStatusListener;
import com.ralreno.oncon.api.MessageEventListener;
import com.ralreno.oncon.api.MessageStatusListener;

import java.util.ArrayList;

public class ListenerManager {

    private static final String TAG = "ListenerManager";

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile ListenerManager instance = null;
    private static final Object LOCK = new Object();

    public static ListenerManager getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check stops a
        // second thread that was waiting on LOCK from creating another instance.
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new ListenerManager();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to create the registry. This list
     * is filled in here, while the other lists are set by their field initializers, which also run
     * before any instance is returned.
     */
    private ListenerManager() {
        this.receiptListeners = new ArrayList<LoginStatusListener>();
    }

    //监听器绑定
    //发送监听
    private ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();

    /**
     * A null listener is ignored. If the same listener was added twice, remove takes out only its
     * first occurrence.
     */
    public void removeSendListener(GroupListener listener) {
        if (sendListeners != null && listener != null) {
            sendListeners.remove(listener);
        }
    }

    public void addSendListener(GroupListener listener) {
        if (sendListeners != null && listener != null) {
            sendListeners.add(listener);
        }
    }

    /**
     * This returns the live list, so changes the caller makes are seen by every other user of the
     * registry.
     */
    public ArrayList<GroupListener> getSendListeners() {
        return sendListeners;
    }

    //接收监听
    private ArrayList<MessageEventListener> receiveMessageListeners = new ArrayList<MessageEventListener>();

    /**
     * Unlike the send list, null is not filtered here, so passing null removes a null entry if one
     * was added.
     */
    public void removeReceiveMessageListener(MessageEventListener listener) {
        Log.v(TAG, "removeReceiverMessageListener:" + listener);
        if (receiveMessageListeners != null) {
            receiveMessageListeners.remove(listener);
        }
    }

    /**
     * The list is recreated if setReceiveMessageListeners stored null. Null listeners and
     * duplicates are accepted; the notifiers skip null entries, and a duplicate receives each
     * event once per entry.
     */
    public void addReceiveMessageListener(MessageEventListener listener) {
        Log.v(TAG, "addReceiverMessageListener:" + listener);
        if (receiveMessageListeners == null) {
            receiveMessageListeners = new ArrayList<MessageEventListener>();
        }
        receiveMessageListeners.add(listener);
    }

    /**
     * This replaces the whole list with the caller's list, which is then shared rather than
     * copied. Null is allowed, which is why the add, remove and clear paths check for it.
     */
    public void setReceiveMessageListeners(ArrayList<MessageEventListener> listeners) {
        receiveMessageListeners = listeners;
    }

    public ArrayList<MessageEventListener> getReceiveMessageListeners() {
        Log.v(TAG, "getmReceiveMessageListeners:" + receiveMessageListeners);
        return receiveMessageListeners;
    }

    //消息状态监听
    private ArrayList<MessageStatusListener> statusListeners = new ArrayList<MessageStatusListener>();

    /**
     * There is no null or duplicate check here: a listener added twice gets every status event
     * twice until it is removed twice.
     */
    public void removeStatusListener(MessageStatusListener listener) {
        statusListeners.remove(listener);
    }

    public void addStatusListener(MessageStatusListener listener) {
        statusListeners.add(listener);
    }

    public ArrayList<MessageStatusListener> getStatusListeners() {
        return statusListeners;
    }

    //节点监听
    private ArrayList<LoginStatusListener> receiptListeners;

    /**
     * This list holds LoginStatusListener instances and is always non-null after construction.
     */
    public void removeReceiptListener(LoginStatusListener listener) {
        receiptListeners.remove(listener);
    }

    public void addReceiptListener(LoginStatusListener listener) {
        receiptListeners.add(listener);
    }

    public ArrayList<LoginStatusListener> getReceiptListeners() {
        return receiptListeners;
    }

    //相关操作
    public void clear() {
        Log.v(TAG, "clear");

        // Only the receive-message list needs a null check, because it is the only one a setter
        // can replace.
        sendListeners.clear();
        if (receiveMessageListeners != null) {
            receiveMessageListeners.clear();
        }
        statusListeners.clear();
        receiptListeners.clear();
    }

}
