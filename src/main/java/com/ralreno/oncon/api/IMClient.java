package com.ralreno.oncon.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.oncon.api.core.im.core.ImCore;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.listener.IMLoginListener;
import com.ralreno.oncon.api.core.im.listener.IMLogoutListener;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.api.core.im.manager.ListenerManager;
import com.ralreno.oncon.api.core.im.manager.MsgSender;
import com.ralreno.oncon.api.core.im.report.ReportService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wrapper over the ImCore, ConnectionManager, ListenerManager and MsgSender singletons; building
 * one initializes ImCore with the given context.
 */
public class IMClient {
    // 上下文
    /**
     * Logins and logouts run one after another in the order they are called: a login that follows
     * a logout starts once the logout has closed the old connection (on threads of their own, a
     * login could find the old user's connection still up and take it as its own, and the logout
     * then closed it).
     */
    private static final ExecutorService SESSION = Executors.newSingleThreadExecutor();

    private Context context;

    /**
     * Runs the task on the session thread, after the logins and logouts called before it: a
     * logout clears the core's listeners there, so listeners for the next login are added this way.
     */
    public void inSession(Runnable task) {
        SESSION.execute(task);
    }

    public IMClient(Context context) {
        this.context = context;
        ImCore.getInstance().init(context);
    }

    /**
     * 设置全局地址
     *
     * @param serverHost     连接地址
     * @param conferenceHost 群组聊天地址
     */
    public void setServerHosts(String serverHost, String conferenceHost) {
        // This writes static fields, so it affects every XmppAccount.
        XmppAccount.serverHost = serverHost;
        XmppAccount.conferenceHost = conferenceHost;
    }

    /**
     * 移除登录状态改变监听器
     *
     * @param listener
     */
    public void removeLoginStatusListener(LoginStatusListener listener) {
        // Login status listeners live in ListenerManager's receipt-listener list, which both add
        // and remove use.
        ListenerManager.getInstance().removeReceiptListener(listener);
    }

    /**
     * 注销
     */
    public void logout() {
        // Runs on the session thread, like logout(listener), after the logins called before it.
        SESSION.execute(() -> ImCore.getInstance().logout(null));
    }

    /**
     * 获得当前的消息监听列表
     */
    public List<MessageEventListener> getMessageListeners() {
        return ListenerManager.getInstance().getReceiveMessageListeners();
    }

    /**
     * 获取当前连接错误码
     */
    public int getConnectionErrorCode() {
        return ConnectionManager.getInstance().getConnectionErrorCode();
    }

    /**
     * 获取当前连接的ResourceName
     */
    public String getResource() {
        // Returns "" until ImCore is initialized; setResource likewise does nothing before then.
        if (ImCore.getInstance().isInitialized()) {
            return ImCore.getInstance().currentUuid;
        }
        return "";
    }

    /**
     * 获取当前连接状态
     */
    public int getConnectionStatus() {
        return ConnectionManager.getInstance().getConnectionStatus();
    }

    /**
     * 设置返回账号信息
     *
     * @param account
     */
    public void setAccount(XmppAccount account) {

        // With no username known to ConnectionManager yet, the heartbeat is started with this
        // account; otherwise the account is saved and the running heartbeat is woken.
        // setAccountDirectly always starts it.
        if (TextUtils.isEmpty(ConnectionManager.getInstance().getUsername())) {
            ImCore.getInstance().startHeartBeat(account);
        } else {
            ImCore.getInstance().saveDataAndWakeHeartBeat(account);
        }
    }

    /**
     * 设置服务器地址
     *
     * @param serverAddress
     * @param serverPort
     */
    public void setServerAddress(String serverAddress, int serverPort) {
        // serverAddress sets backupHost, not serverHost; both values are static.
        XmppAccount.backupHost = serverAddress;
        XmppAccount.serverPort = serverPort;
    }

    /**
     * 移除监听消息的事件
     *
     * @param listener
     */
    public void removeMessageListener(MessageEventListener listener) {
        ListenerManager.getInstance().removeReceiveMessageListener(listener);
    }

    public void removeMessageStatusListener(MessageStatusListener listener) {
        ListenerManager.getInstance().removeStatusListener(listener);
    }

    /**
     * 注册监听登录状态改变
     *
     * @param listener
     */
    public void addLoginStatusListener(LoginStatusListener listener) {
        ListenerManager.getInstance().addReceiptListener(listener);
    }

    /**
     * 移除 群组监听
     *
     * @param listener
     */
    public void removeGroupListener(GroupListener listener) {
        // Group listeners are held in ListenerManager's send-listener list.
        ListenerManager.getInstance().removeSendListener(listener);
    }

    /**
     * 获取当前登录状态改变监听器列表
     */
    public List<LoginStatusListener> getLoginListeners() {
        return ListenerManager.getInstance().getReceiptListeners();
    }

    /**
     * 设置返回账号信息
     *
     * @param account
     */
    public void setAccountDirectly(XmppAccount account) {
        ImCore.getInstance().startHeartBeat(account);
    }

    /**
     * 登录
     *
     * @param account
     */
    public void login(XmppAccount account) {
        login(account, null);
    }

    /**
     * 撤回消息
     *
     * @param chatId                EMS分区唯一标识,群组撤回消息为groupId、点对点为userName
     * @param msgId                 被撤回的消息ID
     * @param chatAction
     */
    public void repealMessage(String chatId,
                              String msgId, boolean chatAction) {
        MsgSender.getInstance().repealMessage(chatId, msgId, chatAction);
    }

    /**
     * 登录
     *
     * @param account
     */
    public void login(final XmppAccount account, final IMLoginListener listener) {
        // The login runs on the session thread, so this returns at once. A null username or
        // password ends it with no call to ImCore and so no listener callback from here.
        SESSION.execute(() -> {
            // 用户名为空或者密码为空不能登录
            if (account.getUsername() == null || account.getPassword() == null) {
                return;
            }
            ImCore.getInstance().login(account, listener);
        });
    }

    /**
     * 撤回消息
     *
     * @param msg
     */
    public void withdrawMessage(SIXmppMessage msg) {
        MsgSender.getInstance().withdrawMessage(msg);
    }

    /**
     * 注销
     */
    public void logout(final IMLogoutListener listener) {
        SESSION.execute(() -> ImCore.getInstance().logout(listener));
    }

    /**
     * 注册监听消息的事件
     *
     * @param listener
     */
    public void addMessageListener(MessageEventListener listener) {
        ListenerManager.getInstance().addReceiveMessageListener(listener);
    }

    public void addMessageStatusListener(MessageStatusListener listener) {
        ListenerManager.getInstance().addStatusListener(listener);
    }

    /**
     * 监听群组回调
     *
     * @param listener
     */
    public void addGroupListener(GroupListener listener) {
        ListenerManager.getInstance().addSendListener(listener);
    }

    /**
     * 通知消息已读
     *
     * @param chatId                EMS分区唯一标识,群组发已读为groupId、点对点为userName
     * @param msgId                 被通知为已读的消息
     * @param chatAction
     */
    public void sendReadReceipt(String chatId,
                                String msgId, boolean chatAction) {
        MsgSender.getInstance().sendReadMessage(chatId, msgId, chatAction);
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMessage(SIXmppMessage msg) {
        // 占位消息
        if ((MessageLabel.refresh.value.equals(msg.label != null ? msg.label.value : null)
                || "204".equals(msg.contentType))) {
            // Placeholder messages (refresh label or content type "204") go out with all three
            // flags false.
            MsgSender.getInstance().sendMessage(msg, false,
                    false, false);
        } else if ("179".equals(msg.contentType)) {
            // For content type "179", a message whose meetingCallStatus equals
            // CallStatus_conf_Accept is not sent at all.
            if (!SIXmppMessage.CallStatus_conf_Accept.equals(msg.meetingCallStatus)) {
                MsgSender.getInstance().sendMessage(msg, false, true, false);
            }
        } else {
            // All other messages pass the inverse of isNoGroupMessage as the third argument.
            MsgSender.getInstance().sendMessage(msg, false,
                    !msg.isNoGroupMessage, false);
        }
    }

    /**
     * 设置当前连接的ResourceName
     *
     * @param name
     */
    public void setResource(String name) {
        if (ImCore.getInstance().isInitialized()) {
            ImCore.getInstance().currentUuid = name;
        }
    }

    /**
     * 删除指定的会话
     *
     * @param thread
     */
    public void removeThread(SIXmppThreadInfo thread) {
        // Reports "groupchat#<username>" or "chat#<username>"; FWH threads report nothing, and
        // every exception is swallowed.
        try {
            String threadid = thread.username;
            IMDataManager.getInstance()
                    .getViewedRecvMessages(threadid);

            ReportService reportService = new ReportService(ImCore.getInstance().getContext());

            if (thread.type.ordinal() == SIXmppThreadInfo.Type.GROUP.ordinal()) {
                reportService.reportOperation("groupchat#" + thread.username);
            } else if (thread.type.ordinal() == SIXmppThreadInfo.Type.P2P.ordinal()) {
                reportService.reportOperation("chat#" + thread.username);
            }
        } catch (Exception e) {

        }
    }
}
