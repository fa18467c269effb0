/*
 * Implements every IMSDKListener callback with an empty body, so a subclass can override only the
 * events it needs and leave the rest. Nothing is stored or forwarded, and an instance used as is
 * drops each notification.
 */
package com.ralreno.oncon.app.im;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.data.announce.AnnounceData;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.im.data.message.CardMsg;
import com.ralreno.oncon.app.im.data.message.MsgFileTransferBean;

import java.util.List;

public class IMSDKListenerImpl implements IMSDKListener {
    /**
     * Compare status against the IMSDK_Init and IMSDK_Conn constants that this class inherits from
     * IMSDKListener.
     */
    @Override
    public void onLoinStatusChanged(int status, String resonCode) {

    }

    @Override
    public void onDataInitComplete() {

    }

    @Override
    public void onDisturbInitComplete() {

    }

    @Override
    public void onGroupQueryAll() {

    }

    @Override
    public void onGroupQueryMembers(SIXmppGroupInfo group) {

    }

    @Override
    public void onGroupJoin(SIXmppGroupInfo group) {

    }

    @Override
    public void onGroupNameUpd(String threadId, String name) {

    }

    @Override
    public void onGroupMemberNicknameUpdate(String threadId, String memberUUID, String newNickname) {

    }

    @Override
    public void onGroupMemberJoin(String threadId, List<SIXmppGroupMember> members, String operator) {

    }

    @Override
    public void onGroupMemberRemove(String threadId, List<SIXmppGroupMember> members, String operator) {

    }

    @Override
    public void onGroupDestroy(String threadId, String msgId, String destroyer) {

    }

    @Override
    public void onCardMessageChanged(CardMsg card) {

    }

    /**
     * This is the list overload. The single-message onMsgSendStatusChanged further down is a
     * separate method and must be overridden on its own.
     */
    @Override
    public void onMsgSendStatusChanged(List<BaseMessage> messages) {

    }

    /**
     * The overloads for a list of ids and for one id string are separate no-ops; overriding one
     * leaves the other silent.
     */
    @Override
    public void onMsgDeleted(String threadTag, List<String> msgIdTags) {

    }

    @Override
    public void onMsgDeleted(String threadTag, String msgIdTags) {

    }

    @Override
    public void onMsgLocalExtensionChanged(BaseMessage msg) {

    }

    @Override
    public void onMsgReceive(SIXmppThreadInfo threadInfo, BaseMessage message) {

    }

    @Override
    public void onNotiSendStatusChanged(BaseMessage notiMsg, String threadTag, String msgIdTags) {

    }

    @Override
    public void onNotiReceive(SIXmppThreadInfo threadInfo, BaseMessage message) {

    }

    /**
     * Single-message form carrying a status code and message id; empty like the list overload.
     */
    @Override
    public void onMsgSendStatusChanged(BaseMessage msg, String status, String msgId) {

    }

    @Override
    public void onAtMessageSigned(BaseMessage message) {

    }

    @Override
    public void onMsgReaded(String threadTag) {

    }

    @Override
    public void onGroupHeadUpd(String threadTag, String headText, String headColor) {

    }

    @Override
    public void onMsgAtReaded(String threadTag, String msgIdTag) {

    }

    @Override
    public void onMsgWithdraw(String threadTag, String msgIdTag) {

    }

    /**
     * Both onThreadDeleted overloads are empty; override each form a subclass expects to receive.
     */
    @Override
    public void onThreadDeleted(String threadId) {

    }

    @Override
    public void onThreadDeleted(List<String> threadIds) {

    }

    @Override
    public void onThreadMessageRecordCleared(String threadId) {

    }

    @Override
    public void onGroupLeave(String gid, String groupName, SIXmppGroupMember leavedMember) {

    }

    @Override
    public void onGroupMemberRoleTypeUpd(String threadTag, String userUuidTag, SIXmppGroupMember.RoleType roleType) {

    }

    /**
     * The receive, read and delete announcement callbacks all do nothing here, so a subclass that
     * handles announcements needs to override all three.
     */
    @Override
    public void onGroupAnnounceReceive(String groupId, AnnounceData data) {

    }

    @Override
    public void onGroupAnnounceRead(String threadId, AnnounceData data) {

    }

    @Override
    public void onGroupAnnounceDel(String threadId) {

    }

    @Override
    public void onMsgFileDownload(MsgFileTransferBean msgFileTransferBean) {

    }

    @Override
    public void onMsgFileUpload(MsgFileTransferBean msgFileTransferBean) {

    }

    @Override
    public void onLogout() {

    }
}
