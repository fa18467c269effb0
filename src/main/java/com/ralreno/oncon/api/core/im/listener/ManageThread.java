/*
 * Runs the worker pool for one message type. The manager loop starts DealThread workers while
 * queued messages exist and fewer than maxThreads are alive; each worker repeatedly claims the
 * head message of some conversation key from MsgPacketListener.messages, hands it to the dealer
 * for its type, then releases the key. The static dealingThreadIds set, guarded by lock and shared
 * by all managers, allows only one message per key in flight, so one conversation's messages are
 * handled one by one in arrival order. Per-manager counters record count, total and peak handling
 * time.
 */
package com.ralreno.oncon.api.core.im.listener;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.dealer.FeedbackMsgDealer;
import com.ralreno.oncon.api.core.im.dealer.GroupChatMsgDealer;
import com.ralreno.oncon.api.core.im.dealer.GroupSubjectMsgDealer;
import com.ralreno.oncon.api.core.im.dealer.ImMessageDealer;
import com.ralreno.oncon.api.core.im.dealer.NotifyMsgDealer;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.jivesoftware.smack.packet.Message;

/**
 * 该类更像是一个线程代理,用来将收到的对应的消息分发！
 *
 * @ClassName: ManageThread
 */
public class ManageThread extends Thread {

    /**
     * Guards claiming and releasing keys in dealingThreadIds so the contains check in findMessage
     * and the add that follows act as one step across all managers.
     */
    private static final Object lock = new Object();

    /**
     * Keys handled right now by any worker of any manager; it is static, so a key held under one
     * type blocks that key for every other type until released.
     */
    private static Set<String> dealingThreadIds = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Set by MsgPacketListener.stop; the loop checks it only at the top of each pass, so a manager
     * asleep in idleWait exits up to a second later.
     */
    public volatile boolean stopped = false;

    /**
     * Worker cap, overwritten by MsgPacketListener.process with the listener's value before start.
     */
    public int maxThreads = 20;

    /**
     * Live workers; each DealThread removes itself in its finally block, which frees a slot for
     * the loop to fill.
     */
    public List<Thread> dealThreads = Collections.synchronizedList(new LinkedList<Thread>());

    /**
     * Per-manager statistics updated by every worker and only logged: messages handled, peak
     * handling time in ms and summed time.
     */
    private AtomicLong dealCount = new AtomicLong(0);
    private AtomicLong maxCost = new AtomicLong(0);
    private AtomicLong totalCost = new AtomicLong(0);

    /**
     * Keys in dealingThreadIds that this manager's workers currently hold.
     */
    private final Set<String> claimedIds = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Selects which messages findMessage accepts for this manager and which dealer each worker
     * builds.
     */
    public Type type;

    public ManageThread(Type type) {
        this.type = type;
    }

    @Override
    public void run() {

        // Each pass either starts one worker or sleeps; an interrupt from
        // MsgPacketListener.process cuts the sleep short so new messages get a worker at once.
        while (true) {
            try {
                if (stopped) {
                    break;
                }

                // 只有待处理的消息仍然存在且线程数仍然允许他发育，才会为其继续分配线程
                if (hasPendingMessages() && dealThreads.size() < maxThreads) {

                    if (dealThreads.size() < maxThreads) {
                        // At most one worker starts per pass; e.g. with maxThreads 20 and 18
                        // alive, two passes fill the pool, and a pass while 20 are alive sleeps
                        // instead.
                        Thread thread = new DealThread();
                        dealThreads.add(thread);
                        thread.start();
                    }

                }

                // 不会全循环，会有空闲，那么就应该停下来，哪怕是1秒
                else {
                    idleWait();
                }
            } catch (Throwable e) {
                // Errors in a pass are printed and the loop continues, so only the stopped flag
                // ends it.
                e.printStackTrace();
            }
        }
        // Releases only the keys still claimed by this manager's workers.
        synchronized (lock) {
            // removeAll may iterate claimedIds, and iterating a synchronized set needs its own
            // monitor held; with lock also held, this frees keys whose messages this manager's
            // workers had taken but not finished.
            synchronized (claimedIds) {
                dealingThreadIds.removeAll(claimedIds);
            }
        }
    }

    /**
     * Releases a key so the next queued message of that conversation can be claimed.
     */
    public static void finishDealing(String threadId) {
        releaseThreadId(threadId);
    }
    public static void pauseThread(ManageThread myThread) {
        myThread.pause();
    }

    /**
     * DealThread reads the live counters through these accessors and updates them in place.
     */
    public static AtomicLong getMaxCost(ManageThread myThread) {
        return myThread.maxCost;
    }
    public static AtomicLong getDealCount(ManageThread myThread) {
        return myThread.dealCount;
    }
    public static AtomicLong getTotalCost(ManageThread myThread) {
        return myThread.totalCost;
    }
    public static boolean hasPendingMessagesOf(ManageThread myThread) {
        return myThread.hasPendingMessages();
    }

    /**
     * Scans keys in map order, skips keys already in flight and looks only at the head of each
     * list; the first head whose kind matches type is removed, its key marked in flight and {key,
     * message} returned, else null. A key whose head belongs to another type is left for that
     * type's manager even if later entries match.
     */
    private static Object[] findMessage(Type type) {
        Object[] ret = null;
        synchronized (lock) {
            try {
                if (MsgPacketListener.messages.size() > 0) {
                    for (String threadId : ((AbstractMap<String, List<Message>>) MsgPacketListener.messages).keySet()) {
                        if (dealingThreadIds.contains(threadId)) {
                            Log.v("ManageThread.getMessage.dealingThreadIds."
                                    + threadId);
                            continue;
                        }
                        List<Message> messList = MsgPacketListener.messages.get(threadId);
                        if (messList.size() > 0) {
                            Message msg = messList.get(0);
                            // Text before the first @ of the sender; p2p takes chat messages whose
                            // sender part is not 900, and mng takes anything whose sender part is
                            // 900, of any message type.
                            String from = msg.getFrom().toString().split("@")[0];
                            boolean bl = false;
                            if (type == Type.p2p) {
                                if (msg.getType() == Message.Type.chat
                                        && !"900".equals(from)) {
                                    bl = true;
                                }
                            } else if (type == Type.group) {
                                // Group chat splits on the subject: messages without one go to
                                // group, messages with one go to groupsubject.
                                if (msg.getType() == Message.Type.groupchat
                                        && msg.getSubject() == null) {
                                    bl = true;
                                }
                            } else if (type == Type.groupsubject) {
                                if (msg.getType() == Message.Type.groupchat
                                        && msg.getSubject() != null) {
                                    bl = true;
                                }
                            } else if (type == Type.mng) {
                                if ("900".equals(from)) {
                                    bl = true;
                                }
                            }
                            if (bl) {
                                // Removal and marking both happen under lock, so two workers never
                                // take the same message or two messages of one key at once.
                                messList.remove(0);
                                dealingThreadIds.add(threadId);
                                ret = new Object[] { threadId, msg };
                                Log.d("ManageThread.getMessage(" + type
                                        + ").return." + threadId + ";" + msg);
                                break;
                            }
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {

            } catch (Throwable e) {
                // Any other error is logged and null is returned, which the worker treats as
                // nothing to take and pauses.
                Log.e(e);
            }
        }

        return ret;
    }
    /**
     * Interruption is the normal wake-up signal from process, so it is swallowed and the loop
     * simply makes its next pass.
     */
    private void idleWait() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {

        } catch (Throwable e) {
            Log.e(e);
        }
    }
    /**
     * Static form of findMessage; unlike pollOwnMessage it records the claim in no manager's
     * claimedIds.
     */
    public static Object[] pollMessage(Type type) {
        return findMessage(type);
    }

    /**
     * Records the claimed key in claimedIds so run can release it if this manager stops while the
     * message is still being handled.
     */
    private Object[] pollOwnMessage() {
        Object[] objs = pollMessage(type);
        if (objs != null) {
            claimedIds.add((String) objs[0]);
        }
        return objs;
    }

    /**
     * Drops the key from this manager's claims, then from the shared in-flight set so the next
     * message of that conversation becomes eligible.
     */
    private void finishOwnDealing(String threadId) {
        claimedIds.remove(threadId);
        finishDealing(threadId);
    }

    /**
     * Compare-and-set loop that keeps the peak monotonic under racing workers: with peak 120, cost
     * 300 stores 300; if another worker stored 350 first, the set fails, prev becomes 350 and the
     * loop ends since 300 is not higher.
     */
    private static void raiseMaxCost(AtomicLong max, long cost) {
        long prev = max.get();
        while (cost > prev && !max.compareAndSet(prev, cost)) {
            prev = max.get();
        }
    }

    /**
     * True if any queue in the shared map holds a message of any type, so a worker may start or
     * keep looping while only other types' messages wait; such a worker gets null from
     * pollOwnMessage and pauses a second each try. An error counts as no pending work.
     */
    private boolean hasPendingMessages() {
        try {
            if (MsgPacketListener.messages.size() > 0) {
                Collection<List<Message>> colls = MsgPacketListener.messages.values();
                for (List<Message> list : colls) {
                    if (list.size() > 0) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return false;
    }

    /**
     * Removes under lock so a release cannot interleave with the check-then-add in findMessage.
     */
    private static void releaseThreadId(String threadId) {
        synchronized (lock) {
            Log.d("ManageThread.finishDealingThreadId." + threadId);
            dealingThreadIds.remove(threadId);
        }
    }

    /**
     * Same one-second sleep as idleWait, used by workers that found nothing to claim; interruption
     * is swallowed.
     */
    private void pause() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {

        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * 该线程来满足不同消息的处理，把消息拿出来，通过策略进行分发即可
     *
     * @ClassName: DealThread
     */
    public class DealThread extends Thread {

        /**
         * Builds the dealer once for the manager's type, then loops while any message is pending:
         * claim one, handle it, release its key, update the counters. When the queues run empty
         * the worker ends and its finally block removes it from dealThreads.
         */
        @Override
        public void run() {

            try {
                // Type is compared by ordinal, which for enum constants gives the same result as
                // comparing the constants themselves.
                if (Type.p2p.ordinal() == type.ordinal()) {
                    FeedbackMsgDealer feedbackDealer = new FeedbackMsgDealer();

                    while (hasPendingMessagesOf(ManageThread.this)) {
                        Object[] objs = pollOwnMessage();

                        if (objs == null) {
                            // Null means every pending key is in flight or has a head of another
                            // type; the worker sleeps a second instead of spinning.
                            ManageThread.pauseThread(ManageThread.this);
                            // 跳过本次循环，进行下一次循环
                            continue;
                        }

                        String threadId = (String) (objs[0]);
                        Message msg = (Message) (objs[1]);

                        long start = System.currentTimeMillis();
                        // Handling errors are caught here so finishOwnDealing below always runs;
                        // otherwise the key would stay in dealingThreadIds and no further message
                        // of that conversation could be claimed until the manager stops.
                        try {
                            feedbackDealer.handleFeedbackMessage(msg);
                        } catch (Throwable e) {
                            Log.e(e);
                        }
                        finishOwnDealing(threadId);

                        // Cost spans the dealer call and the release; e.g. start 1000 and end 1045
                        // give 45 ms, added to the total and compared with the peak.
                        long cost = System.currentTimeMillis() - start;
                        // Cheap pre-check; raiseMaxCost repeats the comparison atomically.
                        if (cost > getMaxCost(ManageThread.this).get()) {
                            raiseMaxCost(getMaxCost(ManageThread.this), cost);
                        }
                        Log.d("ManageThread.DealThread.Type:" + type
                                + ";count:"
                                + getDealCount(ManageThread.this).addAndGet(1)
                                + ";max:" + getMaxCost(ManageThread.this).get()
                                + ";total:" + getTotalCost(ManageThread.this).addAndGet(cost)
                                + ";size:" + dealThreads.size() + ";thread:"
                                + getId());
                    }
                }

                else if (Type.group.ordinal() == type.ordinal()) {
                    GroupChatMsgDealer groupChatDealer = new GroupChatMsgDealer();

                    while (hasPendingMessagesOf(ManageThread.this)) {
                        Object[] objs = pollOwnMessage();

                        if (objs == null) {
                            ManageThread.pauseThread(ManageThread.this);
                            // 跳过本次循环，进行下一次循环
                            continue;
                        }

                        String threadId = (String) (objs[0]);
                        Message msg = (Message) (objs[1]);

                        long start = System.currentTimeMillis();
                        try {
                            // 处理群组消息
                            groupChatDealer.handleGroupMessage(msg);
                        } catch (Throwable e) {
                            Log.e(e);
                        }
                        // Released even when handleGroupMessage threw, as in the p2p branch.
                        finishOwnDealing(threadId);
                        Log.d("ManageThread.dealGroupMsg:" + threadId);

                        long cost = System.currentTimeMillis() - start;
                        if (cost > getMaxCost(ManageThread.this).get()) {
                            raiseMaxCost(getMaxCost(ManageThread.this), cost);
                        }
                        Log.d("ManageThread.DealThread.Type:" + type
                                + ";count:"
                                + getDealCount(ManageThread.this).addAndGet(1)
                                + ";max:" + getMaxCost(ManageThread.this).get()
                                + ";total:" + getTotalCost(ManageThread.this).addAndGet(cost)
                                + ";size:" + dealThreads.size() + ";thread:"
                                + getId());
                    }
                }

                else if (Type.mng.ordinal() == type.ordinal()) {
                    ImMessageDealer imDealer = new ImMessageDealer();
                    NotifyMsgDealer dealer = new NotifyMsgDealer();

                    while (hasPendingMessagesOf(ManageThread.this)) {
                        Object[] objs = pollOwnMessage();

                        if (objs == null) {
                            ManageThread.pauseThread(ManageThread.this);
                            // 跳过本次循环，进行下一次循环
                            continue;
                        }

                        String threadId = (String) (objs[0]);
                        Message msg = (Message) (objs[1]);

                        long start = System.currentTimeMillis();
                        try {
                            // A null or empty body becomes an empty string, which matches neither
                            // route below, so the message is dropped but still released and
                            // counted.
                            String text = msg.getBody();
                            if (TextUtils.isEmpty(text)) {
                                text = "";
                            } else {
                                text = text.trim();
                            }

                            // 扩展格式的消息
                            if (text.startsWith("m1_extend_msg@@@ralreno-oncon@@@v1.0")) {
                                imDealer.dispatchMessage(msg);
                            }

                            // 处理通知类的消息
                            else if (MessageConverter.isJsonWrapped(text)) {
                                // NotifyMsgDealer receives the raw packet; the trimmed text only
                                // chooses the route.
                                dealer.dispatch(msg);
                            }
                        } catch (Throwable e) {
                            Log.e(e);
                        }

                        finishOwnDealing(threadId);

                        long cost = System.currentTimeMillis() - start;
                        if (cost > getMaxCost(ManageThread.this).get()) {
                            raiseMaxCost(getMaxCost(ManageThread.this), cost);
                        }
                        Log.d("ManageThread.DealThread.Type:" + type
                                + ";count:"
                                + getDealCount(ManageThread.this).addAndGet(1)
                                + ";max:" + getMaxCost(ManageThread.this).get()
                                + ";total:" + getTotalCost(ManageThread.this).addAndGet(cost)
                                + ";size:" + dealThreads.size() + ";thread:"
                                + getId());
                    }
                }

                else if (Type.groupsubject.ordinal() == type.ordinal()) {
                    // Subject-carrying group messages go to handleSubjectChange with the same
                    // claim, release and timing steps as the other branches.
                    GroupSubjectMsgDealer groupSubDealer = new GroupSubjectMsgDealer();

                    while (hasPendingMessagesOf(ManageThread.this)) {
                        Object[] objs = pollOwnMessage();

                        if (objs == null) {
                            ManageThread.pauseThread(ManageThread.this);
                            // 跳过本次循环，进行下一次循环
                            continue;
                        }

                        String threadId = (String) (objs[0]);
                        Message msg = (Message) (objs[1]);

                        long start = System.currentTimeMillis();
                        try {
                            // 处理群主题消息
                            groupSubDealer.handleSubjectChange(msg);
                        } catch (Throwable e) {
                            Log.e(e);
                        }

                        finishOwnDealing(threadId);

                        long cost = System.currentTimeMillis() - start;
                        if (cost > getMaxCost(ManageThread.this).get()) {
                            raiseMaxCost(getMaxCost(ManageThread.this), cost);
                        }
                        Log.d("ManageThread.DealThread.Type:" + type
                                + ";count:"
                                + getDealCount(ManageThread.this).addAndGet(1)
                                + ";max:" + getMaxCost(ManageThread.this).get()
                                + ";total:" + getTotalCost(ManageThread.this).addAndGet(cost)
                                + ";size:" + dealThreads.size() + ";thread:"
                                + getId());
                    }
                }
            } catch (Throwable e) {
                // Errors outside the per-message catch end this worker, and the finally block
                // still frees its slot.
                Log.eNU(e);
            } finally {
                try {
                    // Without this removal dealThreads would keep counting an ended worker, and
                    // once the cap is reached the manager would stop starting new ones.
                    dealThreads.remove(this);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * One constant per listener: p2p for chat, group and groupsubject for group chat without and
     * with a subject, mng for the 900 stream.
     */
    public static enum Type {
        p2p, group, mng, groupsubject
    }
}
