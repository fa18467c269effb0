/*
 * Keeps one user's IM data in a SQLCipher database of ten tables, which are made if missing each
 * time the helper is built. Messages, threads' extras, groups, members, sign rows and settings are
 * stored as Gson JSON in a data or v column, with only the columns that queries filter on copied
 * beside it. So a read decodes JSON, and a change loads the object, alters it and writes the whole
 * row back with replace. Thread rows cache counts and flags that message methods keep in step:
 * insertMessage raises the @ flag, and updNewMsgCount recounts unread rows, also on every thread
 * read. Group JSON is saved without members, which live in im_member and are joined back when
 * groups are read.
 */
package com.ralreno.oncon.api.core.im.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.MessageQuery;
import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.MsgSetting;
import com.ralreno.oncon.api.RoomTypeKind;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.data.message.AtSignStatusMember;
import com.ralreno.oncon.app.im.data.message.MessageNotifySetting;
import com.ralreno.oncon.db.DBOpenHelper;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM database of one user: messages (kept whole as JSON beside the columns that are searched),
 * threads, groups and their members, the sign-off of @ messages, merged messages and settings.
 * Messages of a thread are ordered by time, newest first.
 */
public class IMDataDBHelper extends DBOpenHelper {

    /**
     * Rows per page for queryMsgByPage.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One Gson instance encodes and decodes the JSON of every table.
     */
    private final Gson gson = new Gson();
    private final SQLiteDatabase db;

    public IMDataDBHelper(Context context, String name) {
        super(context, name);
        // The helper keeps this one writable handle for its whole life, and every method below
        // works through it.
        db = getWritableDatabase();
        // Every statement says IF NOT EXISTS, so running them on each open is harmless, and a
        // table that already exists keeps its columns as they are. The keys make a message unique
        // per thread and id, a member per group and member, and a sign row per thread, message and
        // user.
        for (String sql : new String[]{
                "CREATE TABLE IF NOT EXISTS im_msg(threadid TEXT, msgid TEXT, owner TEXT, time INTEGER, status TEXT, source TEXT, contenttype TEXT, body TEXT, data TEXT, PRIMARY KEY(threadid, msgid))",
                "CREATE TABLE IF NOT EXISTS im_thread(threadid TEXT PRIMARY KEY, owner TEXT, type TEXT, name TEXT, newmsgcount INTEGER DEFAULT 0, disturb TEXT DEFAULT '0', atstatus INTEGER DEFAULT 0, lastmsg TEXT)",
                "CREATE TABLE IF NOT EXISTS im_group(groupid TEXT PRIMARY KEY, status INTEGER, data TEXT)",
                "CREATE TABLE IF NOT EXISTS im_member(groupid TEXT, member TEXT, status INTEGER, data TEXT, PRIMARY KEY(groupid, member))",
                "CREATE TABLE IF NOT EXISTS im_sign(threadid TEXT, msgid TEXT, userid TEXT, owner TEXT, signed TEXT, data TEXT, PRIMARY KEY(threadid, msgid, userid))",
                "CREATE TABLE IF NOT EXISTS im_atall(userid TEXT, msgid TEXT, members TEXT, PRIMARY KEY(userid, msgid))",
                "CREATE TABLE IF NOT EXISTS im_merge(bizid TEXT PRIMARY KEY, data TEXT)",
                "CREATE TABLE IF NOT EXISTS im_p2p(uuid TEXT, k TEXT, v TEXT, PRIMARY KEY(uuid, k))",
                "CREATE TABLE IF NOT EXISTS im_nodisturb(chatid TEXT PRIMARY KEY, data TEXT)",
                "CREATE TABLE IF NOT EXISTS im_kv(k TEXT PRIMARY KEY, v TEXT)"}) {
            db.execSQL(sql);
        }
    }

    // ------------------------------------------------------------------ messages

    /** limit: null for all, else the count and, when given, the offset first. */
    private ArrayList<SIXmppMessage> messages(String where, String[] args, Integer... limit) {
        // Rows come newest first by time. One limit value adds LIMIT count, two add LIMIT
        // offset,count, and the values are bound after the where arguments. Example from
        // queryMsgByLimit with page 2 of 20: (40, 20) gives LIMIT 40,20, the 41st to 60th newest
        // messages.
        ArrayList<SIXmppMessage> list = new ArrayList<>();
        Cursor c = null;
        try {
            // The arguments are copied into a list that can grow, because the limit values are
            // appended to them.
            List<String> all = new ArrayList<>(java.util.Arrays.asList(args));
            String sql = "SELECT data FROM im_msg WHERE " + where + " ORDER BY time DESC";
            if (limit.length == 1) sql += " LIMIT ?";
            if (limit.length == 2) sql += " LIMIT ?,?";
            for (Integer n : limit) all.add(String.valueOf(n));
            c = db.rawQuery(sql, all.toArray(new String[0]));
            while (c.moveToNext()) list.add(gson.fromJson(c.getString(0), SIXmppMessage.class));
        } catch (Exception e) {
            // A failing query or unreadable JSON is logged and the rows read so far are returned,
            // so callers get a short or empty list, never an exception.
            Log.e(e);
        } finally {
            if (c != null) c.close();
        }
        return list;
    }

    private SIXmppMessage message(String threadId, String msgId) {
        // The key is (threadid, msgid), so there is at most one row; null when there is none.
        List<SIXmppMessage> l = messages("threadid=? AND msgid=?", new String[]{threadId, msgId}, 1);
        return l.isEmpty() ? null : l.get(0);
    }

    private void save(String threadId, SIXmppMessage m) {
        // Only the id, sender, time, enum names of status and source, content type and text are
        // copied to columns; all else is read back from data.
        ContentValues cv = new ContentValues();
        cv.put("threadid", threadId);
        cv.put("msgid", m.id);
        cv.put("owner", m.from);
        cv.put("time", m.time);
        // Enum names are stored, which is what the queries below compare with through name().
        cv.put("status", m.status == null ? null : m.status.name());
        cv.put("source", m.sourceType == null ? null : m.sourceType.name());
        cv.put("contenttype", m.contentType);
        // The search text is the decoded content when there is one, else the raw text;
        // qryMsgByWord matches against this column.
        cv.put("body", m.deTextContent != null ? m.deTextContent : m.textContent);
        cv.put("data", gson.toJson(m));
        // replace on the (threadid, msgid) key overwrites an earlier copy of the message instead
        // of adding a second row.
        db.replace("im_msg", null, cv);
    }

    private interface Change {
        void apply(SIXmppMessage m);
    }

    private SIXmppMessage change(String threadId, String msgId, Change change) {
        // Read, change, write back: a message that is not stored is neither changed nor created,
        // and null is returned.
        SIXmppMessage m = message(threadId, msgId);
        if (m != null) {
            change.apply(m);
            save(threadId, m);
        }
        return m;
    }

    private void status(String threadId, String msgId, final MessageSendStatus status) {
        change(threadId, msgId, m -> {
            // The status before the change is kept in oldStatus.
            m.oldStatus = m.status;
            m.status = status;
        });
    }

    public boolean insertMessage(String threadId, String owner, SIXmppMessage message, SIXmppThreadInfo.Type threadType) {
        try {
            // Read before save, because save replaces the row and afterwards every message would
            // look already stored.
            boolean isNew = message(threadId, message.id) == null;
            save(threadId, message);
            // Makes the thread row when it is new; an existing row keeps its owner, type and name.
            insertThread(threadId, owner, threadType);
            // The @ flag is raised only for a new received group message whose at list holds the
            // current user's uuid or "all"; storing the same message again does not raise it
            // again.
            if (isNew && threadType == SIXmppThreadInfo.Type.GROUP && message.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE && message.atList != null
                    && (message.atList.contains(OnconSDK.getCurrentUUID()) || message.atList.contains("all"))) {
                updateThreadAtStatus(threadId, 1);
            }
            return isNew;
        } catch (Exception e) {
            Log.e(e);
            // Any failure is logged and reported as not new.
            return false;
        }
    }

    public void updateMessage(String threadId, SIXmppMessage message) {
        save(threadId, message);
    }

    /** The core's callers name the thread first (IMDataManager.getMessageById). */
    public SIXmppMessage queryMessageOfThreadById(String threadId, String msgId, String owner) {
        return message(threadId, msgId);
    }

    public void updateMessageStatusReaded(String threadId, String msgId) {
        status(threadId, msgId, MessageSendStatus.STATUS_READED);
    }

    public void updateMessageStatusArrived(String threadId, String msgId) {
        status(threadId, msgId, MessageSendStatus.STATUS_ARRIVED);
    }

    public void updateMessageStatusSended(String threadId, String msgId) {
        status(threadId, msgId, MessageSendStatus.STATUS_SENT);
    }

    public void updateMessageStatusError(String threadId, String msgId) {
        status(msgId, threadId, MessageSendStatus.STATUS_ERROR);
    }

    /** A received message that is not yet read: stored, and counted as new in its thread. */
    public void updateMessageStatusUnReaded(String threadId, SIXmppMessage message, SIXmppThreadInfo.Type type) {
        // The flag is set before storing so the saved JSON carries it; the thread's count is then
        // recomputed from the stored rows, not incremented.
        message.newMsgFlag = SIXmppMessage.NewMsgFlag_Y;
        insertMessage(threadId, message.from, message, type);
        updNewMsgCount(threadId);
    }

    public void updateMessageClicked(String msgId, String threadId) {
        change(threadId, msgId, m -> m.clicked = SIXmppMessage.Clicked_Y);
    }

    public void updateMessageContent(String msgId, String threadId, final String content) {
        // Only textContent changes; save rewrites the search body from deTextContent when that is
        // set, so the body follows this change only when deTextContent is null.
        change(threadId, msgId, m -> m.textContent = content);
    }

    public void updateMessageDeContent(String msgId, String threadId, final String deContent) {
        change(threadId, msgId, m -> m.deTextContent = deContent);
    }

    public void setMessageContentIsNone(String threadId, String msgId) {
        change(threadId, msgId, m -> {
            // Both fields are emptied so the search body becomes "" as well.
            m.textContent = "";
            m.deTextContent = "";
        });
    }

    public void updateMessageSendTime(String msgId, String threadId, final long newTime) {
        // A new time moves the message within every time-ordered query of its thread.
        change(threadId, msgId, m -> m.time = newTime);
    }

    public void updateMessageLocalExtension(String msgId, String threadId, final String extension) {
        change(threadId, msgId, m -> m.localExtension = extension);
    }

    public void updateMessageReadids(final String readids, String msgId, String threadId) {
        change(threadId, msgId, m -> m.read_ids = readids);
    }

    public void updateMessageUrgeStatus(String msgId, String threadId, final SIXmppMessage.UrgeStatus status) {
        change(threadId, msgId, m -> m.urgestatus = status);
    }

    /** Messages still being sent when the app stopped are marked failed. */
    public void clearSendingMsg() {
        // Thread ids are gathered and the cursor closed before any row is rewritten, so no row is
        // replaced while a cursor still reads the table.
        List<String> threads = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT DISTINCT threadid FROM im_msg WHERE status=?", new String[]{MessageSendStatus.STATUS_DRAFT.name()});
            while (c.moveToNext()) threads.add(c.getString(0));
        } finally {
            if (c != null) c.close();
        }
        for (String threadId : threads) {
            // Each row whose status is the draft name is rewritten as an error; unlike status(),
            // oldStatus is left as it was.
            for (SIXmppMessage m : messages("threadid=? AND status=?", new String[]{threadId, MessageSendStatus.STATUS_DRAFT.name()})) {
                m.status = MessageSendStatus.STATUS_ERROR;
                save(threadId, m);
            }
        }
    }

    public void deleteMessage(String msgId, String threadId) {
        // Only the message row goes; the thread's newmsgcount and the sign rows are not touched.
        db.delete("im_msg", "threadid=? AND msgid=?", new String[]{threadId, msgId});
    }

    public void deleteMessage(String threadId, List<String> msgIds) {
        for (String id : msgIds) deleteMessage(id, threadId);
    }

    /** The message becomes a withdrawal notice of the same id; the original is returned. */
    public SIXmppMessage withdrawMessage(String myId, String msgId) {
        // The thread is found by the message id alone; if that id is stored in several threads,
        // the first row the query yields is used.
        String threadId = text("SELECT threadid FROM im_msg WHERE msgid=?", msgId);
        SIXmppMessage old = threadId == null ? null : message(threadId, msgId);
        if (old == null) return null;
        // A deep copy by a JSON round trip, so the returned original keeps its content while the
        // stored row becomes the notice.
        SIXmppMessage m = gson.fromJson(gson.toJson(old), SIXmppMessage.class);
        m.contentType = SIXmppMessage.ContentType_Withdraw_Msg;
        m.withdrawMsgId = msgId;
        save(threadId, m);
        return old;
    }

    public SIXmppMessage repealMessage(String myId, String msgId, final long repealTime) {
        String threadId = text("SELECT threadid FROM im_msg WHERE msgid=?", msgId);
        // Unlike withdrawMessage, the stored message itself is changed and then returned.
        SIXmppMessage m = threadId == null ? null : message(threadId, msgId);
        if (m == null) return null;
        m.contentType = SIXmppMessage.ContentType_Repeal;
        m.repealtime = repealTime;
        save(threadId, m);
        return m;
    }

    public int queryMsgCount(String threadId) {
        // Counts every message of the thread, read or not.
        return count("SELECT COUNT(*) FROM im_msg WHERE threadid=?", threadId);
    }

    public int queryMsgCount(String onconId, String threadId) {
        return queryMsgCount(threadId);
    }

    public int queryAllThreadsMessageCount() {
        return count("SELECT COUNT(*) FROM im_msg");
    }

    public ArrayList<SIXmppMessage> queryAllMessageOfThread(String threadId, int pageSize, String owner) {
        // The newest pageSize messages, reversed so the list runs oldest to newest.
        ArrayList<SIXmppMessage> l = messages("threadid=?", new String[]{threadId}, pageSize);
        Collections.reverse(l);
        return l;
    }

    public ArrayList<SIXmppMessage> queryMsgByPage(String threadId, String owner, int page) {
        return queryMsgByLimit(threadId, owner, PAGE_SIZE, page, null);
    }

    /** A page of a thread's messages, oldest first; page 0 holds the newest. */
    public ArrayList<SIXmppMessage> queryMsgByLimit(String threadId, String owner, int limit, int page, String queryType) {
        // Page 0 is offset 0, the newest limit messages; each further page reaches limit messages
        // further back.
        ArrayList<SIXmppMessage> l = messages("threadid=?", new String[]{threadId}, page * limit, limit);
        Collections.reverse(l);
        return l;
    }

    public List<SIXmppMessage> queryThreadMessagesBeforeId(String owner, String threadId, String msgId, int pageSize, String queryType) {
        SIXmppMessage m = message(threadId, msgId);
        // With no such message the bound is Long.MAX_VALUE, giving the newest pageSize messages;
        // the strict < leaves out the given message and any of the same time.
        long time = m == null ? Long.MAX_VALUE : m.time;
        // time is bound as text, and SQLite applies the INTEGER column's affinity to it, so the
        // comparison is numeric.
        ArrayList<SIXmppMessage> l = messages("threadid=? AND time<?", new String[]{threadId, String.valueOf(time)}, pageSize);
        Collections.reverse(l);
        return l;
    }

    public List<SIXmppMessage> queryThreadMessagesAfterId(String owner, String threadId, String msgId, int pageSize, String queryType) {
        SIXmppMessage m = message(threadId, msgId);
        // With no such message every message counts as after it; the ascending order gives the
        // pageSize oldest after the bound, already oldest first.
        long time = m == null ? 0 : m.time;
        ArrayList<SIXmppMessage> l = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT data FROM im_msg WHERE threadid=? AND time>? ORDER BY time ASC LIMIT ?",
                    new String[]{threadId, String.valueOf(time), String.valueOf(pageSize)});
            while (c.moveToNext()) l.add(gson.fromJson(c.getString(0), SIXmppMessage.class));
        } finally {
            if (c != null) c.close();
        }
        return l;
    }

    public SIXmppMessage getLatestMsgById(String threadId, String owner) {
        // Limit 1 on the newest-first order gives the latest message.
        List<SIXmppMessage> l = messages("threadid=?", new String[]{threadId}, 1);
        return l.isEmpty() ? null : l.get(0);
    }

    public SIXmppMessage getFirstMsgById(String threadId, String owner) {
        // Loads the whole thread to take the last element, which is the oldest.
        List<SIXmppMessage> l = messages("threadid=?", new String[]{threadId});
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** The newest message of the thread that names someone with @. */
    public SIXmppMessage getLatestAtMsgById(String threadId, String owner) {
        // messages() loads the whole thread; the loop returns the first, newest, message with a
        // non-empty at list.
        for (SIXmppMessage m : messages("threadid=?", new String[]{threadId})) {
            if (m.atList != null && !m.atList.isEmpty()) return m;
        }
        return null;
    }

    public ArrayList<SIXmppMessage> queryAllSendErrorMsgOfThread(String threadId, String owner) {
        return messages("threadid=? AND status=?", new String[]{threadId, MessageSendStatus.STATUS_ERROR.name()});
    }

    public ArrayList<SIXmppMessage> queryAllImageMsgOfThread(String threadId, String owner) {
        return messages("threadid=? AND contenttype=?", new String[]{threadId, SIXmppMessage.ContentType_Image});
    }

    /**
     * The content type constants are written into the SQL as literals of one IN list, shared by
     * the two file queries.
     */
    private static final String FILE_TYPES = "contenttype IN ('" + SIXmppMessage.ContentType_File + "','" + SIXmppMessage.ContentType_Image
            + "','" + SIXmppMessage.ContentType_Video + "','" + SIXmppMessage.ContentType_Audio + "','" + SIXmppMessage.ContentType_FileFolder + "')";

    public List<SIXmppMessage> queryAllFileMessage(String threadId, String owner) {
        return messages("threadid=? AND " + FILE_TYPES, new String[]{threadId});
    }

    public List<SIXmppMessage> searchFileMsgs(String key, String threadId, String owner) {
        ArrayList<SIXmppMessage> l = new ArrayList<>();
        // Filtered in memory: a case-sensitive contains on the attachment's file name, skipping
        // messages with no attachment or name.
        for (SIXmppMessage m : messages("threadid=? AND " + FILE_TYPES, new String[]{threadId})) {
            if (m.attachement != null && m.attachement.filename != null && m.attachement.filename.contains(key)) l.add(m);
        }
        return l;
    }

    /** Messages of the thread (all threads when it is empty) whose text holds the word, in the given time range and types. */
    public ArrayList<SIXmppMessage> qryMsgByWord(String threadId, SIXmppThreadInfo.Type type, String keyWord, String beginTime,
                                                 List<String> filterType, String endTime, String orderType, String orderCond) {
        // The clause is built of ? placeholders only; every value goes into args in the same
        // order.
        StringBuilder where = new StringBuilder("body LIKE ?");
        List<String> args = new ArrayList<>();
        // A null keyword becomes "%%", which matches every non-null body; a row whose body is null
        // never matches LIKE.
        args.add("%" + (keyWord == null ? "" : keyWord) + "%");
        where.append(" AND contenttype<>?");
        // Repealed messages are always left out.
        args.add(SIXmppMessage.ContentType_Repeal);
        if (threadId != null && !threadId.isEmpty()) {
            where.append(" AND threadid=?");
            args.add(threadId);
        }
        if (beginTime != null && !beginTime.isEmpty()) {
            where.append(" AND time>=?");
            // Bounds are inclusive and compared numerically through the column's affinity, so they
            // are times in the same unit as the stored time.
            args.add(beginTime);
        }
        if (endTime != null && !endTime.isEmpty()) {
            where.append(" AND time<=?");
            args.add(endTime);
        }
        if (filterType != null && !filterType.isEmpty()) {
            where.append(" AND contenttype IN (").append(android.text.TextUtils.join(",", Collections.nCopies(filterType.size(), "?"))).append(")");
            args.addAll(filterType);
        }
        ArrayList<SIXmppMessage> l = messages(where.toString(), args.toArray(new String[0]));
        // messages() returns newest first, so only "asc" reverses; any other orderType keeps
        // newest first.
        if ("asc".equalsIgnoreCase(orderType)) Collections.reverse(l);
        return l;
    }

    /** Sent messages of the thread that the other side has read. */
    public ArrayList<SIXmppMessage> updateSendMsgReaded(String threadId) {
        // Only reads; no row is written.
        return messages("threadid=? AND source=? AND status=?", new String[]{threadId,
                SIXmppMessage.SourceType.SEND_MESSAGE.name(), MessageSendStatus.STATUS_READED.name()});
    }

    public ArrayList<SIXmppMessage> updateSendMsgReaded(String owner, String threadId) {
        return updateSendMsgReaded(threadId);
    }

    /**
     * The IS NULL test is needed because status<>x is NULL, not true, for a row without status;
     * without it such messages would never count as unread.
     */
    private static final String UNREAD = "threadid=? AND source='" + SIXmppMessage.SourceType.RECEIVE_MESSAGE.name()
            + "' AND (status IS NULL OR status<>'" + MessageSendStatus.STATUS_READED.name() + "')";

    /** Received messages of the thread that are not read yet: they are now read. */
    public ArrayList<SIXmppMessage> updateRecvMsgView(String threadId) {
        // Each unread message is rewritten as read with newMsgFlag N, then the thread's count is
        // recomputed, which by this rule becomes 0.
        ArrayList<SIXmppMessage> viewed = messages(UNREAD, new String[]{threadId});
        for (SIXmppMessage m : viewed) {
            m.status = MessageSendStatus.STATUS_READED;
            m.newMsgFlag = SIXmppMessage.NewMsgFlag_N;
            save(threadId, m);
        }
        updNewMsgCount(threadId);
        return viewed;
    }

    public ArrayList<SIXmppMessage> updateRecvMsgView(String owner, String threadId) {
        return updateRecvMsgView(threadId);
    }

    /** Sent messages of the thread up to the given one that are not yet marked arrived: they are now. */
    public List<SIXmppMessage> updateSendMsgArrived(String threadId, String msgId) {
        List<SIXmppMessage> arrived = new ArrayList<>();
        // Nothing changes when the given message is not stored.
        SIXmppMessage last = message(threadId, msgId);
        if (last == null) return arrived;
        // Only messages still at sent, at or before the given one's time, move; read or failed
        // ones keep their status. Example: sent messages at 100, 200 and 300 with the given one at
        // 200 mark the first two arrived.
        for (SIXmppMessage m : messages("threadid=? AND source=? AND status=? AND time<=?", new String[]{threadId,
                SIXmppMessage.SourceType.SEND_MESSAGE.name(), MessageSendStatus.STATUS_SENT.name(), String.valueOf(last.time)})) {
            m.status = MessageSendStatus.STATUS_ARRIVED;
            save(threadId, m);
            arrived.add(m);
        }
        return arrived;
    }

    // ------------------------------------------------------------------ threads

    public void insertThread(String threadId, String owner, SIXmppThreadInfo.Type type) {
        // INSERT OR IGNORE leaves an existing row untouched; a null type is stored as P2P.
        db.execSQL("INSERT OR IGNORE INTO im_thread(threadid, owner, type) VALUES(?,?,?)",
                new Object[]{threadId, owner, type == null ? SIXmppThreadInfo.Type.P2P.name() : type.name()});
    }

    public void updateThread(String threadId, String name, SIXmppThreadInfo.Type type) {
        // Makes sure the row exists so the update hits something; a row made here has no owner.
        // The name is set even when null, and the type only when given.
        insertThread(threadId, null, type);
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        if (type != null) cv.put("type", type.name());
        db.update("im_thread", cv, "threadid=?", new String[]{threadId});
    }

    private SIXmppThreadInfo thread(Cursor c) {
        // The type column must hold a SIXmppThreadInfo.Type name, or valueOf throws; threads()
        // then logs and returns the threads read before it.
        SIXmppThreadInfo t = new SIXmppThreadInfo(c.getString(0), c.getString(2), SIXmppThreadInfo.Type.valueOf(c.getString(1)));
        // The count is recomputed and written back on each read instead of read from newmsgcount,
        // so every thread read costs a count, an update and a last-message query.
        t.newmsgcount.set(updNewMsgCount(c.getString(0)));
        t.imNotDisturb = c.getString(4);
        t.hasAtMsg.set(c.getInt(5) > 0);
        t.setLastMsg(getLatestMsgById(t.username, null));
        return t;
    }

    private ArrayList<SIXmppThreadInfo> threads(String where, String[] args) {
        ArrayList<SIXmppThreadInfo> l = new ArrayList<>();
        Cursor c = null;
        try {
            // thread() reads by position: 0 id, 1 type, 2 name, 4 disturb, 5 atstatus.
            c = db.rawQuery("SELECT threadid, type, name, newmsgcount, disturb, atstatus FROM im_thread" + (where == null ? "" : " WHERE " + where), args);
            while (c.moveToNext()) l.add(thread(c));
        } catch (Exception e) {
            Log.e(e);
        } finally {
            if (c != null) c.close();
        }
        // Sorted in memory, most recent last message first.
        Collections.sort(l, (a, b) -> Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
        return l;
    }

    public ArrayList<SIXmppThreadInfo> queryAllThreads() {
        return threads(null, null);
    }

    public SIXmppThreadInfo queryThread(String threadId) {
        List<SIXmppThreadInfo> l = threads("threadid=?", new String[]{threadId});
        return l.isEmpty() ? null : l.get(0);
    }

    private void setThread(String threadId, String column, Object value) {
        ContentValues cv = new ContentValues();
        // Every value is stored as its string, and null clears the column; SQLite's INTEGER
        // affinity turns "5" back into a number in the integer columns.
        cv.put(column, value == null ? null : String.valueOf(value));
        db.update("im_thread", cv, "threadid=?", new String[]{threadId});
    }

    /** Counts the thread's received messages that are not read yet, keeps and returns the count. */
    public int updNewMsgCount(String threadId) {
        // The same unread rule as updateRecvMsgView, so the count equals the messages it would
        // mark read.
        int n = count("SELECT COUNT(*) FROM im_msg WHERE " + UNREAD, threadId);
        setThread(threadId, "newmsgcount", n);
        return n;
    }

    /** Sets the thread's count of new messages; 0 marks its received messages read. */
    public void updNewMsgCount(String threadId, int count) {
        // Zero is not written directly: the received messages are marked read and the count
        // recomputed, keeping it in step with the rows; any other count is stored as given.
        if (count == 0) {
            updateRecvMsgView(threadId);
        } else {
            setThread(threadId, "newmsgcount", count);
        }
    }

    public void updateThreadDisturbStatus(String threadId, String disturb) {
        setThread(threadId, "disturb", disturb);
    }

    public void updateThreadAtStatus(String threadId, int atStatus) {
        setThread(threadId, "atstatus", atStatus);
    }

    public String getThreadLastMessage(String threadId) {
        return text("SELECT lastmsg FROM im_thread WHERE threadid=?", threadId);
    }

    public void saveThreadLastMessage(String threadId, String message) {
        setThread(threadId, "lastmsg", message);
    }

    public void deleteThreadLastMessage(String threadId) {
        setThread(threadId, "lastmsg", null);
    }

    public void deleteThreadsLastMessage(List<String> ids) {
        for (String id : ids) deleteThreadLastMessage(id);
    }

    public String getLastedMsgQueryTime(String threadId) {
        // Kept in im_kv under "querytime:" plus the thread id, as JSON.
        return get("querytime:" + threadId, String.class);
    }

    public void updateLastedMsgQueryTime(String threadId, String time) {
        put("querytime:" + threadId, time);
    }

    public void clearThreadMsgRecord(String threadId) {
        // The thread row stays; with no messages left the recount sets its count to 0.
        db.delete("im_msg", "threadid=?", new String[]{threadId});
        updNewMsgCount(threadId, 0);
    }

    /** The thread and its messages. */
    public int deleteThread(String threadId) {
        // Messages first, then the thread row; the result is the count of thread rows deleted, 0
        // or 1. Sign rows are not touched.
        db.delete("im_msg", "threadid=?", new String[]{threadId});
        return db.delete("im_thread", "threadid=?", new String[]{threadId});
    }

    public void deleteThreads(List<String> threadIds) {
        for (String id : threadIds) deleteThread(id);
    }

    public void deleteAllThreads() {
        db.delete("im_msg", null, null);
        db.delete("im_thread", null, null);
    }

    /**
     * Messages stay; a later insertMessage makes the thread row again through insertThread.
     */
    public void deleteAllThreadsExceptMsgs() {
        db.delete("im_thread", null, null);
    }

    /** Messages older than the time are deleted; returns the threads that had some. */
    public ArrayList<String> deleteAllThreadsMessageByTime(String lowToTime) {
        ArrayList<String> ids = new ArrayList<>();
        Cursor c = null;
        try {
            // Thread ids are read before the delete, after which no row would name them; only
            // messages strictly older than the time go.
            c = db.rawQuery("SELECT DISTINCT threadid FROM im_msg WHERE time<?", new String[]{lowToTime});
            while (c.moveToNext()) ids.add(c.getString(0));
        } finally {
            if (c != null) c.close();
        }
        db.delete("im_msg", "time<?", new String[]{lowToTime});
        return ids;
    }

    // ------------------------------------------------------------------ groups

    private ArrayList<SIXmppGroupInfo> groups(String where, String[] args) {
        ArrayList<SIXmppGroupInfo> l = new ArrayList<>();
        Cursor c = null;
        try {
            // Each group's members are read by a separate query, and only members with status In
            // are joined.
            c = db.rawQuery("SELECT data FROM im_group" + (where == null ? "" : " WHERE " + where), args);
            while (c.moveToNext()) {
                SIXmppGroupInfo g = gson.fromJson(c.getString(0), SIXmppGroupInfo.class);
                // The members map is keyed by member id.
                for (SIXmppGroupMember m : group_queryAllMembers(g.groupid)) g.members.put(m.member, m);
                l.add(g);
            }
        } catch (Exception e) {
            Log.e(e);
        } finally {
            if (c != null) c.close();
        }
        return l;
    }

    private void saveGroup(SIXmppGroupInfo g) {
        // The members are taken off so the data JSON holds none, and put back after encoding so
        // the caller's object is unchanged.
        Map<String, SIXmppGroupMember> members = g.members;
        g.members = new HashMap<>();
        ContentValues cv = new ContentValues();
        cv.put("groupid", g.groupid);
        // A null status is stored as 0.
        cv.put("status", g.status == null ? 0 : g.status.value);
        cv.put("data", gson.toJson(g));
        g.members = members;
        db.replace("im_group", null, cv);
    }

    public ArrayList<SIXmppGroupInfo> group_queryAll() {
        return groups(null, null);
    }

    public ArrayList<SIXmppGroupInfo> group_queryAllValid() {
        // Valid means my status in the group is In.
        return groups("status=?", new String[]{String.valueOf(SIXmppGroupInfo.Status.In.value)});
    }

    public SIXmppGroupInfo getGroupById(String groupId) {
        List<SIXmppGroupInfo> l = groups("groupid=?", new String[]{groupId});
        return l.isEmpty() ? null : l.get(0);
    }

    public SIXmppGroupInfo getGroupValidById(String groupId) {
        List<SIXmppGroupInfo> l = groups("groupid=? AND status=?", new String[]{groupId, String.valueOf(SIXmppGroupInfo.Status.In.value)});
        return l.isEmpty() ? null : l.get(0);
    }

    /** Saves the group and its members; 1 when it was new, 0 when it was updated. */
    public int group_insertGroup(SIXmppGroupInfo group, boolean ifRecover, boolean isNotify) {
        SIXmppGroupInfo old = getGroupById(group.groupid);
        if (old != null && !ifRecover && old.status == SIXmppGroupInfo.Status.NotIn) group.status = old.status;
        saveGroup(group);
        for (SIXmppGroupMember m : group.members.values()) {
            // Each member gets the group id before saving so its (groupid, member) key is right;
            // stored members missing from the map are left as they are.
            m.groupId = group.groupid;
            saveMember(m);
        }
        return old == null ? 1 : 0;
    }

    public void insertGroups(List<SIXmppGroupInfo> groups, boolean ifResNameHead) {
        for (SIXmppGroupInfo g : groups) {
            SIXmppGroupInfo old = getGroupById(g.groupid);
            // With ifResNameHead false the stored member-based name and head text win over the new
            // ones; every group is saved with ifRecover true, so a NotIn group takes the given
            // status.
            if (old != null && !ifResNameHead) {
                g.nameByMem = old.nameByMem;
                g.headText = old.headText;
            }
            group_insertGroup(g, true, false);
        }
    }

    public int deleteGroup(String groupId) {
        // Members first, then the group; the result is the count of group rows deleted.
        db.delete("im_member", "groupid=?", new String[]{groupId});
        return db.delete("im_group", "groupid=?", new String[]{groupId});
    }

    public void group_deleteAllGroups() {
        db.delete("im_member", null, null);
        db.delete("im_group", null, null);
    }

    /** I left the group, or was removed from it, at the given time. */
    public void group_deleteGroup(String groupId, SIXmppGroupMember.Status status, long time) {
        // The group and its members stay stored; only the status becomes NotIn with the leave
        // time, so group_queryAllValid and getGroupValidById no longer return it.
        SIXmppGroupInfo g = getGroupById(groupId);
        if (g == null) return;
        g.status = SIXmppGroupInfo.Status.NotIn;
        g.leaveTime = time;
        saveGroup(g);
    }

    public void group_removeFromGroup(String groupId, long time) {
        group_deleteGroup(groupId, SIXmppGroupMember.Status.NotInByRemove, time);
    }

    private boolean setGroupField(String groupId, Change2 change) {
        // False when the group is not stored; the public setters turn that into -1.
        SIXmppGroupInfo g = getGroupById(groupId);
        if (g == null) return false;
        change.apply(g);
        saveGroup(g);
        return true;
    }

    private interface Change2 {
        void apply(SIXmppGroupInfo g);
    }

    /** GroupManager passes the name and its pinyin. */
    public int group_setName(String groupId, final String name, final String pinyin) {
        return setGroupField(groupId, g -> {
            g.name = name;
            g.pinyin = pinyin;
        }) ? 1 : -1;
    }

    public int group_setNameByMem(String groupId, final String name, final String pinyin) {
        return setGroupField(groupId, g -> {
            g.nameByMem = name;
            g.pinyinByMem = pinyin;
        }) ? 1 : -1;
    }

    /** GroupManager passes the head's text and colour. */
    public void group_setHead(String groupId, final String headText, final String headColor) {
        setGroupField(groupId, g -> {
            g.headText = headText;
            g.headColor = headColor;
        });
    }

    public void updateGroupDisturbStatus(String groupId, final String disturb) {
        setGroupField(groupId, g -> g.imNotDisturb = disturb);
    }

    /** Sets one of the group's settings by its field name (save, push, tone, imNotDisturb, top, ext1...). */
    public int groupSetMoreAttributes(String groupId, final String key, final String value) {
        return setGroupField(groupId, g -> {
            try {
                // getField finds only public fields; an unknown name, or a field that can't take a
                // String, throws, which is logged, and the unchanged group is still saved with
                // result 1.
                SIXmppGroupInfo.class.getField(key).set(g, value);
            } catch (Exception e) {
                Log.e(e);
            }
        }) ? 1 : -1;
    }

    // ------------------------------------------------------------------ members

    private ArrayList<SIXmppGroupMember> members(String where, String[] args) {
        ArrayList<SIXmppGroupMember> l = new ArrayList<>();
        Cursor c = null;
        try {
            // Rows of every status are read unless the where clause filters.
            c = db.rawQuery("SELECT data FROM im_member" + (where == null ? "" : " WHERE " + where), args);
            while (c.moveToNext()) l.add(gson.fromJson(c.getString(0), SIXmppGroupMember.class));
        } catch (Exception e) {
            Log.e(e);
        } finally {
            if (c != null) c.close();
        }
        return l;
    }

    private void saveMember(SIXmppGroupMember m) {
        ContentValues cv = new ContentValues();
        cv.put("groupid", m.groupId);
        cv.put("member", m.member);
        cv.put("status", m.status == null ? 0 : m.status.value);
        cv.put("data", gson.toJson(m));
        // replace on (groupid, member) overwrites the member's earlier row.
        db.replace("im_member", null, cv);
    }

    public ArrayList<SIXmppGroupMember> group_queryAllMembers() {
        return members(null, null);
    }

    public ArrayList<SIXmppGroupMember> group_queryAllMembersValid() {
        return members("status=?", new String[]{String.valueOf(SIXmppGroupMember.Status.In.value)});
    }

    public ArrayList<SIXmppGroupMember> group_queryAllMembers(String groupId) {
        // Only members with status In; getGroupMemberById returns a member of any status.
        return members("groupid=? AND status=?", new String[]{groupId, String.valueOf(SIXmppGroupMember.Status.In.value)});
    }

    public SIXmppGroupMember getGroupMemberById(String groupId, String userId) {
        List<SIXmppGroupMember> l = members("groupid=? AND member=?", new String[]{groupId, userId});
        return l.isEmpty() ? null : l.get(0);
    }

    public void insertGroupMembers(List<SIXmppGroupMember> members, long time) {
        // Each member is saved under the group id it already carries.
        for (SIXmppGroupMember m : members) saveMember(m);
    }

    /** The group's members are now exactly the given ones. */
    public void group_refreshMembers(String groupId, List<SIXmppGroupMember> members, long time) {
        // All rows of the group are deleted first, so members missing from the list are removed
        // outright rather than marked as left.
        db.delete("im_member", "groupid=?", new String[]{groupId});
        for (SIXmppGroupMember m : members) {
            m.groupId = groupId;
            saveMember(m);
        }
    }

    public void group_addMembers(String groupId, List<SIXmppGroupMember> add, List<SIXmppGroupMember> del,
                                 List<SIXmppGroupMember> signout, List<SIXmppGroupMember> recover, long version) {
        // Applied in the order add, recover, del, signout, and a later write wins: a member in
        // both add and del ends NotInByRemove. Members are saved whether or not they were stored
        // before.
        if (add != null) for (SIXmppGroupMember m : add) memberStatus(groupId, m, SIXmppGroupMember.Status.In);
        if (recover != null) for (SIXmppGroupMember m : recover) memberStatus(groupId, m, SIXmppGroupMember.Status.In);
        if (del != null) for (SIXmppGroupMember m : del) memberStatus(groupId, m, SIXmppGroupMember.Status.NotInByRemove);
        if (signout != null) for (SIXmppGroupMember m : signout) memberStatus(groupId, m, SIXmppGroupMember.Status.NotInByUnReg);
    }

    private void memberStatus(String groupId, SIXmppGroupMember m, SIXmppGroupMember.Status status) {
        m.groupId = groupId;
        m.status = status;
        saveMember(m);
    }

    private void memberStatus(String groupId, String member, SIXmppGroupMember.Status status) {
        // Nothing is written when the member is not stored.
        SIXmppGroupMember m = getGroupMemberById(groupId, member);
        if (m != null) memberStatus(groupId, m, status);
    }

    public void group_leaveMember(String groupId, String member, long roomVersion) {
        memberStatus(groupId, member, SIXmppGroupMember.Status.NotInByLeave);
    }

    public void group_leaveMemberByUnreg(String groupId, String member, long roomVersion) {
        memberStatus(groupId, member, SIXmppGroupMember.Status.NotInByUnReg);
    }

    public void group_kickMember(String groupId, String member, long roomVersion) {
        memberStatus(groupId, member, SIXmppGroupMember.Status.NotInByRemove);
    }

    public void group_kickMembers(String groupId, List<String> members) {
        for (String m : members) group_kickMember(groupId, m, 0);
    }

    public void group_setMemberRole(String groupId, String member, SIXmppGroupMember.RoleType role) {
        // Only a stored member's role changes; otherwise nothing is written.
        SIXmppGroupMember m = getGroupMemberById(groupId, member);
        if (m != null) {
            m.affiliation = role;
            saveMember(m);
        }
    }

    public void updateMemberNickname(String groupId, String member, String nickname) {
        SIXmppGroupMember m = getGroupMemberById(groupId, member);
        if (m != null) {
            m.memberNickname = nickname;
            saveMember(m);
        }
    }

    public void updateMemberAdvanceName(String groupId, String member, String advanceName) {
        SIXmppGroupMember m = getGroupMemberById(groupId, member);
        if (m != null) {
            m.advanceName = advanceName;
            saveMember(m);
        }
    }

    // ------------------------------------------------------------------ @ sign-off

    public void saveAtSignMember(AtSignStatusMember member) {
        // replace writes a whole row, and this one leaves the owner column null.
        ContentValues cv = new ContentValues();
        cv.put("threadid", member.getThreadId());
        cv.put("msgid", member.getMsgId());
        cv.put("userid", member.getUuid());
        cv.put("signed", member.getStatus());
        cv.put("data", gson.toJson(member));
        db.replace("im_sign", null, cv);
    }

    /** The order BaseMessage and SyncMsgThread pass: the group, the message and the member. */
    public AtSignStatusMember findAtSignMember(String threadId, String msgId, String userId) {
        // Rows written by saveAtMsgSignedMembers have no data, so for them the result is null.
        String data = text("SELECT data FROM im_sign WHERE userid=? AND threadid=? AND msgid=?", userId, threadId, msgId);
        AtSignStatusMember member = data == null ? null : gson.fromJson(data, AtSignStatusMember.class);
        // the sign status is the column updateMemberAtMsgSignStatus sets
        if (member != null) member.setStatus(text("SELECT signed FROM im_sign WHERE userid=? AND threadid=? AND msgid=?", userId, threadId, msgId));
        return member;
    }

    /** Who of the @ message's members signed it ("1") or not ("0"). */
    public void saveAtMsgSignedMembers(String owner, String threadId, String msgId, Map<String, String> signedMembers) {
        for (Map.Entry<String, String> e : signedMembers.entrySet()) {
            // replace writes a whole row, so a row saved earlier by saveAtSignMember loses its
            // data here.
            ContentValues cv = new ContentValues();
            cv.put("threadid", threadId);
            cv.put("msgid", msgId);
            cv.put("userid", e.getKey());
            cv.put("owner", owner);
            cv.put("signed", e.getValue());
            db.replace("im_sign", null, cv);
        }
    }

    public Map<String, String> queryMembersAtMsgSignStatus(String userId, String threadId, String msgId) {
        Map<String, String> map = new HashMap<>();
        Cursor c = null;
        try {
            // Every user's sign flag for the message, whoever asks.
            c = db.rawQuery("SELECT userid, signed FROM im_sign WHERE threadid=? AND msgid=?", new String[]{threadId, msgId});
            while (c.moveToNext()) map.put(c.getString(0), c.getString(1));
        } finally {
            if (c != null) c.close();
        }
        return map;
    }

    /** The order SyncMsgThread passes: the group, the message, the status and the member. */
    public void updateMemberAtMsgSignStatus(String threadId, String msgId, String isSigned, String userId) {
        ContentValues cv = new ContentValues();
        cv.put("signed", isSigned);
        // Only an existing row changes; a member with no sign row gets none.
        db.update("im_sign", cv, "threadid=? AND msgid=? AND userid=?", new String[]{threadId, msgId, userId});
    }

    public int queryCountOfMembersSign(String threadId, String msgId) {
        // Counts the members whose flag is "1".
        return count("SELECT COUNT(*) FROM im_sign WHERE threadid=? AND msgid=? AND signed='1'", threadId, msgId);
    }

    public int getTotalUnsignedCount(String threadId) {
        // Counts unsigned rows over every message and member of the thread.
        return count("SELECT COUNT(*) FROM im_sign WHERE threadid=? AND signed='0'", threadId);
    }

    /** Ids of the thread's @ messages that the user has not signed. */
    public List<String> getThreadUnsignedAtMessage(String threadId, String userId) {
        List<String> ids = new ArrayList<>();
        Cursor c = null;
        try {
            // The order of the ids is not fixed, since the query has no ORDER BY.
            c = db.rawQuery("SELECT msgid FROM im_sign WHERE threadid=? AND userid=? AND signed='0'", new String[]{threadId, userId});
            while (c.moveToNext()) ids.add(c.getString(0));
        } finally {
            if (c != null) c.close();
        }
        return ids;
    }

    public void clearMyAtSign(String threadId) {
        // Only the thread's flag is cleared; the sign rows stay.
        updateThreadAtStatus(threadId, 0);
    }

    public void deleteMembersSignByThreadId(String threadId) {
        db.delete("im_sign", "threadid=?", new String[]{threadId});
    }

    public void deleteMembersSignByMsgId(String threadId, String msgId) {
        db.delete("im_sign", "threadid=? AND msgid=?", new String[]{threadId, msgId});
    }

    public void deleteMembersSignByMsgIds(String owner, String[] msgIds) {
        // Deletes by message id in every thread.
        for (String id : msgIds) db.delete("im_sign", "msgid=?", new String[]{id});
    }

    public void saveAtAllMsgMembersId(String threadId, String msgId, Set<String> members) {
        ContentValues cv = new ContentValues();
        // The userid column of im_atall holds the thread id here, and
        // getAtAllMsgMembersIdFromLocal reads it the same way.
        cv.put("userid", threadId);
        cv.put("msgid", msgId);
        cv.put("members", gson.toJson(members));
        db.replace("im_atall", null, cv);
    }

    public List<String> getAtAllMsgMembersIdFromLocal(String threadId, String msgId) {
        String data = text("SELECT members FROM im_atall WHERE userid=? AND msgid=?", threadId, msgId);
        // An empty list when nothing is stored; the ids come in the HashSet's order.
        return data == null ? new ArrayList<String>() : new ArrayList<>(gson.<Set<String>>fromJson(data, new TypeToken<HashSet<String>>() {}.getType()));
    }

    // ------------------------------------------------------------------ merged messages, settings

    public void insertMergeMessage(String bizId, String mergeMessage, boolean isNew) {
        // With isNew false an existing entry is kept; with isNew true, or no entry yet, the given
        // one is written.
        if (!isNew && text("SELECT data FROM im_merge WHERE bizid=?", bizId) != null) return;
        updateMergeMessage(bizId, mergeMessage);
    }

    public void updateMergeMessage(String bizId, String mergeMessage) {
        ContentValues cv = new ContentValues();
        cv.put("bizid", bizId);
        cv.put("data", mergeMessage);
        db.replace("im_merge", null, cv);
    }

    public String queryMergeMessages(String bizId) {
        return text("SELECT data FROM im_merge WHERE bizid=?", bizId);
    }

    private void put(String k, Object v) {
        ContentValues cv = new ContentValues();
        cv.put("k", k);
        // The value is stored as JSON, so a String is kept quoted and get decodes it back with
        // String.class.
        cv.put("v", gson.toJson(v));
        db.replace("im_kv", null, cv);
    }

    private <T> T get(String k, java.lang.reflect.Type type) {
        String v = text("SELECT v FROM im_kv WHERE k=?", k);
        // Null when the key is not stored.
        return v == null ? null : gson.<T>fromJson(v, type);
    }

    public MessageNotifySetting getPushNotifySettings() {
        MessageNotifySetting s = get("push_notify", MessageNotifySetting.class);
        // A new default setting when none was saved.
        return s == null ? new MessageNotifySetting() : s;
    }

    public void savePushNotifySettings(MessageNotifySetting settings) {
        put("push_notify", settings);
    }

    public List<RoomTypeKind> getRoomTypeKind() {
        // Null, not an empty list, when none were saved.
        return get("room_types", new TypeToken<ArrayList<RoomTypeKind>>() {}.getType());
    }

    public void saveRoomTypeKind(List<RoomTypeKind> kinds) {
        put("room_types", kinds);
    }

    public List<MessageQuery> findChatNodisturb() {
        List<MessageQuery> l = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT data FROM im_nodisturb", null);
            while (c.moveToNext()) l.add(gson.fromJson(c.getString(0), MessageQuery.class));
        } finally {
            if (c != null) c.close();
        }
        return l;
    }

    public void setChatNodisturb(MessageQuery chat) {
        ContentValues cv = new ContentValues();
        cv.put("chatid", chat.chatId);
        cv.put("data", gson.toJson(chat));
        db.replace("im_nodisturb", null, cv);
    }

    /** The chats with do-not-disturb are now exactly the given ones. */
    public void setChatNodisturb(List<MessageQuery> chats) {
        // Everything is deleted first, so an empty list leaves no chat with do-not-disturb.
        db.delete("im_nodisturb", null, null);
        for (MessageQuery q : chats) setChatNodisturb(q);
    }

    /** A p2p chat's setting: key is the attribute, onValue its value. */
    public MsgSetting p2p_query(String uuid) {
        List<MsgSetting> l = p2p(uuid);
        // The first row of that uuid's settings; the query has no order, so with several keys
        // stored which one comes back is not fixed.
        return l.isEmpty() ? null : l.get(0);
    }

    public ArrayList<MsgSetting> p2p_query_all() {
        return p2p(null);
    }

    private ArrayList<MsgSetting> p2p(String uuid) {
        ArrayList<MsgSetting> l = new ArrayList<>();
        Cursor c = null;
        try {
            // A null uuid reads every user's rows, and the uuid is not kept in the MsgSetting.
            c = uuid == null ? db.rawQuery("SELECT k, v FROM im_p2p", null) : db.rawQuery("SELECT k, v FROM im_p2p WHERE uuid=?", new String[]{uuid});
            while (c.moveToNext()) {
                MsgSetting s = new MsgSetting();
                s.key = c.getString(0);
                s.onValue = c.getString(1);
                l.add(s);
            }
        } finally {
            if (c != null) c.close();
        }
        return l;
    }

    public int p2p_setAttributes(String uuid, String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("uuid", uuid);
        cv.put("k", key);
        cv.put("v", value);
        // replace returns the row id, or -1 when it fails, mapped to 1 or -1; each (uuid, key) has
        // one row.
        return db.replace("im_p2p", null, cv) >= 0 ? 1 : -1;
    }

    // ------------------------------------------------------------------ helpers

    private int count(String sql, String... args) {
        Cursor c = null;
        try {
            c = db.rawQuery(sql, args);
            // 0 for no row and 0 on failure, so callers can't tell a failed query from an empty
            // one.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (Exception e) {
            Log.e(e);
            return 0;
        } finally {
            if (c != null) c.close();
        }
    }

    private String text(String sql, String... args) {
        Cursor c = null;
        try {
            c = db.rawQuery(sql, args);
            // Null for no row, a null column or a failed query alike.
            return c.moveToFirst() ? c.getString(0) : null;
        } catch (Exception e) {
            Log.e(e);
            return null;
        } finally {
            if (c != null) c.close();
        }
    }
}
