/*
 * Routes incoming XMPP messages whose body carries extension fields. Both dispatch methods parse
 * the body into a key-value map with MessageConverter and branch on its "type" and "subtype"
 * values. A matched message is either converted to an SIXmppMessage and passed to
 * handleReceivedMessage or a MessageManager listener, or only acknowledged through
 * sendFeedbackMessage. For group events (type 15) the local group is updated first: the server is
 * queried over NetIF_IM, the cached SIXmppGroupInfo and the IMDataManager store are changed, and
 * GroupManager notifications are raised. The boolean these helpers return decides the flag handed
 * to handleReceivedMessage. The current user is matched by ConnectionManager's username in some
 * checks and by OnconSDK.getCurrentUUID in others.
 */
package com.ralreno.oncon.api.core.im.dealer;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.ImCore;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.api.core.im.manager.GroupManager;
import com.ralreno.oncon.api.core.im.manager.MessageManager;
import com.ralreno.oncon.app.im.NetIF_IM;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONException;

//处理消息
public class ImMessageDealer extends BaseMsgDealer {

    /**
     * Most branches end in either handleReceivedMessage or sendFeedbackMessage. Two cases end in
     * neither: a subtype 5 "set" notice that was not made by the current user and does not affect
     * them, and a type 22 receipt with opt "0".
     */
    public void dispatchMessage(final Message message) {
        String msg = message.getBody().trim();
        //消息体格式的解析
        HashMap<String, String> expand = MessageConverter
                .parseExtendFields(msg);

        // A body with no "type" field falls to the final else and is only acknowledged.
        if (expand.get("type") != null) {
            if ("15".equals(expand.get("type"))) {
                /**
                 * 与群组相关的消息
                 */
                final String subtype = expand.get("subtype");
                // groupId and operator are read once and shared by every subtype branch below.
                // Wherever a message is forwarded, the operator becomes its shown sender.
                final String groupId = expand.get("groupId");
                final String acter = expand.get("operator");
                // Subtype 1 is treated as the current user joining, so the group is fetched from
                // the server and stored before the notice itself is recorded.
                if ("1".equals(subtype)) {
                    //入群通知
                    final SIXmppMessage sixmpp = MessageConverter
                            .toSIXmppMessage(message,
                                    SIXmppMessage.SourceType.RECEIVE_MESSAGE);

                    // The message's own time is passed as create_time, so the stored member list
                    // is stamped with the time of the join. A null result means there was no valid
                    // local group and both server queries failed.
                    SIXmppGroupInfo group = handleJoinGroup(groupId, ConnectionManager.getInstance()
                            .getUsername(), null, sixmpp.time);
                    // With no group there is no thread to file the notice under, so it is only
                    // acknowledged.
                    if (group == null) {
                        sendFeedbackMessage(message);
                        return;
                    }

                    // The converted message is re-addressed to the group thread, with the operator
                    // rather than the packet's sender shown as author. Every forwarding branch
                    // below repeats these three assignments except subtype 7.
                    sixmpp.chatType = SIXmppThreadInfo.Type.GROUP;
                    sixmpp.threadId = groupId;
                    sixmpp.from = acter;

                    handleReceivedMessage(groupId, groupId, sixmpp,
                            message, true, SIXmppThreadInfo.Type.GROUP, true);
                } else {
                    // Only a group that IMDataManager considers valid is returned. A null here
                    // makes the branches below rebuild the group, delete its thread or just
                    // acknowledge the notice.
                    SIXmppGroupInfo group = IMDataManager.getInstance().getValidGroupById(groupId);
                    // An invite into a group with no valid local copy rebuilds the group from the
                    // server through handleJoinGroup. Otherwise only the member list is queried
                    // again and the newly invited ids are announced.
                    if ("4".equals(subtype) && "invite".equals(expand.get("opt"))) {
                        final SIXmppMessage sixmpp = MessageConverter
                                .toSIXmppMessage(message,
                                        SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                        if (group == null) {
                            // restore the group
                            group = this.handleJoinGroup(groupId, ConnectionManager.getInstance()
                                    .getUsername(), null, sixmpp.time);
                        } else {
                            // 邀请了新的成员
                            this.refreshGroupMembers(group,
                                    expand.get("memberList"), acter, sixmpp.time);
                        }
                        // Only the handleJoinGroup path can leave group null here, because
                        // refreshGroupMembers returns the group it was given.
                        if (group == null) {
                            sendFeedbackMessage(message);
                            return;
                        }

                        sixmpp.chatType = SIXmppThreadInfo.Type.GROUP;
                        sixmpp.threadId = groupId;
                        sixmpp.from = acter;
                        handleReceivedMessage(group.groupid, group.groupid,
                                sixmpp, message, true, SIXmppThreadInfo.Type.GROUP, true);
                        return;
                    } else if ("6".equals(subtype)) {
                        // Subtype 6 with no valid local group removes the stored thread. The group
                        // deletion is announced only when deleteThread reports more than zero rows
                        // removed.
                        if (group == null) {
                            if (IMDataManager.getInstance().deleteThread(groupId) > 0){
                                GroupManager.notifyGroupDeleted(groupId);
                            }
                            sendFeedbackMessage(message);
                        } else {
                            final SIXmppMessage sixmpp = MessageConverter
                                    .toSIXmppMessage(message,
                                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                            // With a local group, the group is marked as left at the message time
                            // before the notice is forwarded with false as its fifth argument.
                            GroupManager.getInstance().markGroupLeft(group, acter, sixmpp.time);
                            sixmpp.chatType = SIXmppThreadInfo.Type.GROUP;
                            sixmpp.threadId = groupId;
                            sixmpp.from = acter;

                            handleReceivedMessage(groupId, groupId, sixmpp, message, false, SIXmppThreadInfo.Type.GROUP, true);
                        }
                    } else if ("5".equals(subtype) && "change".equals(expand.get("opt")) && group != null) {
                        /**
                         * 改变成员性质
                         */
                        boolean self = applyMemberOperation(group,
                                expand.get("memberList"), expand.get("affiliation"), acter);
                        // applyMemberOperation has already set the roles at this point. The notice
                        // is always forwarded, with self (whether the current user was among the
                        // changed members) as the fifth argument.
                        final SIXmppMessage sixmpp = MessageConverter
                                .toSIXmppMessage(message,
                                        SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                        sixmpp.chatType = SIXmppThreadInfo.Type.GROUP;
                        sixmpp.threadId = groupId;
                        sixmpp.from = acter;
                        handleReceivedMessage(groupId, groupId, sixmpp,
                                message, self ? true : false, SIXmppThreadInfo.Type.GROUP, true);
                    } else if ("5".equals(subtype) && "set".equals(expand.get("opt")) && group != null) {
                        // The "set" variant applies roles the same way. It forwards the notice
                        // only when the current user made the change or is among the affected
                        // members; otherwise nothing further is done.
                        boolean self = applyMemberOperation2(group,
                                expand.get("memberList"), expand.get("affiliation"), acter);
                        if (OnconSDK.getCurrentUUID().equals(acter) || self) {
                            final SIXmppMessage sixmpp = MessageConverter
                                    .toSIXmppMessage(message,
                                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                            sixmpp.chatType = SIXmppThreadInfo.Type.GROUP;
                            sixmpp.threadId = groupId;
                            sixmpp.from = acter;
                            handleReceivedMessage(groupId, groupId, sixmpp,
                                    message, true,
                                    SIXmppThreadInfo.Type.GROUP, true);
                        }

                    } else if ("4".equals(subtype) && "kick".equals(expand.get("opt")) && group != null) { // 踢出群
                        // The message is converted first because kickMembers needs its time for
                        // the kick records. self is true when the current user made the kick or
                        // was kicked.
                        final SIXmppMessage sixmpp = MessageConverter
                                .toSIXmppMessage(message,
                                        SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                        boolean self = kickMembers(group,
                                expand.get("memberList"), acter, sixmpp.time);
                        sixmpp.chatType = SIXmppThreadInfo.Type.GROUP;
                        sixmpp.threadId = groupId;
                        sixmpp.from = acter;
                        handleReceivedMessage(group.groupid, group.groupid,
                                sixmpp, message, self ? true : false, SIXmppThreadInfo.Type.GROUP, true);
                    } else if ("4".equals(subtype) && "leave".equals(expand.get("opt"))) {
                        // With no valid local group there is nothing to update. The leftover
                        // thread is deleted only if the leaver is the current user, and the notice
                        // is acknowledged in both cases.
                        if (group == null) {
                            if (TextUtils.equals(acter, ConnectionManager.getInstance().getUsername())) {
                                if (IMDataManager.getInstance().deleteThread(groupId) > 0){
                                    GroupManager.notifyGroupDeleted(groupId);
                                }
                                sendFeedbackMessage(message);
                            } else {
                                sendFeedbackMessage(message);
                            }
                        } else {
                            final SIXmppMessage sixmpp = MessageConverter
                                    .toSIXmppMessage(message,
                                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                            // leaveGroupMember returns whether the current user owns the group,
                            // and it can be true only when someone else left. That value becomes
                            // the fifth argument.
                            boolean self = leaveGroupMember(group, acter, sixmpp.time);
                            sixmpp.chatType = SIXmppThreadInfo.Type.GROUP;
                            sixmpp.threadId = groupId;
                            sixmpp.from = acter;
                            handleReceivedMessage(groupId, groupId,
                                    sixmpp, message, self ? true : false,
                                    SIXmppThreadInfo.Type.GROUP, true);
                        }
                    } else if ("4".equals(subtype) && "unreg".equals(expand.get("opt"))) {
                        // Unregistration mirrors the leave branch above. The only difference is
                        // that unregGroupMember is used when the group exists.
                        if (group == null) {
                            if (TextUtils.equals(acter, ConnectionManager.getInstance().getUsername())) {
                                if (IMDataManager.getInstance().deleteThread(groupId) > 0){
                                    GroupManager.notifyGroupDeleted(groupId);
                                }
                                sendFeedbackMessage(message);
                            } else {
                                sendFeedbackMessage(message);
                            }
                        } else {
                            final SIXmppMessage sixmpp = MessageConverter
                                    .toSIXmppMessage(message,
                                            SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                            boolean self = unregGroupMember(group, acter, sixmpp.time);
                            sixmpp.chatType = SIXmppThreadInfo.Type.GROUP;
                            sixmpp.threadId = groupId;
                            sixmpp.from = acter;
                            handleReceivedMessage(groupId, groupId,
                                    sixmpp, message, self ? true : false,
                                    SIXmppThreadInfo.Type.GROUP, true);
                        }
                    } else if ("7".equals(subtype)) {
                        // Subtype 7 needs no local update. It is forwarded without the group
                        // re-addressing the other branches apply.
                        final SIXmppMessage sixmpp = MessageConverter
                                .toSIXmppMessage(message,
                                        SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                        handleReceivedMessage(groupId, groupId, sixmpp, message, false, SIXmppThreadInfo.Type.GROUP, true);
                    } else {
                        // This branch is also reached for subtype 5 and kick notices when no valid
                        // local group exists, because those branches require group != null.
                        sendFeedbackMessage(message);
                    }
                }
            } else if ("23".equals(expand.get("type"))) {
                // Type 23 marks a contact's received messages as viewed (see
                // removeRelatedMessages) and is then acknowledged.
                removeRelatedMessages(expand);
                sendFeedbackMessage(message);
            } else if ("25".equals(expand.get("type"))) {
                //消息已读
                List<SIXmppMessage> reads = IMDataManager.getInstance().getReadedSendMessagesOfThread(expand.get("operator"), expand.get("optime"));
                // Type 25 is a read receipt. The sent messages IMDataManager returns for the
                // operator and optime go to notifyStatusChanged, but only when the list is not
                // empty.
                if (reads.size() > 0) {
                    MessageManager.notifyStatusChanged(reads);
                }
                sendFeedbackMessage(message);
            } else if ("55".equals(expand.get("type")) || "64".equals(expand.get("type")) || "66".equals(expand.get("type")) || "71".equals(expand.get("type"))) {
                // These types go straight to listeners, keyed by the sender, and are then
                // acknowledged. They are never filed through handleReceivedMessage.
                final SIXmppMessage sixmpp = MessageConverter.toSIXmppMessage(message, SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                MessageManager.notifyReceiveMessage(sixmpp.from, sixmpp);
                sendFeedbackMessage(message);
            }else if("22".equals(expand.get("type"))){
                // Acknowledging type 22 is left to handleReceiptMessage.
                handleReceiptMessage(message, expand);

            } else {
                sendFeedbackMessage(message);
            }
        } else {
            /**
             * 其它的消息
             */
            sendFeedbackMessage(message);
        }
    }

    /**
     * Records that operator unregistered from the group at optime and returns whether the current
     * user owns the group. operator must not be null, because equals is called on it. When the
     * operator is the current user, their stored membership is marked left and every stored group
     * is deleted, not just this one. Otherwise the stored members are merged into the group
     * object, the operator is marked unregistered, the name is regenerated, and both the group and
     * the unregistration are written back.
     */
    public boolean unregGroupMember(SIXmppGroupInfo group, String operator,
                                 long optime) {
        boolean self = operator
                .equals(ConnectionManager.getInstance().getUsername());
        boolean isOwner = false;
        SIXmppGroupMember member = null;
        if (self) {
            member = IMDataManager.getInstance().getGroupMember(group.groupid,
                    operator);
            if (member != null) {
                member.leave();
            }
            // remove all the groups
            IMDataManager.getInstance().deleteAllGroups();
        } else {
            // reload all members of the group
            List<SIXmppGroupMember> members = IMDataManager.getInstance()
                    .getGroupMembers(group.groupid);
            // If the store returns no member list, the group is still re-inserted and the
            // unregistration recorded. No member object is found in that case, so no leave
            // notification is raised and isOwner stays false.
            if (members != null) {
                for (SIXmppGroupMember m : members) {
                    group.addMember(m);
                }
                member = group.getMember(operator);
                if (member != null) {
                    member.unreg();
                }
                // Ownership is read after the merge, so it reflects the stored roles and not only
                // what the cached object held.
                isOwner = group.isOwner(OnconSDK.getCurrentUUID());
                group.genNameByMem();
                group.genPinyinByMem();
            }
            IMDataManager.getInstance().insertGroup(group, false, true);
            IMDataManager.getInstance().leaveGroupByUnreg(group.groupid, operator, optime);
        }

        // The notification needs a member object, and an operator unknown to the store yields
        // none.
        if (member != null) {
            GroupManager.notifyLeaveGroup(group.groupid, group.getName(), member);
        }
        // false when the operator is the current user
        return isOwner;
    }

    /**
     * Reads the full member list from the server again in one request (page 1, up to 100000
     * entries). On success it replaces the group's members, regenerates the name and pinyin, and
     * stores both members and group. It then announces those ids from the members JSON array that
     * the group now holds. A failed query leaves the group untouched, and the invited ids are then
     * looked up among the members it already had. Always returns the group passed in.
     */
    public SIXmppGroupInfo refreshGroupMembers(final SIXmppGroupInfo group, final String members,
                                           final String operator, final long optime) {
        // get all the group members again
        NetIF_IM im = new NetIF_IM(ImCore.getInstance().getContext());

        NetInterfaceStatusDataStruct result = im.queryImGroupMemberList(
                group.groupid, 1, 100000);
        // The extension is checked with instanceof before the unchecked cast, so a success result
        // without a map is treated like a failure.
        if (result.isSuccess() && result.getExtension() instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, SIXmppGroupMember> memberMap = (Map<String, SIXmppGroupMember>) result.getExtension();
            group.refreshMembers(memberMap);
            group.genNameByMem();
            group.genPinyinByMem();
            List<SIXmppGroupMember> mems = new ArrayList<SIXmppGroupMember>();
            mems.addAll(memberMap.values());
            // optime, the invite message's time, stamps the stored member refresh.
            IMDataManager.getInstance().refreshGroupMembers(group.groupid, mems, optime);
            IMDataManager.getInstance().insertGroup(group, true, true);
        }

        try {
            // members is a JSON array of ids. For example, with ["u1","u2"] where only u1 appears
            // in the refreshed group, notifyMembersJoined receives just u1's member object.
            // Malformed JSON is logged and no join is announced, but the refresh above has already
            // been applied.
            JSONArray arr = new JSONArray(members);
            List<SIXmppGroupMember> invited = new ArrayList<SIXmppGroupMember>();
            for (int i = 0; i < arr.length(); i++) {
                // An invited id the group doesn't hold is skipped.
                SIXmppGroupMember invitedMember = group.getMember(arr.optString(i));
                if (invitedMember != null) {
                    invited.add(invitedMember);
                }
            }
            if (invited.size() > 0) {
                GroupManager.notifyMembersJoined(group, invited, operator);
            }
        } catch (JSONException e) {
            Log.e(e);
        }
        return group;
    }

    /**
     * Gives every id in the members JSON array the role coded by affiliation: "10" owner, "20"
     * manager, "30" plain member, and any other value no change. Returns true when the current
     * user's UUID is in the array, whatever the affiliation. Unparseable JSON fails in the
     * constructor, before any role is changed, so the error is logged and false is returned.
     */
    public boolean applyMemberOperation2(SIXmppGroupInfo group, String members,
                                         String affiliation, String operator) {
        boolean self = false;
        try {
            JSONArray arr = new JSONArray(members);
            for (int i = 0; i < arr.length(); i++) {
                String member = arr.optString(i);
                // Example: for members ["a","b"] and affiliation "20", addManager runs for a and
                // then for b. self becomes true only if the current UUID equals a or b.
                if ("10".equals(affiliation)) {
                    GroupManager.getInstance().addOwner(group, member);
                } else if ("20".equals(affiliation)) {
                    GroupManager.getInstance().addManager(group, member);
                } else if ("30".equals(affiliation)) {
                    GroupManager.getInstance().addMember(group, member);
                }
                if (TextUtils.equals(member, OnconSDK.getCurrentUUID())) {
                    self = true;
                }
            }
        } catch (JSONException e) {
            Log.e(e);
        }
        return self;
    }

    /**
     * Branches on the "type" field like dispatchMessage but never sends an acknowledgement. Types
     * it ignores or does not list are simply dropped.
     */
    public void dispatchOtherMessage(final Message message) {
        String msg = message.getBody().trim();
        HashMap<String, String> expand = MessageConverter
                .parseExtendFields(msg);
        if (expand.get("type") != null) {
            if ("0".equals(expand.get("type"))) {
                // ignored
            } else if ("6".equals(expand.get("type"))) {
                // ignored
            } else if ("9".equals(expand.get("type"))) {
                // Type 9 with subtype 1, 2 or 3 is flagged by setNewMsgFlag and filed as a
                // one-to-one chat under the sender's id; other subtypes are dropped. The last
                // argument is false here, unlike every call in dispatchMessage.
                if ("1".equals(expand.get("subtype"))
                        || "2".equals(expand.get("subtype"))
                        || "3".equals(expand.get("subtype"))) {
                    final SIXmppMessage sixmpp = MessageConverter
                            .toSIXmppMessage(message,
                                    SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                    setNewMsgFlag(sixmpp);
                    handleReceivedMessage(sixmpp.from, sixmpp.from, sixmpp,
                            message, true, SIXmppThreadInfo.Type.P2P, false);

                }
            } else if ("10".equals(expand.get("type"))) {
                final SIXmppMessage sixmpp = MessageConverter
                        .toSIXmppMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                // Type 10 goes straight to listeners without being filed in a thread.
                MessageManager.notifyReceiveMessage(sixmpp.from, sixmpp);
            } else if ("15".equals(expand.get("type"))) {
                /**
                 * 与群组相关的消息
                 */
                if ("1".equals(expand.get("subtype"))
                        || "2".equals(expand.get("subtype"))) {
                } else if ("3".equals(expand.get("subtype"))) {
                    // 获取群信息
                    String groupId = expand.get("groupId");
                    // Subtypes 1 and 2 fall into the empty branch above and are dropped. For
                    // subtype 3, getGroupById is used rather than getValidGroupById. The role
                    // named in "role" (compared ignoring case) is granted to the user in "userjid"
                    // before the notice is filed under the group thread.
                    SIXmppGroupInfo group = IMDataManager.getInstance().getGroupById(groupId);

                    if ("owner".equalsIgnoreCase(expand.get("role"))) {
                        GroupManager.getInstance().addOwner(group, expand.get("userjid"));
                    } else if ("member".equalsIgnoreCase(expand.get("role"))) {
                        GroupManager.getInstance().addMember(group, expand.get("userjid"));
                    }
                    final SIXmppMessage sixmpp = MessageConverter
                            .toSIXmppMessage(message,
                                    SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                    handleReceivedMessage(expand.get("groupId"),
                            expand.get("groupId"), sixmpp, message, true,
                            SIXmppThreadInfo.Type.GROUP, false);
                }
            } else if ("21".equals(expand.get("type"))) {
                // Type 21 is forwarded directly to listeners keyed by the sender.
                final SIXmppMessage sixmpp = MessageConverter.toSIXmppMessage(message, SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                MessageManager.notifyReceiveMessage(sixmpp.from, sixmpp);
            } else if ("22".equals(expand.get("type"))) {
                // ignored
            } else if ("23".equals(expand.get("type"))) {
                removeRelatedMessages(expand);
            } else if ("25".equals(expand.get("type"))) {
                //消息已读
                String operator = expand.get("operator");
                String optime = expand.get("optime");

                if (!StringUtils.isNull(operator)) {
                    // The latest read time for each operator is cached in ReadTimeCache before the
                    // stored messages are checked. An operator that StringUtils.isNull rejects is
                    // not cached, but the lookup below still runs.
                    ReadTimeCache.readTimeMap.put(operator, optime);
                }

                List<SIXmppMessage> reads = IMDataManager.getInstance().getReadedSendMessagesOfThread(operator, optime);
                if (reads.size() > 0) {
                    MessageManager.notifyStatusChanged(reads);
                }
            } else if ("31".equals(expand.get("type"))) {
                //消息催办
                String operator = expand.containsKey("operator") ? expand.get("operator") : message.getFrom().toString().split("@")[0];
                // The urging user comes from the "operator" field, or otherwise from the local
                // part of the sender's JID; for example, "u7@host/res" gives "u7". A missing msgid
                // becomes the empty string.
                String msgid = expand.containsKey("msgid") ? expand.get("msgid") : "";
                SIXmppMessage target = IMDataManager.getInstance().getMessageById(operator, msgid);
                // The status is changed, stored and announced only when the target is not already
                // URGE_ARRIVED, so a repeated urge for the same message raises no second
                // notification.
                if (target != null && target.urgestatus != SIXmppMessage.UrgeStatus.URGE_ARRIVED) {
                    target.urgestatus = SIXmppMessage.UrgeStatus.URGE_ARRIVED;
                    IMDataManager.getInstance().updateMessageUrgeStatus(operator, msgid, SIXmppMessage.UrgeStatus.URGE_ARRIVED);
                    MessageManager.notifyStatusChanged(target);
                }
            } else if ("32".equals(expand.get("type"))) {
                // Type 32 is forwarded to listeners only for subtypes 1 to 3.
                if ("1".equals(expand.get("subtype"))
                        || "2".equals(expand.get("subtype"))
                        || "3".equals(expand.get("subtype"))) {
                    final SIXmppMessage sixmpp = MessageConverter
                            .toSIXmppMessage(message,
                                    SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                    MessageManager.notifyReceiveMessage(sixmpp.from, sixmpp);
                }
            } else if ("34".equals(expand.get("type"))
                    || "35".equals(expand.get("type"))
                    || "36".equals(expand.get("type"))
                    || "38".equals(expand.get("type"))
                    || "39".equals(expand.get("type"))
                    || "40".equals(expand.get("type"))
                    || "41".equals(expand.get("type"))
                    || "44".equals(expand.get("type"))
                    || "55".equals(expand.get("type"))
                    || "48".equals(expand.get("type"))
                    || "56".equals(expand.get("type"))) {
                // Each of these types is forwarded to listeners keyed by the sender, without being
                // filed in a thread. Type 55 is also handled by dispatchMessage, which
                // additionally acknowledges it.
                final SIXmppMessage sixmpp = MessageConverter
                        .toSIXmppMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                MessageManager.notifyReceiveMessage(sixmpp.from, sixmpp);
            } else if ("37".equals(expand.get("type"))) {
                // ignored
            } else if ("60".equals(expand.get("type"))) {
                // Types 60 and 64 get the same direct forwarding, each in its own branch.
                final SIXmppMessage sixmpp = MessageConverter
                        .toSIXmppMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                MessageManager.notifyReceiveMessage(sixmpp.from, sixmpp);
            } else if ("64".equals(expand.get("type"))) {
                final SIXmppMessage sixmpp = MessageConverter
                        .toSIXmppMessage(message,
                                SIXmppMessage.SourceType.RECEIVE_MESSAGE);
                MessageManager.notifyReceiveMessage(sixmpp.from, sixmpp);
            } else if ("1001".equals(expand.get("type"))) {
                // no handling for these subtypes
                if ("8".equals(expand.get("subtype"))
                        || "9".equals(expand.get("subtype"))
                        || "10".equals(expand.get("subtype"))
                        || "11".equals(expand.get("subtype"))) {
                } else if ("12".equals(expand.get("subtype"))){
                }
            }
        }
    }

    private void handleReceiptMessage(Message message, HashMap<String, String> expand) {
        // Conversion runs before opt is checked, so it happens even for opt "0". For any other
        // opt, the receipt is acknowledged before listeners see the converted message.
        final SIXmppMessage sixmpp = MessageConverter.toSIXmppMessage(message, SIXmppMessage.SourceType.RECEIVE_MESSAGE);
        // opt "0" is neither acknowledged nor forwarded
        if (!"0".equals(expand.get("opt"))) {
            sendFeedbackMessage(message);
            MessageManager.notifyReceiveMessage(sixmpp.from, sixmpp);
        }
    }

    /**
     * Static, so it can be called without a dealer instance. relation_id is split on "#" and its
     * second part is the contact id; for example, "x#c9" gives "c9". A missing relation_id, or one
     * with no "#", throws, and the exception is swallowed, leaving the store unchanged.
     */
    public static void removeRelatedMessages(HashMap<String, String> expand) {
        try {
            String relation_id = expand.get("relation_id");
            String contact = relation_id.split("#")[1];

            // The new-message count for the contact is recomputed whether or not any viewed
            // messages were found. Viewers are notified only when the list is not empty.
            ArrayList<SIXmppMessage> views = IMDataManager.getInstance().getViewedRecvMessagesOfThread(contact, expand.get("optime"));
            IMDataManager.getInstance().updateNewMsgCount(contact);
            if (views.size() > 0) {
                MessageManager.notifyViewMessage(contact, views);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Builds or refreshes a group from two server queries and stores it. An existing valid local
     * group is updated in place and announced with notifyMemberQuery instead of
     * notifyJoinNewGroup. Each successful query creates the group object if needed, so the result
     * is null only when there was no valid local group and both queries failed. create_time stamps
     * the stored member refresh, and both queries return their results directly, so the caller
     * waits for both.
     */
    public SIXmppGroupInfo handleJoinGroup(String groupid, String member,
                                           String[] msPindex, long create_time) {
        boolean isRestoredGroup = false;
        SIXmppGroupInfo group = IMDataManager.getInstance().getValidGroupById(groupid);
        if (group != null) {
            isRestoredGroup = true;
        }

        NetIF_IM im = new NetIF_IM(ImCore.getInstance().getContext());

        // 群基本信息
        NetInterfaceStatusDataStruct result = im
                .queryImGroupDetail(groupid);
        // Detail fields are copied one by one onto the local object instead of replacing it, so
        // the members and other state it already holds are kept. Pinyin is regenerated from the
        // new name.
        if (result.isSuccess() && result.getExtension() instanceof SIXmppGroupInfo) {
            if (group == null) {
                group = new SIXmppGroupInfo();
                group.groupid = groupid;
            }
            SIXmppGroupInfo groupInfo = (SIXmppGroupInfo) result.getExtension();
            group.name = groupInfo.name;
            group.genPinyin();

            group.inRight = groupInfo.inRight;
            group.createTime = groupInfo.createTime;
            group.description = groupInfo.description;
            group.roomType = groupInfo.roomType;

            group.headText = groupInfo.headText;
            group.headColor = groupInfo.headColor;
            group.mspaceUrl = groupInfo.mspaceUrl;
            group.roomTypeKind = groupInfo.roomTypeKind;

        }

        // 获取所有的群成员信息
        result = im.queryImGroupMemberList(groupid, 1, 100000);
        // On success the member map replaces the group's members. genNameByMem and genPinyinByMem
        // then run on the fresh member set, after the detail query's name was copied.
        if (result.isSuccess() && result.getExtension() instanceof Map) {
            if (group == null) {
                group = new SIXmppGroupInfo();
                group.groupid = groupid;
            }

            @SuppressWarnings("unchecked")
            Map<String, SIXmppGroupMember> memberMap = (Map<String, SIXmppGroupMember>) result.getExtension();
            group.refreshMembers(memberMap);
            group.genNameByMem();
            group.genPinyinByMem();
            List<SIXmppGroupMember> mems = new ArrayList<SIXmppGroupMember>();
            mems.addAll(memberMap.values());
            IMDataManager.getInstance().refreshGroupMembers(groupid, mems, create_time);

        }

        // A restored group whose queries both failed is still re-inserted and announced with its
        // existing data.
        if (group != null) {
            IMDataManager.getInstance().insertGroup(group, true, true);
            Log.d("handleJoinGroupMessage:" + group.getSumary());

            if (isRestoredGroup) {
                GroupManager.notifyMemberQuery(group);
            } else {
                GroupManager.notifyJoinNewGroup(group);
            }
        }
        return group;
    }


    //踢出群成员
    public boolean kickMembers(SIXmppGroupInfo group, String members,
                               String operator, long optime) {
        // Marks each id in the members JSON array as kicked. Returns true when the current user
        // either made the kick or is among those kicked. Stored members are merged into the group
        // first so that the ids can be resolved to member objects.
        boolean self = TextUtils.equals(operator, ConnectionManager.getInstance().getUsername());

        try {
            JSONArray arr = new JSONArray(members);
            boolean needNotify = false;
            List<SIXmppGroupMember> groupKickMembers = new ArrayList<SIXmppGroupMember>();
            List<SIXmppGroupMember> members2 = IMDataManager.getInstance().getGroupMembers(group.groupid);
            if (members2 != null) {
                for (SIXmppGroupMember m : members2) {
                    group.addMember(m);
                }
            }
            for (int i = 0; i < arr.length(); i++) {
                String memberStr = arr.optString(i);
                SIXmppGroupMember member = group.getMember(memberStr);
                // Other members are recorded as kicked in the store. The current user instead gets
                // a leave time and NotIn status on the group, and their stored membership is
                // removed. A placeholder member is built for them if the group lacks one, so the
                // removal notification always includes them.
                if (!memberStr.equals(ConnectionManager.getInstance().getUsername())) {
                    IMDataManager.getInstance().kickGroupMember(group.groupid, memberStr, optime);

                } else {
                    self = true;
                    group.leaveTime = optime;
                    group.status = SIXmppGroupInfo.Status.NotIn;
                    IMDataManager.getInstance().removeFromGroup(group.groupid, optime);
                    if (member == null) {
                        member = new SIXmppGroupMember();
                        member.member = memberStr;
                    }
                    needNotify = true;
                }
                // An id that is neither the current user nor found in the group is still recorded
                // as kicked in the store, but it is left out of the notification list.
                if (member != null) {
                    member.remove();
                    groupKickMembers.add(member);
                }
            }
            // The name and pinyin are regenerated only when the current user stays in the group.
            if (!needNotify) {
                group.genNameByMem();
                group.genPinyinByMem();
            }
            // Example: when another operator kicks ["u2"], u2's row is updated, the name is
            // regenerated, the group is saved, and the notification carries one member; self stays
            // false.
            IMDataManager.getInstance().insertGroup(group, false, true);
            if (groupKickMembers.size() > 0) {
                GroupManager.notifyMembersRemoved(group.groupid, groupKickMembers, operator);
            }

        } catch (JSONException e) {
            // A malformed array fails before anything is changed, so the operator check alone
            // decides the return value.
            Log.e(e);
        }
        return self;
    }

    /**
     * Records that operator left the group at optime and returns whether the current user owns the
     * group, which can be true only when someone else left. operator must not be null. For the
     * current user, the stored membership is marked left and the group is deleted with status
     * NotInByLeave. For anyone else, the same merge, mark and rename steps as in unregGroupMember
     * run, and the leave is stored.
     */
    public boolean leaveGroupMember(SIXmppGroupInfo group, String operator,
                                    long optime) {
        boolean self = operator
                .equals(ConnectionManager.getInstance().getUsername());
        boolean isOwner = false;
        SIXmppGroupMember member = null;
        if (self) {
            member = IMDataManager.getInstance().getGroupMember(group.groupid,
                    operator);
            if (member != null) {
                member.leave();
            }
            IMDataManager.getInstance().deleteGroupWithStatus(group.groupid, SIXmppGroupMember.Status.NotInByLeave, optime);
        } else {
            // reload all members of the group
            List<SIXmppGroupMember> members = IMDataManager.getInstance()
                    .getGroupMembers(group.groupid);
            // With no stored member list, no member object is found, so no leave notification is
            // raised and false is returned, though the leave is still written.
            if (members != null) {
                for (SIXmppGroupMember m : members) {
                    group.addMember(m);
                }
                member = group.getMember(operator);
                if (member != null) {
                    member.leave();
                }
                isOwner = group.isOwner(OnconSDK.getCurrentUUID());
                group.genNameByMem();
                group.genPinyinByMem();

            }
            IMDataManager.getInstance().insertGroup(group, false, true);
            IMDataManager.getInstance().leaveGroup(group.groupid, operator, optime);
        }

        if (member != null) {
            GroupManager.notifyLeaveGroup(group.groupid, group.getName(), member);
        }
        // false when the operator is the current user
        return isOwner;
    }

    /**
     * Uses the same affiliation mapping and self check as applyMemberOperation2. dispatchMessage
     * calls it for "change" notices and uses the result only as the forwarding flag.
     */
    public boolean applyMemberOperation(SIXmppGroupInfo group, String members,
                                        String affiliation, String operator) {

        boolean self = false;
        try {
            JSONArray arr = new JSONArray(members);
            for (int i = 0; i < arr.length(); i++) {
                String member = arr.optString(i);
                if ("10".equals(affiliation)) {
                    GroupManager.getInstance().addOwner(group, member);
                } else if ("20".equals(affiliation)) {
                    GroupManager.getInstance().addManager(group, member);
                } else if ("30".equals(affiliation)) {
                    GroupManager.getInstance().addMember(group, member);
                }

                if (TextUtils.equals(member, OnconSDK.getCurrentUUID())) {
                    self = true;
                }
            }

        } catch (JSONException e) {
            Log.e(e);
        }
        return self;
    }

}
