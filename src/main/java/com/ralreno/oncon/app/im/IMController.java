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
import com.ralreno.oncon.app.auth.AccountData;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.im.data.message.MsgFileTransferBean;
import com.ralreno.oncon.app.im.data.message.N000Msg;
import com.ralreno.oncon.app.im.data.message.PushMessage;
import com.ralreno.oncon.app.userfriend.UserFriendData;
import com.ralreno.oncon.controller.BaseController;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;
import com.ralreno.oncon.net.fastdfs.FastdfsFactory;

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

    private IMClient imClient;
    private NetIF_IM netIf;
    private final List<IMSDKListener> listeners = new CopyOnWriteArrayList<>();
    private String username;
    private String token;
    /** The account whose chat window is open: its messages count as read. */
    private String chattingAccount = "";

    public IMController(Context context) {
        super(context);
    }

    @Override
    public void initDatabase() {
        imClient = new IMClient(context);
        netIf = new NetIF_IM(context);
    }

    @Override
    public void onDestroy() {
        listeners.clear();
    }

    // ------------------------------------------------------------------ session

    /** The IM account: the user's uuid and the IM token that is its password. */
    public void setLoginInfo(String userID, String token) {
        this.username = userID;
        this.token = token;
        AccountData.getInstance().username = userID;
        AccountData.getInstance().password = token;
        AccountData.getInstance().IMUsername = userID;
        AccountData.getInstance().IMPassword = token;
    }

    public void login() {
        registerListeners();
        XmppAccount account = new XmppAccount(username, token, true);
        imClient.login(account, new IMLoginListener() {
            @Override
            public void onSuccess() {
                for (IMSDKListener l : listeners) l.onDataInitComplete();
            }

            @Override
            public void onError(ERRORCODE errorcode, String msg) {
                for (IMSDKListener l : listeners) l.onLoinStatusChanged(IMSDKListener.IMSDK_Conn_Failed, errorcode.name());
            }
        });
    }

    public void logout() {
        imClient.logout(new IMLogoutListener() {
            @Override
            public void onSuccess() {
                for (IMSDKListener l : listeners) l.onLogout();
            }

            @Override
            public void onError(ERRORCODE errorcode, String msg) {
                Log.e("IMController.logout " + errorcode);
            }
        });
    }

    /** LoginStatusListener's status: 1 online, 0 offline, 2 connecting, -1 unknown. */
    public int getConnStatus() {
        return imClient.getConnectionStatus();
    }

    public void addIMSDKListener(IMSDKListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeIMSDKListener(IMSDKListener listener) {
        listeners.remove(listener);
    }

    public void setChattingAccount(String account) {
        chattingAccount = account == null ? "" : account;
    }

    public void sendHMSPushTokenToServer(String pushToken, String appId) {
        reportTerminal(appId, pushToken);
    }

    public void sendMIRegIdToServer(String regId, String appKey) {
        reportTerminal(appKey, regId);
    }

    public void sendOPPORegIdToServer(String regId, String appKey) {
        reportTerminal(appKey, regId);
    }

    private void reportTerminal(final String appId, final String pushToken) {
        new Thread(() -> netIf.report_terminal_info(context, appId, pushToken, "", "", username, "")).start();
    }

    // ------------------------------------------------------------------ XMPP events to IMSDKListener

    private void registerListeners() {
        imClient.addLoginStatusListener(loginStatusListener);
        imClient.addMessageListener(messageListener);
        imClient.addMessageStatusListener(statusListener);
        imClient.addGroupListener(groupListener);
    }

    private final LoginStatusListener loginStatusListener = (status, arg) -> {
        int s = status == LoginStatusListener.STATUS_ONLINE ? IMSDKListener.IMSDK_Conn_Success
                : status == LoginStatusListener.STATUS_CONNECTING ? IMSDKListener.IMSDK_Conn_Connecting
                : status == LoginStatusListener.STATUS_OFFLINE ? IMSDKListener.IMSDK_Conn_Failed : IMSDKListener.IMSDK_Init;
        for (IMSDKListener l : listeners) l.onLoinStatusChanged(s, arg);
    };

    private final MessageEventListener messageListener = new MessageEventListener() {
        @Override
        public void receiveMessage(String threadId, SIXmppMessage msg) {
            SIXmppThreadInfo thread = IMDataManager.getInstance().getThread(threadId);
            if (thread == null) thread = new SIXmppThreadInfo(threadId, threadId, msg.chatType);
            BaseMessage message = MessageFactory.create(msg);
            for (IMSDKListener l : listeners) l.onMsgReceive(thread, message);
        }

        @Override
        public void withdrawMessage(String threadId, String msgId) {
            for (IMSDKListener l : listeners) l.onMsgWithdraw(threadId, msgId);
        }

        @Override
        public void viewMessage(String threadId, ArrayList<SIXmppMessage> msgs) {
            for (IMSDKListener l : listeners) l.onMsgReaded(threadId);
        }
    };

    private final MessageStatusListener statusListener = new MessageStatusListener() {
        @Override
        public void statusChanged(SIXmppMessage msg, String threadId, String errorMsg) {
            BaseMessage message = MessageFactory.create(msg);
            for (IMSDKListener l : listeners) l.onMsgSendStatusChanged(message, threadId, msg.id);
        }

        @Override
        public void withdrawSuccess(SIXmppMessage msg) {
            for (IMSDKListener l : listeners) l.onMsgWithdraw(msg.threadId, msg.withdrawMsgId);
        }

        @Override
        public void statusChanged(List<SIXmppMessage> msgs) {
            List<BaseMessage> list = new ArrayList<>();
            for (SIXmppMessage m : msgs) list.add(MessageFactory.create(m));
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
        public void leaveGroup(String roomName, String operator, SIXmppGroupMember member) {
            for (IMSDKListener l : listeners) l.onGroupLeave(roomName, operator, member);
        }

        @Override
        public void updGroupName(String roomName, String name, String inviter) {
            for (IMSDKListener l : listeners) l.onGroupNameUpd(roomName, name);
        }

        @Override
        public void destroyGroup(String roomName, String roomJid, String destroyer) {
            for (IMSDKListener l : listeners) l.onGroupDestroy(roomName, null, destroyer);
        }

        @Override
        public void updRoleType(String account, String roomName, SIXmppGroupMember.RoleType role) {
            for (IMSDKListener l : listeners) l.onGroupMemberRoleTypeUpd(roomName, account, role);
        }

        @Override
        public void updHead(String roomName, String head, String account) {
            for (IMSDKListener l : listeners) l.onGroupHeadUpd(roomName, head, account);
        }

        @Override
        public void joinMember(SIXmppGroupInfo room, List<SIXmppGroupMember> members, String inviter) {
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
        SIXmppMessage msg = message.toMsg();
        imClient.sendMessage(msg);
    }

    /** Withdraws one of my messages. */
    public void sendRecallMessage(String threadId, String msgId, RequestCallback<BaseMessage> callback) {
        SIXmppMessage msg = IMDataManager.getInstance().getMessageById(msgId, threadId);
        if (msg == null) {
            callback.onResult("1", "message not found", null, null);
            return;
        }
        imClient.withdrawMessage(msg);
        callback.onResult("0", "success", MessageFactory.create(msg), null);
    }

    public void deleteMessage(String threadId, String msgId) {
        IMDataManager.getInstance().deleteMessage(msgId, threadId);
        for (IMSDKListener l : listeners) l.onMsgDeleted(threadId, msgId);
    }

    public void deleteThreadData(String threadId) {
        IMDataManager.getInstance().deleteThread(threadId);
        for (IMSDKListener l : listeners) l.onThreadDeleted(threadId);
    }

    public void clearThreadMsgRecord(String threadId) {
        IMDataManager.getInstance().clearThreadMsgRecord(threadId);
        for (IMSDKListener l : listeners) l.onThreadMessageRecordCleared(threadId);
    }

    public void getAllThreads(RequestCallback<Map<String, SIXmppThreadInfo>> callback) {
        Map<String, SIXmppThreadInfo> map = new HashMap<>();
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        if (threads != null) for (SIXmppThreadInfo t : threads) map.put(t.username, t);
        callback.onResult("0", "success", map, null);
    }

    /** A page of the thread's messages, oldest first: count messages from the start'th newest. */
    public void queryMsg(String threadId, int start, int count, RequestCallback<List<BaseMessage>> callback) {
        List<BaseMessage> list = new ArrayList<>();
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
        if (threads != null) for (SIXmppThreadInfo t : threads) if (t.getUnreadCount() > 0) unread.add(t);
        return unread;
    }

    /** Threads whose name or id holds the word. */
    public List<Object> searchContactAndGroupThread(String word) {
        List<Object> found = new ArrayList<>();
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        if (threads != null) for (SIXmppThreadInfo t : threads) {
            if (t.getType() != SIXmppThreadInfo.Type.FWH && matches(word, t.nickname, t.username)) found.add(t);
        }
        return found;
    }

    /** Service-account threads whose name or id holds the word. */
    public List<SIXmppThreadInfo> searchFWHThread(String word) {
        List<SIXmppThreadInfo> found = new ArrayList<>();
        List<SIXmppThreadInfo> threads = IMDataManager.getInstance().getAllThreads();
        if (threads != null) for (SIXmppThreadInfo t : threads) {
            if (t.getType() == SIXmppThreadInfo.Type.FWH && matches(word, t.nickname, t.username)) found.add(t);
        }
        return found;
    }

    /** The thread's messages that hold the word, as one thread with the matches. */
    public List<Object> searchThread(String word, String threadId) {
        List<Object> found = new ArrayList<>();
        SIXmppThreadInfo t = IMDataManager.getInstance().getThread(threadId);
        if (t == null) return found;
        List<SIXmppMessage> msgs = IMDataManager.getInstance().queryMessagesByWord(threadId, t.type, word, null, null, null, null, null);
        if (msgs != null && !msgs.isEmpty()) {
            t.setMsgs(msgs);
            t.setSearchWord(word);
            found.add(t);
        }
        return found;
    }

    private static boolean matches(String word, String... texts) {
        if (TextUtils.isEmpty(word)) return false;
        for (String s : texts) if (s != null && s.contains(word)) return true;
        return false;
    }

    /** Fetches a message's file (or its thumbnail) to the path the message names. */
    public void downloadAttachment(final BaseMessage message, final boolean thumbnail) {
        final SIXmppMessage msg = BaseMessage.extractMessage(message);
        if (msg == null || msg.attachement == null) return;
        final String fileId = thumbnail ? msg.attachement.smallfileid : msg.attachement.fileid;
        final String path = thumbnail ? msg.attachement.smallFilePath : msg.attachement.filePath;
        if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(path)) return;
        new Thread(() -> {
            int ret = FastdfsFactory.create(FastdfsFactory.NetworkType.HTTP).downloadFile(fileId, path);
            if (ret != 0) new File(path).delete();
        }).start();
    }

    /** The payload of a push: a JSON object with the message's fields. */
    public PushMessage decodePushMessage(String payload) {
        PushMessage message = new PushMessage();
        try {
            JSONObject json = new JSONObject(payload);
            message.setMsgFrom(json.optString("msgFrom"));
            message.setMsgTo(json.optString("msgTo"));
            message.setMsgId(json.optString("msgId"));
            message.setMsgType(json.optString("msgType"));
            message.setMsgContent(json.optString("msgContent"));
            message.setDelay(json.optString("delay"));
            message.setContentType(json.optString("msgType"));
        } catch (Exception e) {
            Log.e(e);
        }
        return message;
    }

    // ------------------------------------------------------------------ groups

    public SIXmppGroupInfo getGroupInfo(String groupId) {
        return GroupManager.getInstance().getGroupInfo(groupId);
    }

    public SIXmppGroupMember getGroupMember(String groupId, String uuid) {
        return IMDataManager.getInstance().getGroupMember(groupId, uuid);
    }

    public List<SIXmppGroupMember> getAllGroupMembers(String groupId) {
        return IMDataManager.getInstance().getGroupMembers(groupId);
    }

    public List<SIXmppGroupInfo> getAllGroups() {
        return GroupManager.getInstance().getGroupList();
    }

    /** My groups whose name (or, with members, a member's name) holds the word. */
    public List<Object> searchGroups(String word, boolean withMembers) {
        List<Object> found = new ArrayList<>();
        for (SIXmppGroupInfo g : getAllGroups()) {
            boolean hit = matches(word, g.name, g.nameByMem);
            if (!hit && withMembers) {
                for (SIXmppGroupMember m : g.getAllMembers()) hit |= matches(word, m.nickname, m.memberNickname);
            }
            if (hit) found.add(g);
        }
        return found;
    }

    public List<UserFriendData> getUserNameByUUIDS(String[] uuids) {
        NetInterfaceStatusDataStruct st = netIf.getNamesByUUIDS(uuids);
        @SuppressWarnings("unchecked")
        List<UserFriendData> list = st.isSuccess() ? (List<UserFriendData>) st.getExtension() : null;
        return list == null ? new ArrayList<UserFriendData>() : list;
    }

    /** Uuids of the group's members who have not signed the @ message. */
    @SuppressWarnings("unchecked")
    public List<String> getMessageUnsignedList(String groupId, String msgId, String sendTime, String account) {
        NetInterfaceStatusDataStruct st = netIf.getMessageUnsignedList(groupId, msgId, sendTime, account);
        Object ext = st.isSuccess() ? st.getExtension() : null;
        return ext instanceof List ? (List<String>) ext : new ArrayList<String>();
    }
}
