/*
 * Holds one chat group's details, the current user's per-group settings and a map of members keyed
 * by member id, and derives display data from them. Member counts, owner lookup and member lists
 * fall back to memberCountTemp and ownerUUIDTemp while the member map is empty. When it is filled
 * they count only members with status In, plus the current user's own entry. When the group has no
 * name of its own, genNameByMem builds one from up to three members and genPinyinByMem must follow
 * it; getName and getPinyin then fall back to these. Server actions are forwarded to the
 * GroupManager singleton with this object, and the JSON parsers fill fields in place, logging
 * rather than throwing on failure.
 */
package com.ralreno.oncon.api;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.PinyinUtil;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.core.im.manager.GroupManager;
import com.ralreno.oncon.app.im.util.CompareIMGroupMember;
import com.ralreno.oncon.app.im.util.IMUtil;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SIXmppGroupInfo implements Serializable {

    /**
     * Separator placed between member names when genNameByMem builds the fallback group name.
     */
    public static final String MemberName_split = "、";

    public String groupid;

    public String name = "";
    public String pinyin = "";

    public String description;

    /**
     * Defaults to Everyone; parseDetailFromJSON overwrites it, and a missing inRight key reads as
     * 0, which maps to None.
     */
    public InRight inRight = InRight.Everyone;
    public String createTime;

    //退群等状态信息
    public long leaveTime = -1;

    /**
     * Name and pinyin generated from member names; getName and getPinyin use them only when name
     * or pinyin is null or empty.
     */
    public String nameByMem = "";
    public String pinyinByMem = "";

    /**
     * Group-level membership flag read by isInGroup() and isRemoved(), separate from any member
     * entry's status.
     */
    public Status status = Status.In;

    /**
     * Fallback values returned by getAllMemberCount, getOwnerUUID and isOwner while the members
     * map is empty, so a group loaded without members can still report a count and an owner.
     */
    public int memberCountTemp;
    public String ownerUUIDTemp;

    //群组名片（群个人设置）
    public String selfdescription;

    //群个人设置
    public String save;//群消息保存
    public String push;//消息提醒
    public String tone;//消息提示【新消息提示方式】
    public String imNotDisturb = "0";//消息屏蔽
    public String top;//聊天置顶
    public String ext1;
    public String ext2;
    public String ext3;


    public String roomType;//群类型
    public String headText;//群logo文字
    public String headColor;
    public String mspaceUrl;
    public String roomTypeKind;

    //群成员
    public Map<String, SIXmppGroupMember> members = new HashMap<String, SIXmppGroupMember>();

    /**
     * Search hits, kept apart from members; copy clears it, and getSearchMatchMembers returns its
     * values as a new list.
     */
    public Map<String, SIXmppGroupMember> searchMatchMembers = new HashMap<String, SIXmppGroupMember>();

    /**
     * Builds a one-line log description; name and pinyin may be the member-derived fallbacks, and
     * the count and owner come from the temp fields when no members are loaded.
     */
    public String getSumary() {
        final StringBuffer sbInfo = new StringBuffer();
        sbInfo.append("群名='" + this.getName() + "'");
        sbInfo.append(", 群名拼音='" + this.getPinyin() + "'");
        sbInfo.append(", 群人数='" + this.getAllMemberCount() + "'");
        sbInfo.append(", 群id='" + this.groupid + "'");
        sbInfo.append(", 群主id='" + this.getOwnerUUID() + "'");
        if (!isInGroup()) {
            sbInfo.append(", 不在群");
        }
        if (!TextUtils.isEmpty(this.headText)) {
            sbInfo.append(", 群头像='" + this.headText + "'");
            sbInfo.append(", 群头像颜色='" + this.headColor + "'");
        }
        if (!TextUtils.isEmpty(this.roomType)) {
            sbInfo.append(", roomType='" + this.roomType + "'");
        }
        if (!TextUtils.isEmpty(this.roomTypeKind)) {
            sbInfo.append(", roomTypeKind='" + this.roomTypeKind + "'");
        }
        return sbInfo.toString();
    }

    /**
     * Returns a new list of members whose status is In, plus the current user's entry whatever its
     * status; every included member is logged.
     */
    public ArrayList<SIXmppGroupMember> getAllMembers() {
        ArrayList<SIXmppGroupMember> list = new ArrayList<SIXmppGroupMember>();
        Collection<SIXmppGroupMember> values = members.values();
        SIXmppGroupMember member = null;
        for (Iterator<SIXmppGroupMember> it = values.iterator(); it.hasNext(); ) {
            member = it.next();
            if (TextUtils.equals(member.member, OnconSDK.getCurrentUUID()) || member.status == SIXmppGroupMember.Status.In) {
                list.add(member);
                Log.d("SIXmppGroupInfo.getAllMembers:" + member.getSumary());
            }
        }
        // Sorting is skipped for an empty list; the order is whatever CompareIMGroupMember
        // defines.
        if (list.size() > 0)
            IMUtil.sort(list, new CompareIMGroupMember());
        return list;
    }

    /**
     * Counts with the same rule as getAllMembers, e.g. four members In plus the current user
     * marked as left gives 5; with no members loaded it returns memberCountTemp, even if that is
     * 0.
     */
    public int getAllMemberCount() {
        if (this.members.isEmpty()) {
            return this.memberCountTemp;
        }

        int num = 0;
        Collection<SIXmppGroupMember> values = members.values();
        for (Iterator<SIXmppGroupMember> it = values.iterator(); it.hasNext(); ) {
            SIXmppGroupMember member = it.next();
            if (TextUtils.equals(member.member, OnconSDK.getCurrentUUID()) || member.status == SIXmppGroupMember.Status.In) {
                num++;
            }
        }
        return num;
    }

    public String getName() {
        // Falls back to nameByMem when name is null or empty, so a group with no name of its own
        // still shows its member-derived name.
        return TextUtils.isEmpty(this.name) ? this.nameByMem : this.name;
    }

    public String getPinyin() {
        return TextUtils.isEmpty(this.pinyin) ? this.pinyinByMem : this.pinyin;
    }


    /**
     * Unlike getName, never falls back to nameByMem; a null or empty name gives an empty string.
     */
    public String getRealName() {
        return TextUtils.isEmpty(this.name) ? "" : this.name;
    }

    public String getRealPinyin() {
        return TextUtils.isEmpty(this.pinyin) ? "" : this.pinyin;
    }

    public String getHeadText() {
        return headText;
    }


    public String getHeadColor() {
        return headColor;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRoomTypeKind() {
        return roomTypeKind;
    }

    public String getMspaceUrl() {
        return mspaceUrl;
    }

    /**
     * With no members loaded, returns ownerUUIDTemp, which may be null; otherwise returns the id
     * of the in-group owner, or an empty string when none is found.
     */
    public String getOwnerUUID() {
        if (this.members.isEmpty()) {
            return this.ownerUUIDTemp;
        }

        SIXmppGroupMember owner = getOwner();
        return owner == null ? "" : owner.member;
    }


    /**
     * 返回第一个不是当前用户的在群成员
     */
    public SIXmppGroupMember getMember4ChangeOwner() {
        // Uses the sorted order of getAllMembers, so the candidate is the first non-current member
        // after sorting; returns null when the current user is the only one listed.
        ArrayList<SIXmppGroupMember> allMembers = getAllMembers();
        for (SIXmppGroupMember groupMember : allMembers) {
            if (!TextUtils.equals(groupMember.member, OnconSDK.getCurrentUUID())) {
                return groupMember;
            }
        }
        return null;
    }

    /**
     * Scans members in HashMap order and returns the first whose role is Ower and status is In, or
     * null; if several entries qualify, which one is returned is not fixed.
     */
    public SIXmppGroupMember getOwner() {
        Log.d("SIXmppGroupInfo.getOwner:" + groupid + ";" + members.size());
        SIXmppGroupMember member = null;
        Collection<SIXmppGroupMember> values = members.values();
        for (Iterator<SIXmppGroupMember> it = values.iterator(); it.hasNext(); ) {
            member = it.next();
            Log.d("SIXmppGroupInfo.getOwner:" + groupid + ";" + member.getSumary());
            if (member.isOwner() && member.isInGroup()) {
                Log.d("SIXmppGroupInfo.getOwner.isOwner:" + groupid + ";" + member.getSumary());
                return member;
            }
        }
        return null;
    }

    /**
     * Describes only the first element of a snapshot taken from a HashMap, so which match is shown
     * is not fixed; an empty string means no search matches.
     */
    public String getSearchMatchMembersSumary() {
        String strRet = "";
        List<SIXmppGroupMember> matchMembres = getSearchMatchMembers();
        if (matchMembres.size() > 0) {
            SIXmppGroupMember member = matchMembres.get(0);
            strRet = "搜索匹配群成员信息：【" + member.getSumary() + "】";
        }
        return strRet;
    }

    public List<SIXmppGroupMember> getSearchMatchMembers() {
        ArrayList<SIXmppGroupMember> members = new ArrayList<SIXmppGroupMember>();
        if (this.searchMatchMembers.size() > 0) {
            members.addAll(this.searchMatchMembers.values());
        }
        return members;
    }

    /**
     * Keyed by member.member, so adding a member whose id is already present replaces the earlier
     * entry.
     */
    public void addMember(SIXmppGroupMember member) {
        members.put(member.member, member);
    }

    public SIXmppGroupMember getMember(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        return this.members.get(uuid);
    }

    /**
     * Unlike getAllMembers, includes members of every status and leaves them unsorted.
     */
    public ArrayList<SIXmppGroupMember> getMembers() {
        ArrayList<SIXmppGroupMember> list = new ArrayList<SIXmppGroupMember>();
        list.addAll(this.members.values());
        return list;
    }

    /**
     * First nine entries of getAllMembers, or fewer for a smaller group; e.g. 12 members give the
     * first 9 in sorted order.
     */
    public ArrayList<SIXmppGroupMember> getMembers4Head() {
        final int maxCount = 9;
        ArrayList<SIXmppGroupMember> list = new ArrayList<SIXmppGroupMember>();
        ArrayList<SIXmppGroupMember> allMembers = this.getAllMembers();
        for (int i = 0; i < allMembers.size() && i < maxCount; i++) {
            list.add(allMembers.get(i));
        }
        return list;
    }

    /**
     * First three entries of getAllMembers; genNameByMem builds the fallback name from these.
     */
    public ArrayList<SIXmppGroupMember> getMembers4Name() {
        final int maxCount = 3;
        ArrayList<SIXmppGroupMember> list = new ArrayList<SIXmppGroupMember>();
        ArrayList<SIXmppGroupMember> allMembers = this.getAllMembers();
        for (int i = 0; i < allMembers.size() && i < maxCount; i++) {
            list.add(allMembers.get(i));
        }
        return list;
    }

    /**
     * Reads the group-level status field, not the current user's member entry.
     */
    public boolean isInGroup() {
        return Status.In == this.status ? true : false;
    }

    public boolean isRemoved() {
        return Status.NotIn == this.status ? true : false;
    }

    /**
     * False for an empty id, an id not in members, or a member whose status is not In.
     */
    public boolean isInGroup(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        SIXmppGroupMember gm = this.members.get(userId);
        if (gm == null) {
            return false;
        }

        return gm.isInGroup() ? true : false;
    }

    /**
     * With no members loaded, compares the id against ownerUUIDTemp; otherwise the id must be in
     * the map with role Ower and status In.
     */
    public boolean isOwner(String useId) {
        if (TextUtils.isEmpty(useId)) {
            return false;
        }

        if (this.members.isEmpty()) {
            return TextUtils.equals(useId, this.ownerUUIDTemp);
        }

        SIXmppGroupMember gm = this.members.get(useId);
        if (gm == null) {
            return false;
        }
        return gm.isInGroup() && gm.isOwner() ? true : false;
    }

    /**
     * Unlike isOwner, has no fallback: with no members loaded it returns false for every id.
     */
    public boolean isManager(String useId) {
        if (TextUtils.isEmpty(useId)
                || this.members == null
                || this.members.isEmpty()) {
            return false;
        }

        SIXmppGroupMember gm = this.members.get(useId);
        if (gm == null) {
            return false;
        }
        return gm.isInGroup() && gm.isManager() ? true : false;
    }

    /**
     * 设置成员状态为NotInByRemove，被移除群
     */
    public SIXmppGroupMember setMemberStatusRemove(String member) {
        // Returns the changed member, or null when the id is empty or unknown; the entry stays in
        // the map, only its status becomes NotInByRemove.
        SIXmppGroupMember gm = this.getMember(member);
        if (gm != null) {
            gm.remove();
        }
        return gm;
    }

    /**
     * Changes only the named member's role; a previous owner keeps role Ower, and getOwner then
     * returns whichever qualifying entry the map yields first.
     */
    public void setOwner(String member) {
        if (TextUtils.isEmpty(member)) {
            return;
        }
        SIXmppGroupMember gm = this.members.get(member);
        if (gm == null) {
            return;
        }

        gm.affiliation = SIXmppGroupMember.RoleType.Ower;
    }

    /**
     * Like setOwner, silently ignores empty or unknown ids and changes only the affiliation field.
     */
    public void setManager(String member) {
        if (TextUtils.isEmpty(member)) {
            return;
        }
        SIXmppGroupMember gm = this.members.get(member);
        if (gm == null) {
            return;
        }

        gm.affiliation = SIXmppGroupMember.RoleType.Manager;
    }

    /**
     * Sets the named member back to plain Member, again doing nothing for empty or unknown ids.
     */
    public void setMember(String member) {
        if (TextUtils.isEmpty(member)) {
            return;
        }
        SIXmppGroupMember gm = this.members.get(member);
        if (gm == null) {
            return;
        }

        gm.affiliation = SIXmppGroupMember.RoleType.Member;
    }

    /**
     * 刷新群成员信息
     */
    public void refreshMembers(Map<String, SIXmppGroupMember> tempMembers) {
        // Replaces the whole map, so members missing from tempMembers are dropped rather than
        // marked as left; the member objects themselves are shared with the caller's map.
        this.members.clear();
        this.members.putAll(tempMembers);
    }

    /**
     * 用另一个群的成员替换本群成员
     */
    public void copyMembers(SIXmppGroupInfo g) {
        // Shares the other group's member objects, so later changes to one member show in both
        // groups.
        this.members.clear();
        this.members.putAll(g.members);
    }

    /**
     * Copies the group fields, and the other group's member references only when isAddMembers is
     * true. imNotDisturb, memberCountTemp and ownerUUIDTemp are not copied, and searchMatchMembers
     * is always cleared.
     */
    public void copy(SIXmppGroupInfo g, boolean isAddMembers) {
        this.groupid = g.groupid;
        this.name = g.name;
        this.pinyin = g.pinyin;
        this.inRight = g.inRight;
        this.createTime = g.createTime;
        this.leaveTime = g.leaveTime;
        this.description = g.description;

        this.nameByMem = g.nameByMem;
        this.pinyinByMem = g.pinyinByMem;

        this.selfdescription = g.selfdescription;
        this.status = g.status;

        this.save = g.save;
        this.push = g.push;
        this.tone = g.tone;
        this.top = g.top;
        this.ext1 = g.ext1;
        this.ext2 = g.ext2;
        this.ext3 = g.ext3;

        this.roomType = g.roomType;
        this.headText = g.headText;
        this.headColor = g.headColor;
        this.mspaceUrl = g.mspaceUrl;
        this.roomTypeKind = g.roomTypeKind;

        // Clearing before the optional putAll means copy(g, false) leaves no members, so counts
        // and owner then come from the temp fields.
        this.members.clear();
        this.searchMatchMembers.clear();

        if (isAddMembers)
            this.members.putAll(g.members);
    }

    //创建群组-xmpp
    public NetInterfaceStatusDataStruct create() {
        // These network actions return GroupManager's status struct directly; none of them updates
        // this object's own fields here.
        return GroupManager.getInstance().createGroup(this);
    }

    //强制解散群组-xmpp
    public NetInterfaceStatusDataStruct destroy() {
        // Only groupid and name are sent, so both should be set before calling.
        return GroupManager.getInstance().dissolveGroup(this.groupid, this.name);
    }

    //退出群聊-xmpp
    public NetInterfaceStatusDataStruct leave() {
        // Passes the current user's member entry, which is null when the current user is not in
        // members.
        return GroupManager.getInstance().leaveGroup(
                this,
                this.getMember(OnconSDK.getCurrentUUID()));
    }

    //邀请群成员-xmpp
    public NetInterfaceStatusDataStruct inviteMembers(List<SIXmppGroupMember> addInvitees, String reason) {
        return GroupManager.getInstance().addMembers(this, addInvitees, reason);
    }

    //将群成员踢出群-xmpp
    public NetInterfaceStatusDataStruct kickMember(String beKickedUserId) {
        return GroupManager.getInstance().removeMember(
                this,
                beKickedUserId);
    }

    //将多个群成员踢出群
    public NetInterfaceStatusDataStruct kickMember(List<String> beKickedUserIds) {
        return GroupManager.getInstance().removeMembers(
                this,
                beKickedUserIds);
    }

    //离开群聊时选择群聊或者替任群主-xmpp
    public NetInterfaceStatusDataStruct leaveImGroupWithOwner(String changeOwnerId) {
        return GroupManager.getInstance().leaveGroupWithOwner(
                this,
                changeOwnerId);
    }

    /**
     * optString yields an empty string for absent keys, so groupid, name and the other plain
     * fields are overwritten with empty text when missing, while mspaceUrl and roomTypeKind keep
     * their old values unless present.
     */
    public void parseDetailFromJSON(JSONObject obj) {
        try {
            this.groupid = obj.optString("groupId");
            this.name = obj.optString("subject");
            this.description = obj.optString("description");
            this.inRight = InRight.valueOf(obj.optInt("inRight"));
            this.createTime = obj.optString("createTime");
            this.roomType = obj.optString("roomType");
            this.headText = obj.optString("headText");
            this.headColor = obj.optString("headColor");
            if (obj.has("mspaceUrl")) {
                this.mspaceUrl = obj.optString("mspaceUrl");
            }
            if (obj.has("roomTypeKind")) {
                this.roomTypeKind = obj.optString("roomTypeKind");
            }

        } catch (Throwable e) {
            // Errors are only logged, so fields assigned before the failure stay changed.
            Log.e(e);
        }
    }

    /**
     * 刷新群信息
     */
    public void parseInfoFromJSON(JSONObject obj) {
        // Same pattern as parseDetailFromJSON, but description and inRight are left untouched.
        try {
            this.groupid = obj.optString("groupId");
            this.name = obj.optString("subject");

            this.createTime = obj.optString("createTime");

            this.roomType = obj.optString("roomType");
            this.headText = obj.optString("headText");
            this.headColor = obj.optString("headColor");

            if (obj.has("mspaceUrl")) {
                this.mspaceUrl = obj.optString("mspaceUrl");
            }
            if (obj.has("roomTypeKind")) {
                this.roomTypeKind = obj.optString("roomTypeKind");
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * Joins the first three members from getMembers4Name, using nickname and falling back to
     * mobile, e.g. nicknames A, B and C give A、B、C; an empty group gives an empty nameByMem, and
     * pinyinByMem is not refreshed here.
     */
    public void genNameByMem() {
        ArrayList<SIXmppGroupMember> members = getMembers4Name();
        StringBuffer memberName = new StringBuffer();
        String memberName_split = MemberName_split;
        String name = null;
        for (int j = 0; j < members.size(); j++) {
            SIXmppGroupMember member = members.get(j);
            //群名的自动成员命名不使用群昵称，只使用IM昵称
            name = TextUtils.isEmpty(member.nickname) ? member.mobile : member.nickname;
            memberName.append(name);
            // Appends the separator after every name but the last.
            if (j >= 0 && j < members.size() - 1)
                memberName.append(memberName_split);
        }
        this.nameByMem = memberName.toString();
    }

    /**
     * Derives pinyinByMem from the current nameByMem, so it must run after genNameByMem to match
     * it.
     */
    public void genPinyinByMem() {
        this.pinyinByMem = (TextUtils.isEmpty(this.nameByMem) ? "" : PinyinUtil
                .getPingYin(this.nameByMem));
    }

    /**
     * Derives pinyin from name; a null or empty name gives an empty pinyin.
     */
    public void genPinyin() {
        this.pinyin = (TextUtils.isEmpty(this.name) ? "" : PinyinUtil
                .getPingYin(this.name));
    }

    public NetInterfaceStatusDataStruct setGroupAvatar(String headText, String headColor) {
        return GroupManager.getInstance().setGroupHead(this, headText, headColor);
    }

    public NetInterfaceStatusDataStruct changeGroupName(String newGroupName) {

        return GroupManager.getInstance().renameGroup(this, newGroupName);
    }

    //用于根据搜索条件，匹配用户名称
    public boolean isMatchName(String pattern) {
        // Case-insensitive substring test on getName, so a group without its own name matches on
        // its member-derived name; an empty pattern or name never matches.
        if (TextUtils.isEmpty(pattern)) {
            return false;
        }

        String groupName = this.getName();
        if (TextUtils.isEmpty(groupName)) {
            return false;
        }

        pattern = pattern.toLowerCase();
        if (groupName.toLowerCase().contains(pattern)) {
            return true;
        }
        return false;
    }

    //用于根据搜索条件，匹配用户名称拼音
    public boolean isMatchPinyin(String pattern) {
        // Same test against getPinyin, which may be the member-derived pinyin.
        if (TextUtils.isEmpty(pattern)) {
            return false;
        }

        String groupPinyin = this.getPinyin();
        if (TextUtils.isEmpty(groupPinyin)) {
            return false;
        }
        pattern = pattern.toLowerCase();
        if (groupPinyin.toLowerCase().contains(pattern)) {
            return true;
        }
        return false;
    }

    /**
     * Group-level membership; valueOf maps 1 to NotIn and any other int, including unknown codes,
     * to In.
     */
    public static enum Status implements Serializable {
        In(0),
        NotIn(1);

        public int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Status valueOf(int i) {
            if (i == 1)
                return NotIn;
            else
                return In;
        }
    }

    /**
     * valueOf maps 0 to None, 2 to Admin and anything else to Everyone, e.g. 5 gives Everyone.
     */
    public static enum InRight implements Serializable {
        None(0),
        Everyone(1),
        Admin(2);

        public int value;

        InRight(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static InRight valueOf(int i) {
            if (i == 0)
                return None;
            else if (i == 2)
                return Admin;
            else
                return Everyone;
        }
    }
}
