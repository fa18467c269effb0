/*
 * Base listener for incoming stanzas: it stamps the receive time, sorts each message into a
 * per-conversation list in the static messages map, and starts or wakes a ManageThread that drains
 * that map. The map is shared by every listener and type, while each listener instance owns its
 * own ManageThread. Subclasses call processStanza, dispatch and process in that order.
 */
package com.ralreno.oncon.api.core.im.listener;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class MsgPacketListener implements StanzaListener {

    private final static String tag = "MsgPacketListener";

    /**
     * Wall-clock time in ms of the latest stanza seen by any listener, set in processStanza.
     */
    public static long lastRecvMsgTime = 0;

    /**
     * Guards creation of per-key lists and of the ManageThread so concurrent callers create only
     * one of each.
     */
    private static final Object listLock = new Object();

    /**
     * 按threadId暂存待处理的消息
     */
    public static ConcurrentHashMap<String, List<Message>> messages = new ConcurrentHashMap<String, List<Message>>();
    /**
     * 处理消息的管理线程
     */
    public ManageThread thread = null;

    /**
     * 按会话key将消息加入待处理队列
     *
     * @param msg
     * @param type
     */
    public void dispatch(Message msg, ManageThread.Type type) {
        try {
            // The key is the other party's local part: a message sent by the logged-in user files
            // under the recipient and any other under the sender, so alice sending to bob and bob
            // sending to alice both file under bob on alice's side.
            if (ManageThread.Type.p2p == type) {
                String from = msg.getFrom().toString().split("@")[0];
                String to = msg.getTo().toString().split("@")[0];
                if (TextUtils.equals(ConnectionManager.getInstance()
                        .getUsername(), from)) {
                    enqueue(to, msg);
                } else {
                    enqueue(from, msg);
                }
            } else if (ManageThread.Type.group == type || ManageThread.Type.groupsubject == type) {
                // Group and subject messages key on the sender's local part.
                String from = msg.getFrom().toString().split("@")[0];
                enqueue(from, msg);
            } else if (ManageThread.Type.mng == type) {
                // A null body throws inside the try, so the message is only logged and never
                // queued.
                String php_body = msg.getBody();

                // 类型15的消息以groupId作为key
                if (php_body.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0")) {
                    HashMap<String, String> data = MessageConverter
                            .parseExtendFields(php_body);
                    // Extend messages of type 15 key on their groupId, sharing ordering with
                    // anything else queued under that id; without a groupId they are logged and
                    // dropped.
                    if ("15".equals(data.get("type"))) {
                        String groupId = data.get("groupId");
                        if (!TextUtils.isEmpty(groupId)) {
                            enqueue(groupId, msg);
                        } else {
                            Log.d("MsgPacketListener.addMessage.[type 15 doesnt has groupId].msgId["
                                    + msg.getStanzaId()
                                    + "],msgBody[" + msg.getBody() + "]");
                        }
                    } else {
                        enqueue(msg.getFrom().toString().split("@")[0], msg);
                    }
                } else {
                    enqueue(msg.getFrom().toString().split("@")[0], msg);
                }
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * 必要时创建并启动管理线程，然后唤醒它
     *
     * @param maxThreads
     * @param type
     */
    public void process(int maxThreads, ManageThread.Type type) {
        try {
            // Double-checked: a new manager is created only when none exists or the last one
            // ended, as after stop; maxThreads is set before start, so run sees it.
            if (thread == null || thread.getState() == Thread.State.TERMINATED) {
                synchronized (listLock) {
                    if (thread == null || thread.getState() == Thread.State.TERMINATED) {
                        thread = new ManageThread(type);
                        thread.maxThreads = maxThreads;
                        thread.start();
                    }
                }
            }
            try {
                // The interrupt ends an idleWait sleep so a new message gets a worker without
                // waiting up to a second; the type argument only matters when a manager is
                // created.
                thread.interrupt();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }

    @Override
    public void processStanza(Stanza packet) throws SmackException.NotConnectedException,
            InterruptedException, SmackException.NotLoggedInException {
        // Each subclass calls this first, so the receive time and connection status update for
        // every stanza.
        lastRecvMsgTime = System.currentTimeMillis();
        Log.d(tag, "processStanza:" + packet.getStanzaId());
        ConnectionManager.getInstance().notifyStatusChanged(0);
    }

    public void stop() {
        // Clears the shared queues of every listener, not only this one's, then flags the manager
        // without interrupting it, so a sleeping manager exits on its next pass; a listener that
        // never started a manager clears nothing.
        if (thread != null) {
            messages.clear();
            thread.stopped = true;
        }
    }

    private void enqueue(String threadId, Message msg) {
        // Double-checked so two calls for a new key share one synchronized list; the add happens
        // outside the lock and relies on that list's own locking.
        List<Message> qs = messages.get(threadId);
        if (qs == null) {
            synchronized (listLock) {
                qs = messages.get(threadId);
                if (qs == null) {
                    qs = Collections.synchronizedList(new ArrayList<Message>());
                    messages.put(threadId, qs);
                    Log.d(tag + ".addMessage.createlist:" + threadId);
                }
            }
        }
        Log.d(tag + ".addMessage.threadId:" + threadId + "," + msg.toString());
        qs.add(msg);
    }

}
