package com.ralreno.oncon.api;

import java.util.List;

/**
 * Description:群组回调监听
 */
public interface GroupListener {
    /**
     * 查询所有群组
     */
    void queryAllGroups();

    /**
     * 查询当前群组成员
     *
     * @param group
     */
    void queryMember(SIXmppGroupInfo group);

    /**
     * 退出组
     *
     * @param roomName
     */
    void leaveGroup(String roomName, String groupName, SIXmppGroupMember member);

    /**
     * 修改群名称
     *
     * @param roomName
     */
    void updGroupName(String roomName, String groupName, String pinyin);

    /**
     * 解散组
     *
     * @param roomName
     */
    void destroyGroup(String roomName, String groupName, String destroyer);

    /**
     * 修改群成员权限
     *
     * @param roomName
     */
    void updRoleType(String roomName, String account, SIXmppGroupMember.RoleType role);

    /**
     * 修改群头像
     *
     * @param roomName
     * @param headText
     * @param headColor
     */
    void updHead(String roomName, String headText, String headColor);

    /**
     * 邀请联系人
     *
     * @param room
     * @param members
     */
    void joinMember(SIXmppGroupInfo room, List<SIXmppGroupMember> members, String inviter);

    /**
     * 将自己加入进组
     *
     * @param room
     */
    void joinNewGroup(SIXmppGroupInfo room);

    /**
     * 将群员踢出组
     *
     * @param fromRoomName
     * @param members
     */
    void removeMember(String fromRoomName, List<SIXmppGroupMember> members, String operator);

    /**
     * Implementations registered through IMClient.addGroupListener are kept in ListenerManager's
     * send-listener list.
     */
    void delThread(String thread);
}
