/*
 * Front door for the app's IM features; nothing works until initDatabase has built the XMPP client
 * and the IM network interface. setLoginInfo must come before login, because login reads the
 * stored username and token. The four final listener fields turn XMPP-layer callbacks into
 * IMSDKListener calls. Local reads go straight to IMDataManager and GroupManager on the caller's
 * thread. Most server requests run on a fresh thread and report through a RequestCallback, usually
 * via answer. Local state changes and listener notifications follow only a successful server
 * reply.
 */
package com.ralreno.oncon.app.im;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.RequestCallback;
import com.ralreno.oncon.api.GroupListener;
import com.ralreno.oncon.api.IMClient;
import com.ralreno.oncon.api.LoginStatusListener;
import com.ralreno.oncon.api.MessageEventListener;
import com.ralreno.oncon.api.MessageStatusListener;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.XmppAccount;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.listener.IMLoginListener;
import com.ralreno.oncon.api.core.im.listener.IMLogoutListener;
import com.ralreno.oncon.api.core.im.manager.GroupManager;
import com.ralreno.oncon.api.core.im.manager.MessageManager;
import com.ralreno.oncon.app.auth.AccountData;
import com.ralreno.oncon.app.im.data.announce.AnnounceData;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.im.data.message.MessageNotifySetting;
import com.ralreno.oncon.app.im.data.message.MsgFileTransferBean;
import com.ralreno.oncon.app.im.data.message.N000Msg;
import com.ralreno.oncon.app.im.data.message.PushMessage;
import com.ralreno.oncon.app.im.data.message.TransferStatus;
import com.ralreno.oncon.app.im.util.FwhUtil;
import com.ralreno.oncon.app.im.util.IMUtil;
import com.ralreno.oncon.app.userfriend.FriendLabelData;
import com.ralreno.oncon.app.userfriend.UserFriendController;
import com.ralreno.oncon.app.userfriend.UserFriendData;
import com.ralreno.oncon.app.userfriend.util.UserUtil;
import com.ralreno.oncon.controller.BaseController;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;
import com.ralreno.oncon.net.fastdfs.FastdfsFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM of the logged-in user as the app sees it: logs in to the XMPP server with the account
 * that setLoginInfo gave, sends and reads messages, threads and groups, and hands every event of
 * the XMPP layer on to the registered IMSDKListeners as BaseMessages.
 */
public class IMController extends BaseController {

    /**
     * Null until initDatabase runs; every session, message-send and listener-registration call
     * dereferences it.
     */
    private IMClient imClient;
    /**
     * Server request interface for the non-XMPP IM calls (notify settings, @ signing, merged
     * records and so on); also created in initDatabase.
     */
    private NetIF_IM netIf;
    /**
     * A copy-on-write list, so each fan-out loop walks a snapshot. A listener can add or remove
     * listeners during a callback without a ConcurrentModificationException, and callbacks fired
     * from worker threads see a consistent list.
     */
    private final List<IMSDKListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set only by setLoginInfo; login and reportTerminal read it, so both see null before
     * setLoginInfo is called.
     */
    private String username;
    private String token;

    public IMController(Context context) {
        super(context);
    }

    @Override
    public void initDatabase() {
        // Builds the client and network interface here rather than in the constructor, so
        // BaseController's lifecycle decides when they exist.
        imClient = new IMClient(context);
        netIf = new NetIF_IM(context);
    }

    @Override
    public void onDestroy() {
        // Only this controller's own fan-out list is emptied; the listener objects handed to
        // imClient are not detached here.
        listeners.clear();
    }

    // ------------------------------------------------------------------ session

    /** The IM account: the user's uuid and the IM token that is its password. */
    public void setLoginInfo(String userID, String token) {
        // Kept both here (for login) and in the AccountData singleton, which other code reads; the
        // token serves as both password fields.
        this.username = userID;
        this.token = token;
        AccountData.getInstance().username = userID;
        AccountData.getInstance().password = token;
        AccountData.getInstance().IMUsername = userID;
        AccountData.getInstance().IMPassword = token;
    }

    public void login() {
        // Hands registerListeners to the client's inSession, which decides when the four relay
        // listeners get attached.
        imClient.inSession(this::registerListeners);
        // the XMPP resource names this device (the client's "resource" is the open chat, see setChattingAccount)
        String resource = IMUtil.genIMResource();
        // Username and token come from setLoginInfo; calling login without it passes nulls into
        // the credentials.
        XmppAccount account = new XmppAccount();
        account.setCredentials(username, token, resource);
        imClient.login(account, new IMLoginListener() {
            @Override
            public void onSuccess() {
                // my groups from the server first: group messages of a group not kept here are dropped
                GroupManager.getInstance().syncGroups(false);
                // the recent system messages since the last query, e.g. members' signs of my @ messages (214)
                new SyncMsgThread(context, netIf, 0, null).start();
                // Fired after group sync and the sync thread have been started, not after they
                // finish, since both run on their own.
                for (IMSDKListener l : listeners) l.onDataInitComplete();
            }

            @Override
            public void onError(ERRORCODE errorcode, String msg) {
                // Login failures reach listeners as IMSDK_Conn_Failed, with the ERRORCODE
                // constant's name (e.g. "HOST_MISSINFO") as the text argument.
                for (IMSDKListener l : listeners) l.onLoinStatusChanged(IMSDKListener.IMSDK_Conn_Failed, errorcode.name());
            }
        });
    }

    public void logout() {
        imClient.logout(new IMLogoutListener() {
            @Override
            public void onSuccess() {
                // Only a successful logout reaches listeners; failures are just logged.
                for (IMSDKListener l : listeners) l.onLogout();
            }

            @Override
            public void onError(ERRORCODE errorcode, String msg) {
                Log.e("IMController.logout " + errorcode);
            }
        });
    }

    /** One of IMSDKListener's IMSDK_* codes: 0 connected, 1 failed, 2 connecting, -1 init. */
    public int getConnStatus() {
        return imClient.getConnectionStatus();
    }

    public void addIMSDKListener(IMSDKListener listener) {
        // Null and a listener already present (by equals) are ignored, so each listener is called
        // at most once per event.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeIMSDKListener(IMSDKListener listener) {
        listeners.remove(listener);
    }

    /** The chat that is open: the message dealers answer its messages with read receipts. */
    public void setChattingAccount(String account) {
        // Null clears the open chat by setting an empty resource, so the message dealers then send
        // read receipts for no thread.
        imClient.setResource(account == null ? "" : account);
    }

    public void sendHMSPushTokenToServer(String pushToken, String appId) {
        // Each push-service token sender passes its app id or key first and its token second, so
        // all three reach reportTerminal in the same order.
        reportTerminal(appId, pushToken);
    }

    public void sendMIRegIdToServer(String regId, String appKey) {
        reportTerminal(appKey, regId);
    }

    public void sendOPPORegIdToServer(String regId, String appKey) {
        reportTerminal(appKey, regId);
    }

    private void reportTerminal(final String appId, final String pushToken) {
        // The terminal report runs on its own thread with no result handling; it carries the
        // logged-in username, so it needs setLoginInfo first.
        new Thread(() -> netIf.report_terminal_info(context, appId, pushToken, "", "", username, "")).start();
    }

    // ------------------------------------------------------------------ XMPP events to IMSDKListener

    private void registerListeners() {
        // Each of the four field listeners below is registered once per call; they are shared
        // instances, not new objects per login.
        imClient.addLoginStatusListener(loginStatusListener);
        imClient.addMessageListener(messageListener);
        imClient.addMessageStatusListener(statusListener);
        imClient.addGroupListener(groupListener);
    }

    /** ConnectionManager reports the IMSDK_* codes: -1 init, 0 connected, 1 failed, 2 connecting. */
    private final LoginStatusListener loginStatusListener = (status, arg) -> {
        // Status codes pass through unchanged, so IMSDKListener sees the same IMSDK_* values that
        // getConnStatus returns.
        for (IMSDKListener l : listeners) l.onLoinStatusChanged(status, arg);
    };

    private final MessageEventListener messageListener = new MessageEventListener() {
        @Override
        public void receiveMessage(String threadId, SIXmppMessage msg) {
            SIXmppThreadInfo thread = IMDataManager.getInstance().getThread(threadId);
            if (thread == null) thread = new SIXmppThreadInfo(threadId, threadId, msg.chatType);
            // MessageFactory turns the XMPP message into the app-level BaseMessage subtype that
            // listeners consume.
            BaseMessage message = MessageFactory.create(msg);
            for (IMSDKListener l : listeners) l.onMsgReceive(thread, message);
        }

        @Override
        public void withdrawMessage(String threadId, String msgId) {
            for (IMSDKListener l : listeners) l.onMsgWithdraw(threadId, msgId);
        }

        @Override
        public void viewMessage(String threadId, ArrayList<SIXmppMessage> msgs) {
            // Only the thread id goes on; the list of viewed messages is not forwarded.
            for (IMSDKListener l : listeners) l.onMsgReaded(threadId);
        }
    };

    private final MessageStatusListener statusListener = new MessageStatusListener() {
        @Override
        public void statusChanged(SIXmppMessage msg, String status, String errorMsg) {
            BaseMessage message = MessageFactory.create(msg);
            // The third argument is the message id; errorMsg is not passed to listeners.
            for (IMSDKListener l : listeners) l.onMsgSendStatusChanged(message, status, msg.id);
        }

        @Override
        public void withdrawSuccess(SIXmppMessage msg) {
            // withdrawMsgId names the recalled message, so listeners get the same (threadId,
            // msgId) pair as from an incoming withdraw.
            for (IMSDKListener l : listeners) l.onMsgWithdraw(msg.threadId, msg.withdrawMsgId);
        }

        @Override
        public void statusChanged(List<SIXmppMessage> msgs) {
            List<BaseMessage> list = new ArrayList<>();
            for (SIXmppMessage m : msgs) list.add(MessageFactory.create(m));
            // The batch form converts every message first, so listeners get one call with the
            // whole list rather than one call per message.
            for (IMSDKListener l : listeners) l.onMsgSendStatusChanged(list);
        }

        @Override
        public void msgFileUploadProgress(MsgFileTransferBean bean) {
            for (IMSDKListener l : listeners) l.onMsgFileUpload(bean);
        }

        @Override
        public void msgFileDownloadProgress(MsgFileTransferBean bean) {
            for (IMSDKListener l : listeners) l.onMsgFileDownload(bean);
        }
    };

    private final GroupListener groupListener = new GroupListener() {
        @Override
        public void queryAllGroups() {
            for (IMSDKListener l : listeners) l.onGroupQueryAll();
        }

        @Override
        public void queryMember(SIXmppGroupInfo group) {
            for (IMSDKListener l : listeners) l.onGroupQueryMembers(group);
        }

        @Override
        public void leaveGroup(String roomName, String groupName, SIXmppGroupMember member) {
            for (IMSDKListener l : listeners) l.onGroupLeave(roomName, groupName, member);
        }

        @Override
        public void updGroupName(String roomName, String name, String pinyin) {
            // Listeners get the new name only; the pinyin is dropped.
            for (IMSDKListener l : listeners) l.onGroupNameUpd(roomName, name);
        }

        @Override
        public void destroyGroup(String roomName, String groupName, String destroyer) {
            // The group name is passed on as null; listeners get the room and the destroyer.
            for (IMSDKListener l : listeners) l.onGroupDestroy(roomName, null, destroyer);
        }

        @Override
        public void updRoleType(String roomName, String account, SIXmppGroupMember.RoleType role) {
            // Forwards account first and room second, as the listener callback is called here.
            for (IMSDKListener l : listeners) l.onGroupMemberRoleTypeUpd(account, roomName, role);
        }

        @Override
        public void updHead(String roomName, String headText, String headColor) {
            for (IMSDKListener l : listeners) l.onGroupHeadUpd(roomName, headText, headColor);
        }

        @Override
        public void joinMember(SIXmppGroupInfo room, List<SIXmppGroupMember> members, String inviter) {
            // Listeners get the room's group id rather than the room object.
            for (IMSDKListener l : listeners) l.onGroupMemberJoin(room.groupid, members, inviter);
        }

        @Override
        public void joinNewGroup(SIXmppGroupInfo room) {
            for (IMSDKListener l : listeners) l.onGroupJoin(room);
        }

        @Override
        public void removeMember(String roomName, List<SIXmppGroupMember> members, String operator) {
            for (IMSDKListener l : listeners) l.onGroupMemberRemove(roomName, members, operator);
        }

        @Override
        public void delThread(String thread) {
            for (IMSDKListener l : listeners) l.onThreadDeleted(thread);
        }
    };

    // ------------------------------------------------------------------ messages and threads

    /** Sends the message to its thread; its status comes back through onMsgSendStatusChanged. */
    public void sendMessage(N000Msg message) {
        // toMsg builds the XMPP-level message from the app message; sending is asynchronous and
        // this method reports nothing itself.
        SIXmppMessage msg = message.toMsg();
        imClient.sendMessage(msg);
    }

    /** Recalls one of my messages: the other side makes it a recall notice, this side on the server's answer. */
    public void sendRecallMessage(String threadId, String msgId, RequestCallback<BaseMessage> callback) {
        // Only a locally stored message can be recalled; otherwise the callback, which must not be
        // null, gets "1".
        SIXmppMessage msg = IMDataManager.getInstance().getMessageById(threadId, msgId);
        if (msg == null) {
            callback.onResult("1", "message not found", null, null);
            return;
        }
        // The recall is sent as a group recall when the thread id is a known group, and as a
        // one-to-one recall otherwise.
        imClient.repealMessage(threadId, msgId, getGroupInfo(threadId) != null);
        // the answer is the recall notice the message becomes (kept so on the server's receipt)
        msg.contentType = SIXmppMessage.ContentType_Repeal;
        // Success is reported as soon as the recall is handed to the client, with a copy whose
        // content type is the recall notice; the stored row is not changed here.
        callback.onResult("0", "success", MessageFactory.create(msg), null);
    }

    public void deleteMessage(String threadId, String msgId) {
        // IMDataManager takes the message id before the thread id, the reverse of this method's
        // parameters.
        IMDataManager.getInstance().deleteMessage(msgId, threadId);
        // Listeners are told right after the local delete; no server call is made.
        for (IMSDKListener l : listeners) l.onMsgDeleted(threadId, msgId);
    }

    public void deleteThreadData(String threadId) {
        // Local-only delete, followed by the same onThreadDeleted event the XMPP group listener
        // raises.
        IMDataManager.getInstance().deleteThread(threadId);
        for (IMSDKListener l : listeners) l.onThreadDeleted(threadId);
    }

    public void clearThreadMsgRecord(String threadId) {
        // Keeps the thread itself but drops its messages locally, then notifies listeners.
        IMDataManager.getInstance().clearThreadMsgRecord(threadId);
        for (IMSDKListener l : listeners) l.onThreadMessageRecordCleared(threadId);
    }

    public void getAllThreads(RequestCallback<Map<String, SIXmppThreadInfo>> callback) {
        Map<String, SIXmppThreadInfo> map = new HashMap<>();
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        // Keyed by thread id (the thread's username); if two rows share an id, the later one wins.
        if (threads != null) for (SIXmppThreadInfo t : threads) map.put(t.username, t);
        callback.onResult("0", "success", map, null);
    }

    /** A page of the thread's messages, oldest first: count messages from the start'th newest. */
    public void queryMsg(String threadId, int start, int count, RequestCallback<List<BaseMessage>> callback) {
        List<BaseMessage> list = new ArrayList<>();
        // Turns the offset into a page number: start 40 with count 20 asks for page 2. A count of
        // zero or less asks for page 0 instead of dividing by zero.
        List<SIXmppMessage> msgs = IMDataManager.getInstance().getMessagesByLimit(threadId, count, count <= 0 ? 0 : start / count, null);
        if (msgs != null) for (SIXmppMessage m : msgs) list.add(MessageFactory.create(m));
        callback.onResult("0", "success", list, null);
    }

    public void queryMsgCount(String threadId, RequestCallback<Integer> callback) {
        callback.onResult("0", "success", IMDataManager.getInstance().getMsgCount(threadId), null);
    }

    public List<SIXmppThreadInfo> getUnreadThreadList() {
        List<SIXmppThreadInfo> unread = new ArrayList<>();
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        // A thread is unread only when its count is above zero; zero and negative counts are both
        // left out.
        if (threads != null) for (SIXmppThreadInfo t : threads) if (t.getUnreadCount() > 0) unread.add(t);
        return unread;
    }

    /** Chat and group threads whose messages hold the word, each with its matches. */
    public List<Object> searchContactAndGroupThread(String word) {
        List<Object> found = new ArrayList<>();
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        if (threads != null) for (SIXmppThreadInfo t : threads) {
            // Service-account threads are left out here (searchFWHThread covers them), and each
            // other thread costs one message query.
            if (t.getType() != SIXmppThreadInfo.Type.FWH) found.addAll(searchThread(word, t.username));
        }
        return found;
    }

    /** Service-account threads whose name or id holds the word. */
    public List<SIXmppThreadInfo> searchFWHThread(String word) {
        List<SIXmppThreadInfo> found = new ArrayList<>();
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        if (threads != null) for (SIXmppThreadInfo t : threads) {
            // Matches on the thread's display name or its id; an empty or null word matches
            // nothing.
            if (t.getType() == SIXmppThreadInfo.Type.FWH && matches(word, t.nickname, t.username)) found.add(t);
        }
        return found;
    }

    /** The thread's messages that hold the word, as one thread with the matches. */
    public List<Object> searchThread(String word, String threadId) {
        List<Object> found = new ArrayList<>();
        SIXmppThreadInfo t = IMDataManager.getInstance().getThread(threadId);
        if (t == null) return found;
        // Searches with the word alone; the remaining filters are passed as null.
        List<SIXmppMessage> msgs = IMDataManager.getInstance().queryMessagesByWord(threadId, t.type, word, null, null, null, null, null);
        if (msgs != null && !msgs.isEmpty()) {
            // The matches and the word are set on the thread object returned by IMDataManager,
            // which the result list then holds.
            t.setMsgs(msgs);
            t.setSearchWord(word);
            found.add(t);
        }
        return found;
    }

    private static boolean matches(String word, String... texts) {
        // An empty or null word matches nothing, so callers that want "everything" on empty input
        // must test for it first, as searchGroupMembers does.
        if (TextUtils.isEmpty(word)) return false;
        // Null texts are skipped; contains is case-sensitive, so "Ann" does not match "ann".
        for (String s : texts) if (s != null && s.contains(word)) return true;
        return false;
    }

    /** Fetches a message's file (or its thumbnail) to the path the message names. */
    public void downloadAttachment(final BaseMessage message, final boolean thumbnail) {
        final SIXmppMessage msg = BaseMessage.extractMessage(message);
        // A message that cannot be unwrapped or has no attachment is silently ignored.
        if (msg == null || msg.attachement == null) return;
        // The thumbnail request uses the small-file id and path; the full request uses the main
        // ones.
        final String fileId = thumbnail ? msg.attachement.smallfileid : msg.attachement.fileid;
        final String path = thumbnail ? msg.attachement.smallFilePath : msg.attachement.filePath;
        // a received file message names its file by url, not by id
        final boolean byUrl = !thumbnail && TextUtils.isEmpty(fileId) && TextUtils.isEmpty(path) && !TextUtils.isEmpty(msg.attachement.fileUrl);
        // With neither an id nor a url route there is nothing to fetch, so the call does nothing.
        if (TextUtils.isEmpty(fileId) && !byUrl) return;
        if (TextUtils.isEmpty(path)) {
            // a received file has no local path yet: the message fetches it into its day's temp folder
            com.ralreno.oncon.net.NetIF.OnUpLoadDownloadLisener done = new com.ralreno.oncon.net.NetIF.OnUpLoadDownloadLisener() {
                @Override
                public void onSuccess(NetInterfaceStatusDataStruct result) {
                    // The result object carries the local path the file was saved to; it is stored
                    // on the attachment before the row is updated.
                    if (thumbnail) msg.attachement.smallFilePath = (String) result.getObj();
                    else msg.attachement.filePath = (String) result.getObj();
                    IMDataManager.getInstance().updateMessage(message.threadId, msg);
                    // Success is reported with the file size as both total and current, so
                    // progress reads as 100%.
                    MessageManager.notifyMsgFileDownloadProgress(MessageFactory.create(msg), msg.attachement.filesize, msg.attachement.filesize, TransferStatus.Success);
                }

                @Override
                public void onProgress(long total, long current) {
                    MessageManager.notifyMsgFileDownloadProgress(MessageFactory.create(msg), total, current, TransferStatus.Transfering);
                }

                @Override
                public void onError(String error) {
                    // Failure is reported as 0 of 0 with the Fail status; the stored paths stay
                    // empty.
                    MessageManager.notifyMsgFileDownloadProgress(MessageFactory.create(msg), 0, 0, TransferStatus.Fail);
                }
            };
            if (byUrl) msg.downloadFileByUrl(done);
            else msg.downloadFile(fileId, done);
            return;
        }
        // When the path is already known, the file is fetched straight to it on a new thread, with
        // no progress or result events.
        new Thread(() -> {
            int ret = FastdfsFactory.create(FastdfsFactory.NetworkType.HTTP).downloadFile(fileId, path);
            // A non-zero return means failure, and the partial file at the path is removed so a
            // later call does not see a broken file.
            if (ret != 0) new File(path).delete();
        }).start();
    }

    /** The payload of a push: a JSON object with the message's fields. */
    public PushMessage decodePushMessage(String payload) {
        // The PushMessage is created before parsing, so a bad payload still returns an object
        // rather than null.
        PushMessage message = new PushMessage();
        try {
            JSONObject json = new JSONObject(payload);
            // optString gives "" for a missing key, so absent fields become empty strings rather
            // than nulls.
            message.setMsgFrom(json.optString("msgFrom"));
            message.setMsgTo(json.optString("msgTo"));
            message.setMsgId(json.optString("msgId"));
            message.setMsgType(json.optString("msgType"));
            message.setMsgContent(json.optString("msgContent"));
            message.setDelay(json.optString("delay"));
            // The content type is taken from the same msgType key as the message type.
            message.setContentType(json.optString("msgType"));
        } catch (Exception e) {
            // Any exception, including a payload that is not JSON, is logged. The fields set
            // before the failure stay on the returned message.
            Log.e(e);
        }
        return message;
    }

    // ------------------------------------------------------------------ groups

    public SIXmppGroupInfo getGroupInfo(String groupId) {
        // Reads GroupManager's local group list; null means the id is not a group known here,
        // which other methods use to tell groups from one-to-one chats.
        return GroupManager.getInstance().getGroupInfo(groupId);
    }

    public SIXmppGroupMember getGroupMember(String groupId, String uuid) {
        return IMDataManager.getInstance().getGroupMember(groupId, uuid);
    }

    public List<SIXmppGroupMember> getAllGroupMembers(String groupId) {
        return IMDataManager.getInstance().getGroupMembers(groupId);
    }

    public List<SIXmppGroupInfo> getAllGroups() {
        // searchGroups iterates this directly, so it relies on GroupManager returning a list
        // rather than null.
        return GroupManager.getInstance().getGroupList();
    }

    /** My groups whose name (or, with members, a member's name) holds the word. */
    public List<Object> searchGroups(String word, boolean withMembers) {
        List<Object> found = new ArrayList<>();
        for (SIXmppGroupInfo g : getAllGroups()) {
            // A group matches on its name or its member-derived name; with withMembers it also
            // matches on any member's nickname or group nickname.
            boolean hit = matches(word, g.name, g.nameByMem);
            if (!hit && withMembers) {
                // The loop keeps going after a hit: |= only records that at least one member
                // matched.
                for (SIXmppGroupMember m : g.getAllMembers()) hit |= matches(word, m.nickname, m.memberNickname);
            }
            if (hit) found.add(g);
        }
        return found;
    }

    public List<UserFriendData> getUserNameByUUIDS(String[] uuids) {
        // Runs the server query on the caller's thread, unlike the async methods below.
        NetInterfaceStatusDataStruct st = netIf.getNamesByUUIDS(uuids);
        @SuppressWarnings("unchecked")
        List<UserFriendData> list = st.isSuccess() ? (List<UserFriendData>) st.getExtension() : null;
        // A failure, or a success with no list, gives an empty list, never null.
        return list == null ? new ArrayList<UserFriendData>() : list;
    }

    /** Uuids of the group's members who have not signed the @ message. */
    @SuppressWarnings("unchecked")
    public List<String> getMessageUnsignedList(String groupId, String msgId, String sendTime, String account) {
        NetInterfaceStatusDataStruct st = netIf.getMessageUnsignedList(groupId, msgId, sendTime, account);
        Object ext = st.isSuccess() ? st.getExtension() : null;
        // Anything other than a List in a successful reply, or any failure, gives an empty list.
        return ext instanceof List ? (List<String>) ext : new ArrayList<String>();
    }
    // ------------------------------------------------------------------ more of the chat window

    private void async(Runnable run) {
        // Each call starts a new unpooled thread; the callbacks given to the async methods
        // therefore run off the caller's thread.
        new Thread(run).start();
    }

    private static <T> void answer(RequestCallback<T> callback, NetInterfaceStatusDataStruct st, T data) {
        // A null callback means the result is dropped, which lets fire-and-forget callers pass
        // null.
        if (callback == null) return;
        // Success sends "0" with the data. Failure sends the server's status and message with null
        // data, and a missing status object becomes "1"/"error".
        if (st != null && st.isSuccess()) callback.onResult("0", "success", data, null);
        else callback.onResult(st == null ? "1" : st.getStatus(), st == null ? "error" : st.getMessage(), null, null);
    }

    private BaseMessage message(String threadId, String msgId) {
        SIXmppMessage m = IMDataManager.getInstance().getMessageById(threadId, msgId);
        // Returns null for an unknown message rather than wrapping it.
        return m == null ? null : MessageFactory.create(m);
    }

    public void updateMessageLocalExtension(BaseMessage message) {
        // Saves only the local extension field of the stored row, then tells listeners about the
        // change.
        IMDataManager.getInstance().updateMessageLocalExtension(message.msgId, message.threadId, message.getLocalExtension());
        for (IMSDKListener l : listeners) l.onMsgLocalExtensionChanged(message);
    }

    /** Sends a failed message again under its id. */
    public void reSendMessage(String threadId, String msgId, RequestCallback<Void> callback) {
        // Only a stored message can be resent; the callback must not be null.
        SIXmppMessage m = IMDataManager.getInstance().getMessageById(threadId, msgId);
        if (m == null) {
            callback.onResult("1", "message not found", null, null);
            return;
        }
        // Marks the message as a resend so the client sends it under its existing id rather than
        // as a new message.
        m.isResendMsg = true;
        imClient.sendMessage(m);
        // Success means the message was handed to the client; the delivery result still arrives
        // through onMsgSendStatusChanged.
        callback.onResult("0", "success", null, null);
    }

    /** The text message quotes the stored message of its thread. */
    public void quoteMessage(com.ralreno.oncon.app.im.data.message.TextMsg message, String quoteMsgId) {
        BaseMessage quoted = message(message.threadId, quoteMsgId);
        // An unknown quote id leaves the message without a quote rather than failing.
        if (quoted != null) message.setQuoteMsg(quoted);
    }

    /** A stored message of any of my threads. */
    private SIXmppMessage storedMessage(String msgId) {
        // Scans every thread and queries each for the id, returning the first hit, so it costs one
        // lookup per thread in the worst case.
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        if (threads != null) for (SIXmppThreadInfo t : threads) {
            SIXmppMessage m = IMDataManager.getInstance().getMessageById(t.username, msgId);
            if (m != null) return m;
        }
        return null;
    }

    /** The dialog and the other receivers, each once. */
    private static List<String> targets(String dialogId, List<String> receivers) {
        List<String> all = new ArrayList<>();
        all.add(dialogId);
        // The dialog always comes first and later duplicates are dropped: dialog "a" with
        // receivers [a, b, b] gives [a, b]. receivers must not be null.
        for (String to : receivers) if (!all.contains(to)) all.add(to);
        return all;
    }

    private BaseMessage forward(String body, String contentType, String to) {
        // The target counts as a group only if it is a group known here; any other id is sent as
        // one-to-one.
        SIXmppThreadInfo.Type type = getGroupInfo(to) != null ? SIXmppThreadInfo.Type.GROUP : SIXmppThreadInfo.Type.P2P;
        // MsgSender hands its last argument to createMessage as the content type
        SIXmppMessage f = com.ralreno.oncon.api.core.im.manager.MsgSender.getInstance().forwardMessage(body, to, type, contentType);
        // The returned BaseMessage wraps the new outgoing copy, not the original.
        return MessageFactory.create(f);
    }

    /** Forwards a stored message (of whatever thread) to the dialog and to each receiver; returns the forwarded copies. */
    public List<BaseMessage> forwardMessage(String dialogId, String msgId, List<String> receivers) {
        List<BaseMessage> sent = new ArrayList<>();
        SIXmppMessage m = storedMessage(msgId);
        // An id not found in any thread forwards nothing and returns an empty list.
        if (m == null) return sent;
        // Forwards the stored body and content type unchanged, so every target gets the same kind
        // of message as the original.
        for (String to : targets(dialogId, receivers)) sent.add(forward(m.textContent, m.contentType, to));
        return sent;
    }

    /** Forwards the messages as one merged record, kept by the server, to the dialog and to each receiver. */
    public List<BaseMessage> forwardMergeMessage(String dialogId, List<String> msgIds, List<String> receivers) {
        List<BaseMessage> sent = new ArrayList<>();
        List<String[]> datas = new ArrayList<>();
        org.json.JSONArray content = new org.json.JSONArray();
        String other = null;
        boolean group = false;
        // Ids with no stored message are skipped; the rest keep the given order in both the server
        // rows and the JSON content.
        for (String id : msgIds) {
            SIXmppMessage m = storedMessage(id);
            if (m == null) continue;
            String name = UserUtil.getUserName(m.from);
            // The other party is taken from the last message found, so mixing threads names the
            // chat after whichever came last.
            other = m.threadId;
            // One group message is enough to make the whole record a group record.
            group |= m.chatType == SIXmppThreadInfo.Type.GROUP;
            // Each server row holds id, sender, sender name, an empty field, body and send time as
            // formatted text.
            datas.add(new String[]{m.id, m.from, name, "", m.textContent, com.ralreno.oncon.api.util.TimeUtils.formatTime(m.time, "yyyy-MM-dd HH:mm:ss")});
            try {
                content.put(new JSONObject().put("msgId", m.id).put("body", m.textContent).put("senderName", name).put("sender", m.from).put("sendTime", m.time));
            } catch (Exception e) {
                Log.e(e);
            }
        }
        // With no message found, nothing is saved or sent.
        if (datas.isEmpty()) return sent;
        // The record is stored on the server first; the reply's extension is its business id,
        // which goes into the body.
        NetInterfaceStatusDataStruct st = netIf.save_merge_message(datas);
        if (!st.isSuccess()) return sent;
        // RecordMsg reads a title with "和" as a chat of two (the user and the other party), one without it as a group's
        String title = group ? "群聊的聊天记录" : UserUtil.getUserName(OnconSDK.getCurrentUUID()) + "和" + UserUtil.getUserName(other) + "的聊天记录";
        // Title and content are Base64 with NO_WRAP so they hold no line breaks or "|||" that
        // could break the field separators.
        String body = "m1_extend_msg@@@ralreno-oncon@@@v1.0|||type=63|||bizId=" + st.getExtension()
                + "|||title=" + android.util.Base64.encodeToString(title.getBytes(), android.util.Base64.NO_WRAP)
                + "|||content=" + android.util.Base64.encodeToString(content.toString().getBytes(), android.util.Base64.NO_WRAP);
        // Every target gets the same body, so all copies point to the one server record.
        for (String to : targets(dialogId, receivers)) sent.add(forward(body, SIXmppMessage.ContentType_Record, to));
        return sent;
    }

    public void deleteMergeMessage(String threadId, List<String> msgIds) {
        // Local delete only; listeners get the whole id list in one event.
        IMDataManager.getInstance().deleteMessages(threadId, msgIds);
        for (IMSDKListener l : listeners) l.onMsgDeleted(threadId, msgIds);
    }

    /** The messages of a merged (record) message, from the server. */
    @SuppressWarnings("unchecked")
    public void getMergeMessages(final String bizId, boolean fromServer, final RequestCallback<List<BaseMessage>> callback) {
        // The fromServer flag is not read here; the server is always asked.
        async(() -> {
            NetInterfaceStatusDataStruct st = netIf.get_merge_message(bizId);
            List<BaseMessage> list = new ArrayList<>();
            if (st.isSuccess() && st.getExtension() instanceof List) {
                for (Object o : (List<Object>) st.getExtension()) {
                    // Entries that are not SIXmppMessage are skipped; on failure, answer sends
                    // null rather than this empty list.
                    if (o instanceof SIXmppMessage) list.add(MessageFactory.create((SIXmppMessage) o));
                }
            }
            answer(callback, st, list);
        });
    }

    public void downloadAttachment(String threadId, String msgId, boolean thumbnail) {
        // An unknown message does nothing.
        BaseMessage m = message(threadId, msgId);
        if (m != null) downloadAttachment(m, thumbnail);
    }

    public void downloadAttachment(String threadId, String msgId, Boolean thumbnail) {
        // A null Boolean counts as false, so a full-file download.
        downloadAttachment(threadId, msgId, thumbnail != null && thumbnail);
    }

    /** The big picture of a picture-text message, fetched into the temp folder. */
    public void loadPicTextBigImage(final com.ralreno.oncon.app.im.data.message.PicTextMsg message, final String url) {
        // Saved under the temp folder with "/" replaced by "@@@": "g1/M00/a.jpg" becomes
        // "g1@@@M00@@@a.jpg". The download result and the message are not used.
        async(() -> FastdfsFactory.create(FastdfsFactory.NetworkType.HTTP)
                .downloadFile(url, com.ralreno.core.util.ContantsPath.getOnconTempDirPath() + url.replace("/", "@@@")));
    }

    /** The server's text of a voice message. */
    public void audioMessageExtractText(final String threadId, final String msgId, final RequestCallback<BaseMessage> callback) {
        final SIXmppMessage m = IMDataManager.getInstance().getMessageById(threadId, msgId);
        // Needs a stored message with an uploaded file id; otherwise "1" is sent at once on the
        // caller's thread.
        if (m == null || m.attachement == null || TextUtils.isEmpty(m.attachement.fileid)) {
            callback.onResult("1", "message not found", null, null);
            return;
        }
        async(() -> {
            // Asks for the stored file as amr, with Chinese as source and target language.
            NetInterfaceStatusDataStruct st = netIf.translate_voice(m.attachement.fileid, "amr", "zh", "zh", "1");
            if (st.isSuccess()) {
                // The text is kept as the message's local extension, both on this copy and in the
                // stored row, so later reads of the message carry it.
                m.localExtension = String.valueOf(st.getExtension());
                IMDataManager.getInstance().updateMessageLocalExtension(msgId, threadId, m.localExtension);
            }
            answer(callback, st, MessageFactory.create(m));
        });
    }

    /** The newest messages of each thread. */
    public List<BaseMessage> getLastMsgByThreadIds(List<String> threadIds) {
        List<BaseMessage> list = new ArrayList<>();
        for (String id : threadIds) {
            SIXmppMessage m = IMDataManager.getInstance().getLatestMsg(id);
            // Threads with no message are skipped, so the result may be shorter than threadIds and
            // does not line up with it by index.
            if (m != null) list.add(MessageFactory.create(m));
        }
        return list;
    }

    /** Pages of a thread: type "1" the messages before msgId, "2" after it, else the newest. */
    public void queryThreadMessagesBySearchType(String type, String threadId, String msgId, Integer count, RequestCallback<List<BaseMessage>> callback) {
        // A null count means a page of 20.
        int n = count == null ? 20 : count;
        List<SIXmppMessage> msgs;
        // Without an anchor message, the type is ignored for direction and the newest page is
        // returned.
        if (TextUtils.isEmpty(msgId)) msgs = IMDataManager.getInstance().getMessagesByLimit(threadId, n, 0, type);
        else if ("2".equals(type)) msgs = IMDataManager.getInstance().getMessagesAfter(threadId, msgId, n, type);
        else msgs = IMDataManager.getInstance().getMessagesBefore(threadId, msgId, n, type);
        List<BaseMessage> list = new ArrayList<>();
        if (msgs != null) for (SIXmppMessage m : msgs) list.add(MessageFactory.create(m));
        callback.onResult("0", "success", list, null);
    }

    public List<BaseMessage> getAllFileMsgs() {
        List<BaseMessage> list = new ArrayList<>();
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        if (threads != null) for (SIXmppThreadInfo t : threads) {
            // One file query per thread; the results are concatenated in thread order.
            List<SIXmppMessage> files = IMDataManager.getInstance().getFileMessages(t.username);
            if (files != null) for (SIXmppMessage m : files) list.add(MessageFactory.create(m));
        }
        return list;
    }

    public List<BaseMessage> searchFileMsgs(String word) {
        List<BaseMessage> list = new ArrayList<>();
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        if (threads != null) for (SIXmppThreadInfo t : threads) {
            // Runs the word search per thread and concatenates the hits.
            List<SIXmppMessage> files = IMDataManager.getInstance().searchFileMessages(word, t.username);
            if (files != null) for (SIXmppMessage m : files) list.add(MessageFactory.create(m));
        }
        return list;
    }

    /** Threads whose friend, group or service-account labels are among the given ones. */
    public List<SIXmppThreadInfo> getThreadByLabel(String[] friendTags, String[] friendTagProps, String[] groupTags, String[] fwhTags) {
        List<SIXmppThreadInfo> found = new ArrayList<>();
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        if (threads == null) return found;
        java.util.Set<String> tagged = new java.util.HashSet<>();
        // The friends of every given friend label are gathered into one set first, so each
        // one-to-one thread needs only a set lookup.
        if (friendTags != null) for (String tag : friendTags) {
            FriendLabelData label = OnconSDK.getController(UserFriendController.class).getFriendLabel(tag);
            if (label != null) tagged.addAll(label.getFriends());
        }
        for (SIXmppThreadInfo t : threads) {
            SIXmppThreadInfo.Type type = t.getType();
            // Each thread type is matched only against its own tag array; a null or empty array
            // means that type adds nothing.
            if (type == SIXmppThreadInfo.Type.GROUP && groupTags != null && groupTags.length > 0) {
                SIXmppGroupInfo g = getGroupInfo(t.username);
                // A group thread matches when its local group's room type kind is one of the group
                // tags; a group not known here never matches.
                if (g != null && java.util.Arrays.asList(groupTags).contains(g.roomTypeKind)) found.add(t);
            } else if (type == SIXmppThreadInfo.Type.FWH && fwhTags != null && fwhTags.length > 0) {
                // A service-account thread matches when its fwhLabel is one of the tags.
                if (java.util.Arrays.asList(fwhTags).contains(FwhUtil.getFwh(t.username).get("fwhLabel"))) found.add(t);
            } else if (type == SIXmppThreadInfo.Type.P2P && friendTags != null && friendTags.length > 0) {
                if (tagged.contains(t.username)) found.add(t);
            }
        }
        return found;
    }

    // ------------------------------------------------------------------ @ messages

    /** The thread's @ messages to me that I have not signed. */
    public List<BaseMessage> getMyUnsignedAtMessage(String threadId) {
        List<BaseMessage> list = new ArrayList<>();
        // Asks for the thread's unsigned @ messages addressed to the current user.
        List<String> ids = IMDataManager.getInstance().getThreadUnsignedAtMessage(threadId, OnconSDK.getCurrentUUID());
        if (ids != null) for (String id : ids) {
            BaseMessage m = message(threadId, id);
            // Ids whose message is no longer stored are dropped.
            if (m != null) list.add(m);
        }
        return list;
    }

    public BaseMessage getLastestAtMessagesWithThreadId(String threadId) {
        SIXmppMessage m = IMDataManager.getInstance().getLatestAtMsg(threadId);
        return m == null ? null : MessageFactory.create(m);
    }

    /** Threads with an @ message to me. */
    public List<SIXmppThreadInfo> getAtMeThreadList() {
        List<SIXmppThreadInfo> found = new ArrayList<>();
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        if (threads != null) for (SIXmppThreadInfo t : threads) if (t.isAt()) found.add(t);
        return found;
    }

    public void updateThreadAtStateCountWithThreadId(String threadId) {
        // Only the local @ marker for the thread is cleared; the server is not told.
        IMDataManager.getInstance().clearMyAtSign(threadId);
    }

    /** Signs an @ message to me. */
    public void signAtMessage(final String groupId, final String msgId, final RequestCallback<BaseMessage> callback) {
        // The group id doubles as the thread id when looking up the message; the callback must not
        // be null.
        final BaseMessage m = message(groupId, msgId);
        if (m == null) {
            callback.onResult("1", "message not found", null, null);
            return;
        }
        async(() -> {
            NetInterfaceStatusDataStruct st = netIf.signAtMessage(m, OnconSDK.getCurrentUUID());
            if (st.isSuccess()) {
                // The local sign status becomes "1" for the current user only after the server
                // accepts the sign, and listeners are told then.
                IMDataManager.getInstance().updateMemberAtMsgSignStatus(groupId, msgId, "1", OnconSDK.getCurrentUUID());
                for (IMSDKListener l : listeners) l.onAtMessageSigned(m);
            }
            answer(callback, st, m);
        });
    }

    /** Reminds the members who have not signed the @ message, by SMS or phone. */
    public void urgeSignAtMsg(final String msgId, final String type, final List<String> uuids, final RequestCallback<Void> callback) {
        // The server reminds the given members of the @ message; type picks SMS or phone as the
        // server defines it.
        async(() -> answer(callback, netIf.notifyAtMsgSign(msgId, type, uuids), null));
    }

    public void urgeMessage(final String msgId, final List<String> uuids, final com.ralreno.oncon.api.UrgeType type, final RequestCallback<String> callback) {
        // The urge type is sent as its string form; on success the callback gets back the message
        // id.
        async(() -> answer(callback, netIf.urgent_notify(msgId, "1", String.valueOf(type), uuids), msgId));
    }

    /** Members of the group who have read my message. */
    @SuppressWarnings("unchecked")
    public void getMessageReadidsFromServer(final String groupId, final String msgId, final RequestCallback<List<SIXmppGroupMember>> callback) {
        final SIXmppMessage m = IMDataManager.getInstance().getMessageById(groupId, msgId);
        async(() -> {
            // The send time comes from the stored message, or "" when it is not stored here.
            NetInterfaceStatusDataStruct st = netIf.query_groupmsg_state(groupId, msgId,
                    m == null ? "" : com.ralreno.oncon.api.util.TimeUtils.formatTime(m.time, "yyyy-MM-dd HH:mm:ss"));
            List<SIXmppGroupMember> members = new ArrayList<>();
            // readids is a JSON array of uuids, as a string, under the "readids" key of the reply
            // map.
            String readids = st.isSuccess() && st.getExtension() instanceof Map ? ((Map<String, String>) st.getExtension()).get("readids") : null;
            if (readids != null && !readids.isEmpty()) {
                try {
                    JSONArray ids = new JSONArray(readids);
                    for (int i = 0; i < ids.length(); i++) {
                        // Uuids with no local member row are dropped, so the list can be shorter
                        // than the server's.
                        SIXmppGroupMember gm = getGroupMember(groupId, ids.getString(i));
                        if (gm != null) members.add(gm);
                    }
                } catch (JSONException e) {
                    // A malformed array is logged, and the members resolved before the error are
                    // still returned.
                    Log.e(e);
                }
            }
            answer(callback, st, members);
        });
    }

    // ------------------------------------------------------------------ notify settings

    public void getIMMessageNotifySettings(final RequestCallback<MessageNotifySetting> callback) {
        async(() -> {
            NetInterfaceStatusDataStruct st = netIf.getIMMessageNotifySettings(context);
            // On success with a non-setting extension, the local settings are used and saved back;
            // on failure, answer sends null, whatever was read locally.
            MessageNotifySetting s = st.isSuccess() && st.getExtension() instanceof MessageNotifySetting
                    ? (MessageNotifySetting) st.getExtension() : IMDataManager.getInstance().getPushNotifySettings();
            if (st.isSuccess() && s != null) IMDataManager.getInstance().savePushNotifySettings(s);
            answer(callback, st, s);
        });
    }

    private void saveNotifySettings(final String msgTag, final String detailTag) {
        MessageNotifySetting s = IMDataManager.getInstance().getPushNotifySettings();
        // With nothing saved yet, it starts from a default MessageNotifySetting.
        final MessageNotifySetting now = s == null ? new MessageNotifySetting() : s;
        if (msgTag != null) now.setMsgTag(msgTag);
        if (detailTag != null) now.setDetailTag(detailTag);
        // Saved locally before the server call, so the local value changes even if the server
        // request later fails; that failure is not reported.
        IMDataManager.getInstance().savePushNotifySettings(now);
        // The full set, with the meeting tag as stored, is sent each time, so one change also
        // resends the other two tags.
        async(() -> netIf.setIMMessageNotifySettings(context, now.getMsgTag(), now.getDetailTag(), now.getMeetingTag()));
    }

    public void setIMMessageNotifySettings(String msgTag) {
        // A null tag leaves that setting as it is, so each public setter changes exactly one
        // field.
        saveNotifySettings(msgTag, null);
    }

    public void setIMMessageDetailNotifySettings(String detailTag) {
        saveNotifySettings(null, detailTag);
    }

    /** Do not disturb for a chat: "1" on, "0" off. */
    public void setNotDisturbConfig(final String chatId, final String optype, final RequestCallback<Void> callback) {
        // Decided on the caller's thread from the local group table; a group not known here is
        // treated as a one-to-one chat.
        final boolean group = getGroupInfo(chatId) != null;
        async(() -> {
            // Chat kind code: "2" for a group, "1" for a one-to-one chat.
            NetInterfaceStatusDataStruct st = netIf.setNotDisturbConfig(OnconSDK.getCurrentUUID(), chatId, optype, group ? "2" : "1");
            if (st.isSuccess()) {
                // The thread's flag, and for groups also the group's flag, change only after the
                // server accepts.
                IMDataManager.getInstance().updateThreadDisturbStatus(chatId, optype);
                if (group) IMDataManager.getInstance().updateGroupDisturbStatus(chatId, optype);
            }
            answer(callback, st, null);
        });
    }

    public void getNotDisturbConfig(final String chatId, final RequestCallback<String> callback) {
        async(() -> {
            NetInterfaceStatusDataStruct st = netIf.getNotDisturbConfig(OnconSDK.getCurrentUUID(), chatId);
            // the server lists the chat's do-not-disturb setting when it is on: "1" on, "0" off
            Object list = st.getExtension();
            // On failure, answer sends null, whatever the list holds.
            answer(callback, st, list instanceof List && !((List<?>) list).isEmpty() ? "1" : "0");
        });
    }

    // ------------------------------------------------------------------ groups

    public SIXmppGroupInfo getGroupInfo(String groupId, boolean fromServer) {
        // Asks GroupManager to refresh the head first, then returns the local record.
        if (fromServer) GroupManager.getInstance().refreshGroupHead(groupId);
        return getGroupInfo(groupId);
    }

    public SIXmppGroupInfo getGroupInfo(String groupId, Boolean fromServer) {
        // A null Boolean means local only.
        return getGroupInfo(groupId, fromServer != null && fromServer);
    }

    public List<SIXmppGroupInfo> searchGroups(String word) {
        List<SIXmppGroupInfo> found = new ArrayList<>();
        // Name-only search; the cast holds because searchGroups(word, false) adds only groups.
        for (Object g : searchGroups(word, false)) found.add((SIXmppGroupInfo) g);
        return found;
    }

    /** A page of the group's members whose name holds the word (page from 1). */
    public List<SIXmppGroupMember> searchGroupMembers(String groupId, String word, int page, int count) {
        List<SIXmppGroupMember> found = new ArrayList<>();
        List<SIXmppGroupMember> all = getAllGroupMembers(groupId);
        if (all != null) for (SIXmppGroupMember m : all) {
            // An empty word keeps every member, since matches alone would match nobody. Otherwise
            // a member matches on nickname, group nickname or uuid.
            if (TextUtils.isEmpty(word) || matches(word, m.nickname, m.memberNickname, m.member)) found.add(m);
        }
        // Pages start at 1: page 2 with count 10 gives from 10 and entries 10 to 19 at most. Page
        // 0 or less counts as page 1.
        int from = Math.max(0, (page - 1) * count);
        // A page past the end gives an empty list; the slice is copied so later changes to it
        // leave the filtered list alone.
        return from >= found.size() ? new ArrayList<SIXmppGroupMember>() : new ArrayList<>(found.subList(from, Math.min(found.size(), from + count)));
    }

    public String getMyMemberNickname(String groupId) {
        SIXmppGroupMember me = getGroupMember(groupId, OnconSDK.getCurrentUUID());
        // Not a member gives "" rather than null.
        return me == null ? "" : me.memberNickname;
    }

    /** The name a member shows: mode "1" the group nickname, else the user's nickname. */
    public String getNameByMemberUUID(String uuid, String mode, String groupId) {
        SIXmppGroupMember m = getGroupMember(groupId, uuid);
        // Falls back to the uuid itself when the user is not a member here.
        if (m == null) return uuid;
        // With mode "1" and a group nickname "Ann", the result is "Ann"; with an empty group
        // nickname it falls through to the user's nickname, then to the uuid.
        if ("1".equals(mode) && !TextUtils.isEmpty(m.memberNickname)) return m.memberNickname;
        return TextUtils.isEmpty(m.nickname) ? uuid : m.nickname;
    }

    private static List<SIXmppGroupMember> members(List<String> uuids) {
        List<SIXmppGroupMember> list = new ArrayList<>();
        for (String u : uuids) {
            // Builds bare member entries holding only the uuid and the Member role; names are
            // filled elsewhere.
            SIXmppGroupMember m = new SIXmppGroupMember();
            m.member = u;
            m.affiliation = SIXmppGroupMember.RoleType.Member;
            list.add(m);
        }
        return list;
    }

    /** A group of me and the given users. */
    public void createGroup(final List<String> uuids, final RequestCallback<SIXmppGroupInfo> callback) {
        async(() -> {
            SIXmppGroupInfo g = new SIXmppGroupInfo();
            List<String> all = new ArrayList<>(uuids);
            // The current user is put first when missing: [b, c] for user a becomes [a, b, c].
            // uuids itself is copied and not changed.
            if (!all.contains(OnconSDK.getCurrentUUID())) all.add(0, OnconSDK.getCurrentUUID());
            for (SIXmppGroupMember m : members(all)) g.addMember(m);
            // GroupManager creates the group on the server; the result is read below.
            NetInterfaceStatusDataStruct st = GroupManager.getInstance().createGroup(g);
            // the group goes back on failure too: its id is then null
            callback.onResult(st.getStatus(), st.getMessage(), g, null);
        });
    }

    public void createGroupV2(final List<String> uuids, final String name, final String roomType, final String headText,
                              final String headColor, final RequestCallback<String> callback) {
        async(() -> {
            SIXmppGroupInfo g = new SIXmppGroupInfo();
            // A null name is sent as "" rather than null.
            g.name = name == null ? "" : name;
            g.roomType = roomType;
            g.headText = headText;
            g.headColor = headColor;
            List<String> all = new ArrayList<>(uuids);
            if (!all.contains(OnconSDK.getCurrentUUID())) all.add(0, OnconSDK.getCurrentUUID());
            for (SIXmppGroupMember m : members(all)) g.addMember(m);
            NetInterfaceStatusDataStruct st = GroupManager.getInstance().createGroup(g);
            // Only the new group id goes back, and only on success.
            answer(callback, st, g.groupid);
        });
    }

    private SIXmppGroupInfo groupOrFail(String groupId, RequestCallback<?> callback) {
        SIXmppGroupInfo g = getGroupInfo(groupId);
        // A missing group is reported to a non-null callback at once, on the caller's thread.
        if (g == null && callback != null) callback.onResult("1", "group not found", null, null);
        return g;
    }

    @SuppressWarnings("unchecked")
    public void addGroupMembers(final String groupId, final List<String> uuids, final RequestCallback<List<SIXmppGroupMember>> callback) {
        final SIXmppGroupInfo g = groupOrFail(groupId, callback);
        if (g == null) return;
        async(() -> {
            List<SIXmppGroupMember> added = members(uuids);
            NetInterfaceStatusDataStruct st = GroupManager.getInstance().addMembers(g, added, OnconSDK.getCurrentUUID());
            // names and mobiles as the server's member list gives them, as createGroup fills the others
            Object server = st.isSuccess() ? netIf.queryImGroupMemberList(groupId, 1, 100000).getExtension() : null;
            // The members are saved locally only when the server list came back as a map;
            // otherwise the callback still gets the bare members.
            if (server instanceof Map) {
                for (SIXmppGroupMember m : added) {
                    SIXmppGroupMember s = ((Map<String, SIXmppGroupMember>) server).get(m.member);
                    if (s != null) {
                        m.nickname = s.nickname;
                        m.mobile = s.mobile;
                    }
                }
                // The insert is stamped with the current time in milliseconds.
                IMDataManager.getInstance().insertGroupMembers(added, System.currentTimeMillis());
            }
            answer(callback, st, added);
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void removeGroupMembers(final String groupId, final List<String> uuids, final RequestCallback callback) {
        final SIXmppGroupInfo g = groupOrFail(groupId, callback);
        if (g == null) return;
        // On success the callback gets the group id.
        async(() -> answer(callback, GroupManager.getInstance().removeMembers(g, uuids), groupId));
    }

    public void exitGroup(final String groupId, final RequestCallback<String> callback) {
        final SIXmppGroupInfo g = groupOrFail(groupId, callback);
        if (g == null) return;
        // The member entry is looked up locally for the current user and is null if the user is
        // not in the local member list.
        async(() -> answer(callback, GroupManager.getInstance().leaveGroup(g, g.getMember(OnconSDK.getCurrentUUID())), groupId));
    }

    public void destroyGroup(final String groupId, final RequestCallback<String> callback) {
        final SIXmppGroupInfo g = groupOrFail(groupId, callback);
        if (g == null) return;
        // Dissolves by id with the group's local name; on success the callback gets the group id.
        async(() -> answer(callback, GroupManager.getInstance().dissolveGroup(groupId, g.name), groupId));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void updGroupName(final String groupId, final String name, final RequestCallback callback) {
        final SIXmppGroupInfo g = groupOrFail(groupId, callback);
        if (g == null) return;
        // On success the callback gets the new name.
        async(() -> answer(callback, GroupManager.getInstance().renameGroup(g, name), name));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setGroupHead(final String groupId, final String headText, final String headColor, final RequestCallback callback) {
        final SIXmppGroupInfo g = groupOrFail(groupId, callback);
        if (g == null) return;
        async(() -> answer(callback, GroupManager.getInstance().setGroupHead(g, headText, headColor), groupId));
    }

    /** My nickname in the group. */
    public void updateMemberNickname(final String groupId, final String nickname, final RequestCallback<Void> callback) {
        async(() -> {
            // The current user is both the operator and the member whose nickname changes.
            NetInterfaceStatusDataStruct st = netIf.updateGroupNickname(groupId, OnconSDK.getCurrentUUID(), OnconSDK.getCurrentUUID(), nickname);
            if (st.isSuccess()) {
                // The local row and listeners are updated only after the server accepts.
                IMDataManager.getInstance().updateMemberNickname(groupId, OnconSDK.getCurrentUUID(), nickname);
                for (IMSDKListener l : listeners) l.onGroupMemberNicknameUpdate(groupId, OnconSDK.getCurrentUUID(), nickname);
            }
            answer(callback, st, null);
        });
    }

    /** type "1" makes the users managers, "0" members again. */
    public void operateGroupManager(final String groupId, final List<String> uuids, final String type, final RequestCallback<Void> callback) {
        async(() -> {
            // Only "1" promotes; any other type, not just "0", demotes to Member.
            final SIXmppGroupMember.RoleType role = "1".equals(type) ? SIXmppGroupMember.RoleType.Manager : SIXmppGroupMember.RoleType.Member;
            // The role's own value field is what the server receives.
            NetInterfaceStatusDataStruct st = netIf.operateGroupManager(groupId, OnconSDK.getCurrentUUID(), uuids, role.value);
            // Each uuid gets its own local update and its own listener event, and only after one
            // successful server call.
            if (st.isSuccess()) for (String u : uuids) {
                IMDataManager.getInstance().setGroupMemberRole(groupId, u, role);
                for (IMSDKListener l : listeners) l.onGroupMemberRoleTypeUpd(groupId, u, role);
            }
            answer(callback, st, null);
        });
    }

    // ------------------------------------------------------------------ group notices

    private AnnounceData announce(String groupId, String pid, String content) {
        AnnounceData a = new AnnounceData();
        a.groupId = groupId;
        // Null pid and content become "", so requests never carry nulls.
        a.pid = pid == null ? "" : pid;
        a.content = content == null ? "" : content;
        // The operator is the current user until publisher replaces it with the server's detail.
        a.operator.userUUID = OnconSDK.getCurrentUUID();
        return a;
    }

    /**
     * The group's notice: the newest of the group's notices on the server, kept here (a new or
     * edited one unread); none when the server has none left. The kept one when the server can't
     * be asked.
     */
    @SuppressWarnings("unchecked")
    public AnnounceData getAnnounce(String groupId) {
        // All of this runs on the caller's thread, network calls included.
        AnnounceHelper helper = new AnnounceHelper(OnconSDK.getCurrentUUID());
        AnnounceData kept = helper.find(groupId);
        NetIF_Announce net = new NetIF_Announce(context);
        NetInterfaceStatusDataStruct st = net.queryGroupAnnouncementList(groupId, OnconSDK.getCurrentUUID());
        // A failed or non-list reply skips the refresh entirely, leaving the kept notice as the
        // answer.
        if (st.isSuccess() && st.getExtension() instanceof List) {
            List<AnnounceData> list = (List<AnnounceData>) st.getExtension();
            if (list.isEmpty()) {
                // The server having no notice makes the kept one invalid, so later offline reads
                // also find none.
                if (kept != null && kept.isValid()) {
                    kept.status = AnnounceData.Status_NotValid;
                    helper.addOrUpd(kept);
                }
                return null;
            }
            AnnounceData a = list.get(0);
            // Refetches the detail when the server's first notice differs from the kept one. With
            // the same pid, an update time of 200 against a kept 100 refetches, while an equal
            // time keeps the local copy and its read state.
            if (kept == null || !kept.isValid() || !a.pid.equals(kept.pid) || a.getUpdateTime() > kept.getUpdateTime()) {
                NetInterfaceStatusDataStruct detail = net.getGroupAnnouncementDetail(a.pid);
                // A failed detail request still saves the list entry without detail fields.
                if (detail.isSuccess() && detail.getExtension() instanceof AnnounceData) a.copyFromDetail((AnnounceData) detail.getExtension());
                helper.addOrUpd(a);
                // Read back from storage, so the result carries whatever state addOrUpd gave the
                // stored row.
                kept = helper.find(groupId);
            }
        }
        return kept == null || !kept.isValid() ? null : kept;
    }

    /** The publisher's name and mobile, as the notice's detail on the server gives them to the members. */
    private void publisher(AnnounceData a) {
        NetInterfaceStatusDataStruct detail = new NetIF_Announce(context).getGroupAnnouncementDetail(a.pid);
        // On failure the operator stays as announce set it, with only the current user's uuid.
        if (detail.isSuccess() && detail.getExtension() instanceof AnnounceData) a.operator = ((AnnounceData) detail.getExtension()).operator;
    }

    public void createAnnounce(final String groupId, final String content, final RequestCallback<AnnounceData> callback) {
        async(() -> {
            AnnounceData a = announce(groupId, null, content);
            NetInterfaceStatusDataStruct st = new NetIF_Announce(context).createGroupAnnouncement(a);
            if (st.isSuccess()) {
                // The server's reply extension is taken as the new notice's pid.
                a.pid = String.valueOf(st.getExtension());
                a.setReleaaseTime(System.currentTimeMillis());
                a.setUpdateTime(System.currentTimeMillis());
                publisher(a);
                // The new notice is stored locally only after the server accepts it.
                new AnnounceHelper(OnconSDK.getCurrentUUID()).addOrUpd(a);
            }
            // the notice goes back on failure too: IMModule reads its pid, then ""
            callback.onResult(st.isSuccess() ? "0" : st.getStatus(), st.isSuccess() ? "success" : st.getMessage(), a, null);
        });
    }

    public void updAnnounce(final String groupId, final String pid, final String content, final RequestCallback<AnnounceData> callback) {
        async(() -> {
            AnnounceData a = announce(groupId, pid, content);
            NetInterfaceStatusDataStruct st = new NetIF_Announce(context).updateGroupAnnouncement(a);
            if (st.isSuccess()) {
                AnnounceHelper helper = new AnnounceHelper(OnconSDK.getCurrentUUID());
                AnnounceData kept = helper.find(groupId);
                // Keeps the release time of the group's stored notice, looked up by group rather
                // than by pid, and stamps a new update time.
                if (kept != null) a.releaseTime = kept.releaseTime;
                a.setUpdateTime(System.currentTimeMillis());
                publisher(a);
                helper.addOrUpd(a);
            }
            answer(callback, st, a);
        });
    }

    public void delAnnounce(final String groupId, final String pid, final RequestCallback<AnnounceData> callback) {
        async(() -> {
            AnnounceData a = announce(groupId, pid, null);
            NetInterfaceStatusDataStruct st = new NetIF_Announce(context).deleteGroupAnnouncement(a);
            if (st.isSuccess()) {
                // Marked with status "1" and stored, instead of being removed from local storage.
                a.status = "1";
                a.setUpdateTime(System.currentTimeMillis());
                new AnnounceHelper(OnconSDK.getCurrentUUID()).addOrUpd(a);
                for (IMSDKListener l : listeners) l.onGroupAnnounceDel(groupId);
            }
            answer(callback, st, a);
        });
    }

    public void readAnnounce(final String groupId, final String pid, final RequestCallback<AnnounceData> callback) {
        async(() -> {
            AnnounceData a = announce(groupId, pid, null);
            NetInterfaceStatusDataStruct st = new NetIF_Announce(context).reportGroupAnnouncementReadStatus(a);
            if (st.isSuccess()) {
                AnnounceHelper helper = new AnnounceHelper(OnconSDK.getCurrentUUID());
                AnnounceData kept = helper.find(groupId);
                // When a notice is stored locally, it is marked read and returned to listeners and
                // the callback. Otherwise the bare request object is returned.
                if (kept != null) {
                    helper.read(kept);
                    a = kept;
                }
                for (IMSDKListener l : listeners) l.onGroupAnnounceRead(groupId, a);
            }
            answer(callback, st, a);
        });
    }
}
