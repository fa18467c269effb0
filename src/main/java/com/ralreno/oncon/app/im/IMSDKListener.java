package com.ralreno.oncon.app.im;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.data.announce.AnnounceData;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.im.data.message.CardMsg;
import com.ralreno.oncon.app.im.data.message.MsgFileTransferBean;

import java.util.List;

/**
 * Callbacks from the IM SDK. Every implementer must supply all of them; IMSDKListenerImpl gives
 * empty bodies.
 */
public interface IMSDKListener {

    /**
     * IMSDK_Init is -1, so it stays distinct from the zero success code.
     */
    public final static int IMSDK_Init = -1;
    public final static int IMSDK_Conn_Success = 0;
    public final static int IMSDK_Conn_Failed = 1;
    public final static int IMSDK_Conn_Connecting = 2;

    /**
     * 登录状态变化
     *
     * @param status 登录状态，如果为失败时，会有失败原因
     */
    void onLoinStatusChanged(int status, String resonCode);

    /**
     * IM数据初始化完成
     */
    void onDataInitComplete();

    /**
     * 免打扰数据初始化完成
     */
    void onDisturbInitComplete();

    /**
     * 群所有信息查询回调
     */
    void onGroupQueryAll();

    /**
     * 查询群组成员
     * @param group 群信息
     */
    void onGroupQueryMembers(SIXmppGroupInfo group);

    /**
     * 加入群
     * @param group 群信息
     */
    void onGroupJoin(SIXmppGroupInfo group);

    /**
     * 群名称变更
     * @param threadId 群ID
     * @param name 名称
     */
    void onGroupNameUpd(String threadId,String name);

    void onGroupMemberNicknameUpdate(String threadId, String memberUUID, String newNickname);

    void onGroupMemberJoin(String threadId, List<SIXmppGroupMember> members, String operator);

    void onGroupMemberRemove(String threadId, List<SIXmppGroupMember> members, String operator);

    /**
     *
     * 群解散通知
     *
     * @param threadId 群ID
     * @param msgId    消息ID
     * @param destroyer 解散者
     */
    void onGroupDestroy(String threadId, String msgId, String destroyer);

    /**
     * 名片消息发生变化
     */
    void onCardMessageChanged(CardMsg card);

    /**
     * thread消息发送状态回调
     */
    void onMsgSendStatusChanged(List<BaseMessage> messages);

    /**
     * Overloaded with the single-id form below. Implementers need both, because either may be
     * called.
     */
    void onMsgDeleted(String threadTag, List<String> msgIdTags);

    void onMsgDeleted(String threadTag, String msgIdTags);

    void onMsgLocalExtensionChanged(BaseMessage msg);

    /**
     * 收到消息
     *
     * @param threadInfo thread
     * @param message    消息
     */
    void onMsgReceive(SIXmppThreadInfo threadInfo, BaseMessage message);


    /**
     * Covers notification messages. The onMsgSendStatusChanged overloads cover ordinary messages.
     */
    void onNotiSendStatusChanged(BaseMessage notiMsg, String threadTag, String msgIdTags);

    void onNotiReceive(SIXmppThreadInfo threadInfo, BaseMessage message);

    /**
     * Single-message form that names the status code and the message id. A separate overload
     * takes a whole list.
     */
    void onMsgSendStatusChanged(BaseMessage msg, String status, String msgId);

    /**
     * 收到@消息
     */
    void onAtMessageSigned(BaseMessage message);


    /**
     * 消息已读
     *
     * @param threadTag 对话标识
     */
    void onMsgReaded(String threadTag);


    /**
     * 改群头像回调
     *  @param threadTag   对话标识
     * @param headText    头像文字
     * @param headColor   头像颜色
     */
    void onGroupHeadUpd(String threadTag, String headText,String headColor);

    /**
     * 标记@消息已读成功
     */
    void onMsgAtReaded(String threadTag, String msgIdTag);

    /***
     * 消息撤回
     */
    void onMsgWithdraw(String threadTag, String msgIdTag);

    /**
     * Overloaded with a list form for deleting several threads at once.
     */
    void onThreadDeleted(String threadId);

    void onThreadDeleted(List<String> threadIds);

    void onThreadMessageRecordCleared(String threadId);

    void onGroupLeave(String gid, String groupName, SIXmppGroupMember leavedMember);

    void onGroupMemberRoleTypeUpd(String threadTag, String userUuidTag, SIXmppGroupMember.RoleType roleType);

    /**
     * groupId here and threadId in the two announcement callbacks below hold the same kind of
     * identifier.
     */
    void onGroupAnnounceReceive(String groupId, AnnounceData data);

    void onGroupAnnounceRead(String threadId, AnnounceData data);

    /**
     * Carries only the thread id and no AnnounceData, since the announcement has been removed.
     */
    void onGroupAnnounceDel(String threadId);

    /**
     * 消息文件下载
     */
    void onMsgFileDownload(MsgFileTransferBean msgFileTransferBean);

    /**
     * 消息文件上传
     */
    void onMsgFileUpload(MsgFileTransferBean msgFileTransferBean);

    void onLogout();
}
