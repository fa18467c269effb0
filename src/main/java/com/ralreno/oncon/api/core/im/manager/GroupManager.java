/*
 * Manages IM groups by pairing server calls through the inherited netIf with local storage in
 * IMDataManager and with GroupListener callbacks from ListenerManager. Methods that call the
 * server go first to netIf, and only on success do they update the in-memory SIXmppGroupInfo, then
 * the stored copy, then listeners, in that order. syncGroups compares stored groups with the
 * server's list: it marks missing groups left, updates names, heads and members, and inserts new
 * groups. startSync runs syncGroups on a background thread. Read methods join stored groups with
 * stored members through attachMembers. init from BaseManager must run on the singleton before any
 * network call, because netIf is set there.
 */
package com.ralreno.oncon.api.core.im.manager;

import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.GroupListener;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.core.im.core.ImCore;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 描述：     群组管理
 */
public class GroupManager extends BaseManager {
    /**
     * Lock used only while creating the singleton; instance methods synchronize on the instance
     * itself.
     */
    private static final Object syncRoot = new Object();
    /**
     * volatile so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile GroupManager gf;

    /**
     * Creates the instance lazily but does not call init, so callers must do that before using the
     * network methods.
     */
    public static GroupManager getInstance() {
        if (gf == null) {
            synchronized (syncRoot) {
                if (gf == null) {
                    gf = new GroupManager();
                }
            }
        }
        return gf;
    }

    private static final int MIN_SYNC_THRESHOLD = 2;
    /**
     * Bounds the retries syncGroups makes after a failed request when networkChanged is true; with
     * 3, at most four requests are made per call chain.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Shared across syncGroups calls; it is reset to 0 on a successful request or once the retries
     * run out.
     */
    private int retryCount = 0;
    /**
     * Last background sync thread; it is read and replaced only inside the synchronized startSync.
     */
    private Thread syncThread = null;


    /**
     * Starts a new thread when none exists or the old one has terminated. In the else branch a
     * thread that exists, has not terminated and is not alive can only be in NEW state, so it is
     * started. A running thread is left alone, so repeated calls do not stack syncs.
     * syncGroups(false) never retries on failure. A start error such as
     * IllegalThreadStateException is caught and logged.
     */
    public synchronized void startSync() {
        try {
            if (syncThread == null || syncThread.getState() == Thread.State.TERMINATED) {
                syncThread = new Thread() {
                    @Override
                    public void run() {
                        syncGroups(false);
                    }
                };
                syncThread.start();
            } else
            if (!syncThread.isAlive()) {
                syncThread.start();
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }



    /**
     * Joins members to groups in place. A map by groupid makes each member lookup constant time,
     * and with duplicate group ids the last group wins. Members with an empty member or groupId,
     * or whose group is absent, are skipped. Example: groups A and B with members (x,A), (y,C) and
     * ("",A) give A only x.
     */
    private void attachMembers(List<SIXmppGroupInfo> groups, List<SIXmppGroupMember> members) {
        if (groups == null || groups.isEmpty() || members == null || members.isEmpty()) {
            return;
        }

        Map<String, SIXmppGroupInfo> groupMap = new HashMap<String, SIXmppGroupInfo>();

        for (SIXmppGroupInfo g : groups) {
            groupMap.put(g.groupid, g);
        }

        for (SIXmppGroupMember m : members) {
            if (TextUtils.isEmpty(m.member) || TextUtils.isEmpty(m.groupId))
                continue;

            SIXmppGroupInfo group = groupMap.get(m.groupId);
            if (group == null)
                continue;

            group.addMember(m);
        }
    }


    /**
     * A null result from the store becomes a new empty list. Otherwise the stored members are
     * attached to the returned group objects before they are returned.
     */
    public List<SIXmppGroupInfo> getGroupList() {
        List<SIXmppGroupInfo> result = null;
        result = IMDataManager.getInstance().getAllGroups();
        if (result == null) {
            return new ArrayList<SIXmppGroupInfo>();
        } else {
            attachMembers(result, IMDataManager.getInstance().getAllGroupMembers());
        }
        return result;
    }

    /**
     * Same as getGroupList, but it reads only the valid groups and the valid members from the
     * store.
     */
    public List<SIXmppGroupInfo> getRecentGroupList() {
        List<SIXmppGroupInfo> result = null;
        result = IMDataManager.getInstance().getAllValidGroups();
        if (result == null) {
            return new ArrayList<SIXmppGroupInfo>();
        } else {
            attachMembers(result, IMDataManager.getInstance().getAllValidGroupMembers());
        }
        return result;
    }


    /**
     * 描述：     获取群组信息
     * @param id 群id
     */
    public SIXmppGroupInfo getGroupInfo(String id) {
        // Returns null when the group is not stored. When the member query returns null, the group
        // comes back without members added.
        SIXmppGroupInfo group = IMDataManager.getInstance().getGroupById(id);
        if(group == null)
            return null;
        List<SIXmppGroupMember> members = IMDataManager.getInstance().getGroupMembers(id);

        if (members == null) {
            return group;
        } else {
            for (SIXmppGroupMember member : members) {
                group.addMember(member);
            }
        }
        return group;
    }

    /**
     * 描述：     修改群组名称
     * @param group
     * @param groupName 新群名称
     */
    public NetInterfaceStatusDataStruct renameGroup(SIXmppGroupInfo group, String groupName) {
        // The server is asked first, and nothing local changes unless the call succeeds.
        NetInterfaceStatusDataStruct st = netIf.updateImGroup(group.groupid, groupName);
        if (st.isSuccess()) {
            group.name = groupName;
            // Pinyin must be regenerated after the name changes, because the stored row and the
            // callback both take group.pinyin.
            group.genPinyin();

            IMDataManager.getInstance().setGroupName(group.groupid, groupName, group.pinyin);
            notifyGroupRenamed(group.groupid, groupName, group.pinyin);
        }
        return st;
    }

    /**
     * 描述：     删除组员
     * @param group
     * @param memberid
     */
    public NetInterfaceStatusDataStruct removeMember(SIXmppGroupInfo group, String memberid) {
        // Wraps the single id in a list so the batch path is used.
        ArrayList<String> members = new ArrayList<String>();
        members.add(memberid);
        return removeMembers(group, members);
    }

    /**
     * 描述：     删除组员
     * @param group
     * @param members
     */
    public NetInterfaceStatusDataStruct removeMembers(SIXmppGroupInfo group, List<String> members) {
        // Success is tested here as status "0" rather than isSuccess. On success the current user
        // is reported as the one who removed the members.
        NetInterfaceStatusDataStruct st = netIf.removeImGroupMember(group.groupid, members);
        if("0".equals(st.getStatus())){
            onMembersRemoved(group, members, OnconSDK.getCurrentUUID());
        }
        return st;
    }

    /**
     * 描述：     本地更新群名称
     * @param groupId
     * @param newName
     */
    public void updateGroupName(String groupId, String newName){
        // Changes only local data, and only for a valid stored group. An unchanged name returns
        // early, so listeners get no duplicate rename. A null newName throws inside the try and is
        // only logged.
        try{
            SIXmppGroupInfo group = IMDataManager.getInstance().getValidGroupById(groupId);
            if(group != null && !newName.equals(group.name)){
                group.name = newName;
                group.genPinyin();
                IMDataManager.getInstance().setGroupName(groupId, newName, group.pinyin);
                notifyGroupRenamed(groupId, newName, group.pinyin);
            }
        } catch(Exception e){
            Log.e(e);
        }
    }

    /*****
     * 功能描述：有组员被删除了，更新下内存，统一处理删除人与被删除人的UI状态
     *
     * @param group
     * @param members
     * @param deleter
     */
    public void onMembersRemoved(SIXmppGroupInfo group, List<String> members, String deleter){
        // Only members that setMemberStatusRemove returns (non-null) are reported to listeners,
        // but every id in members is passed to kickGroupMembers.
        List<SIXmppGroupMember> deletedMems = new ArrayList<SIXmppGroupMember>();
        for(String m : members) {
            SIXmppGroupMember mem = group.setMemberStatusRemove(m);
            if(mem != null){
                deletedMems.add(mem);
            }
        }
        // The name derived from members is rebuilt after the removal and then stored, so groups
        // without an explicit name show the remaining members.
        group.genNameByMem();
        group.genPinyinByMem();
        IMDataManager.getInstance().kickGroupMembers(group.groupid, members);
        IMDataManager.getInstance().setGroupNameByMem(group.groupid, group.nameByMem, group.pinyinByMem);
        notifyMembersRemoved(group.groupid,  deletedMems, deleter);
    }

    /**
     * 描述：     主动加人
     * @param addedMembers
     */
    public NetInterfaceStatusDataStruct addMembers(SIXmppGroupInfo group, List<SIXmppGroupMember> addedMembers, String speaker) {
        // With no members to add there is no network call, and the preset status "1" is returned.
        NetInterfaceStatusDataStruct st = new NetInterfaceStatusDataStruct();
        st.setStatus("1");
        if (addedMembers == null || addedMembers.size() == 0) {
        } else {
            st = netIf.addImGroupMember(group.groupid, addedMembers,speaker);
            //添加到内存及数据库中
            if (st.isSuccess()) {
                for (SIXmppGroupMember member : addedMembers) {
                    group.addMember(member);
                }
                group.genNameByMem();
                group.genPinyinByMem();

                // These three empty lists are passed to addGroupMembers. Only addMembers2 is read
                // afterward, and listeners are told only when it is non-empty, with the current
                // user as inviter.
                List<SIXmppGroupMember> addMembers2 = new ArrayList<SIXmppGroupMember>();
                ArrayList<SIXmppGroupMember> reAddMembers = new ArrayList<SIXmppGroupMember>();
                ArrayList<SIXmppGroupMember> updateRoleTypeMembers = new ArrayList<SIXmppGroupMember>();
                long currentTime = System.currentTimeMillis();
                IMDataManager.getInstance().addGroupMembers(group.groupid, addedMembers, addMembers2, reAddMembers, updateRoleTypeMembers, currentTime);
                IMDataManager.getInstance().setGroupNameByMem(group.groupid, group.nameByMem, group.pinyinByMem);
                if(addMembers2.size() > 0)
                    notifyMembersJoined(group, addMembers2, OnconSDK.getCurrentUUID());
            }
        }
        return st;
    }



    /**
     * 描述：     创建群
     * @param group
     */
    public NetInterfaceStatusDataStruct createGroup(SIXmppGroupInfo group) {
        // If an exception occurs before netIf returns, this empty struct is what the caller
        // receives.
        NetInterfaceStatusDataStruct st = new NetInterfaceStatusDataStruct();
        try {
            List<SIXmppGroupMember> members = new ArrayList<SIXmppGroupMember>();
            members.addAll(group.members.values());
            st = netIf.createImGroup(members, group.name, group.roomType, group.headText, group.headColor);
            // A String extension is taken as the new group id. Any other reply leaves the group
            // unsaved locally.
            if (st.isSuccess() && st.getExtension() instanceof String) {
                group.groupid = (String) st.getExtension();
                // st is replaced here, so the status returned to the caller is the status of the
                // member query, not of the creation. The query asks for page 1 with a size of
                // 100000.
                st = netIf.queryImGroupMemberList(group.groupid, 1, 100000);
                if (st.isSuccess() && st.getExtension() instanceof Map<?, ?>) {
                    Map<String, SIXmppGroupMember> members2 = (Map<String, SIXmppGroupMember>) st.getExtension();
                    group.refreshMembers(members2);
                    // With no given name, the name and pinyin are derived from the members.
                    // Otherwise only the given name's pinyin is generated.
                    if(TextUtils.isEmpty(group.name)){
                        group.genNameByMem();
                        group.genPinyinByMem();
                    } else {
                        group.genPinyin();
                    }

                    long currentTime = System.currentTimeMillis();
                    IMDataManager.getInstance().refreshGroupMembers(group.groupid, group.getMembers(), currentTime);
                }
                // insertGroup runs even when the member query failed. A count above 0 is reported
                // as a newly joined group, and a count of exactly 0 as a member query. Any other
                // count sends no callback.
                int count = IMDataManager.getInstance().insertGroup(group, false, true);
                Log.d("createImGroup.count:"+count);
                if(count > 0){
                    notifyJoinNewGroup(group);
                } else if(count == 0){
                    notifyMemberQuery(group);
                }
            }

        } catch (Exception e) {
            Log.e(e);
        }
        return st;
    }

    /**
     * Success means status "0". The stored group is marked NotInByLeave, and the caller's mem is
     * passed to listeners unchanged.
     */
    public NetInterfaceStatusDataStruct leaveGroup(SIXmppGroupInfo group, SIXmppGroupMember mem) {
        NetInterfaceStatusDataStruct st = netIf.leaveImGroup(group.groupid);
        if ("0".equals(st.getStatus())) {
            IMDataManager.getInstance().deleteGroupWithStatus(group.groupid, SIXmppGroupMember.Status.NotInByLeave, System.currentTimeMillis());
            notifyLeaveGroup(group.groupid, group.getName(), mem);
        }
        return st;
    }

    /**
     * Hands ownership to newOwnerUuid while leaving. The current user's member object is read from
     * the in-memory group before the stored group is marked left, so listeners still receive it.
     */
    public NetInterfaceStatusDataStruct leaveGroupWithOwner(SIXmppGroupInfo group, String newOwnerUuid) {
        NetInterfaceStatusDataStruct st = netIf.leaveImGroupWithOwner(group.groupid, newOwnerUuid);
        if (st.isSuccess()) {
            SIXmppGroupMember mem = group.getMember(OnconSDK.getCurrentUUID());
            IMDataManager.getInstance().deleteGroupWithStatus(group.groupid, SIXmppGroupMember.Status.NotInByLeave, System.currentTimeMillis());
            notifyLeaveGroup(group.groupid, group.getName(), mem);
        }
        return st;
    }



    /**
     * 描述：     解散群组
     * @param groupid
     */
    public NetInterfaceStatusDataStruct dissolveGroup(String groupid, String name) {
        // st stays null if dissolutionImGroup throws, so callers can get null back.
        NetInterfaceStatusDataStruct st = null;
        try {
            st = netIf.dissolutionImGroup(groupid);
            if ("0".equals(st.getStatus())) {
                IMDataManager.getInstance().deleteGroupWithStatus(groupid, SIXmppGroupMember.Status.NotInByLeave, System.currentTimeMillis());
                notifyGroupDestroyed(groupid, name, OnconSDK.getCurrentUUID());
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return st;
    }

    /**
     * 功能描述：与服务器同步群列表，失败时按需重试
     * @param networkChanged
     */
    public synchronized void syncGroups(boolean networkChanged) {
        // synchronized, so the startSync thread and direct callers never overlap. A retry
        // re-enters under the same lock and sleeps 5 s per attempt while holding it.
        try {
            List<SIXmppGroupInfo> allGroupsNet = new ArrayList<SIXmppGroupInfo>();
            List<SIXmppGroupMember> members = new ArrayList<SIXmppGroupMember>();

            IMDataManager db = IMDataManager.getInstance();
            boolean allsync = false;
            long nowTime = System.currentTimeMillis();
            // currentTime is when all group members were last refreshed; 0 means never.
            long currentTime = ImCore.getInstance().getFreshAllGroupMembersTime();
            long version = ImCore.getInstance().getGroupInfoVersion();
            // A full sync is needed when members were never refreshed, when the last refresh is
            // older than Constants.IM_Message_Offlie_Timeout, or when the stored version is below
            // 2. Otherwise the method returns without contacting the server. After this return
            // allsync is true, so type is "2" and getGroupList is used.
            if(currentTime == 0 //没同步过组成员
                    || nowTime - currentTime > Constants.IM_Message_Offlie_Timeout //超时没同步过组成员
                    || version < 2) {
                allsync = true;
            }

            if(!allsync)
                return;

            String type = (allsync ? "2" : "1");
            List<SIXmppGroupInfo> alldbGroups = null;

            // getGroupList attaches the stored members, which the comparisons below rely on.
            if(allsync)
                alldbGroups = getGroupList();
            else
                alldbGroups = IMDataManager.getInstance().getAllGroups();

            if(alldbGroups == null) {
                alldbGroups = new ArrayList<SIXmppGroupInfo>();
            }
            NetInterfaceStatusDataStruct st = netIf.queryMyImGroupList(type);
            if (st.isSuccess()) {
                // A successful reply resets the retry counter for later failures.
                retryCount = 0;
                // The extension holds the groups and extension2 the members. A reply of another
                // type throws ClassCastException, which the outer catch logs.
                HashMap<String, SIXmppGroupInfo> netGroups = (HashMap<String, SIXmppGroupInfo>) st.getExtension();
                HashMap<String, SIXmppGroupMember> netMembers = (HashMap<String, SIXmppGroupMember>) st.getExtension2();
                if(netGroups != null && netGroups.size() > 0){
                    allGroupsNet.addAll(netGroups.values());
                }
                if(netMembers != null && netMembers.size() > 0){
                    members.addAll(netMembers.values());
                    attachMembers(allGroupsNet, members);
                }

                // First-load path, taken when nothing is stored and the server has groups. Members
                // are stored and the refresh time is updated before the groups are inserted. This
                // path returns before setGroupInfoVersion(2), so the version check above asks for
                // a full sync again next time. When both lists are empty, the loops below do
                // nothing and the version is set.
                if(alldbGroups.size() == 0 && allGroupsNet.size() > 0){
                    for(SIXmppGroupInfo g : allGroupsNet){
                        g.genPinyin();
                        if(allsync){
                            g.genNameByMem();
                            g.genPinyinByMem();
                        }
                    }
                    if(allsync){
                        db.insertGroupMembers(members, nowTime);
                        ImCore.getInstance().updateFreshAllGroupMembersTime();
                    }
                    // 预加载
                    db.getAllGroupMembers();
                    db.getAllValidGroupMembers();
                    db.insertGroups(allGroupsNet, false);
                    notifyAllGroupsQueried();
                    return;
                }

                //找出所有要删除的
                for(SIXmppGroupInfo ogroupdb : alldbGroups) {
                    boolean delete = true;
                    for(SIXmppGroupInfo ogroupnet : allGroupsNet) {
                        if(ogroupdb.groupid.equals(ogroupnet.groupid) && ogroupdb.isInGroup()) {
                            delete = false;
                            break;
                        }
                    }
                    if(delete && ogroupdb.isInGroup()){
                        db.removeFromGroup(ogroupdb.groupid, System.currentTimeMillis());
                        notifyLeaveGroup(ogroupdb.groupid, ogroupdb.name, null);
                    }
                }

                //找出所有回调UI要更新的
                for(SIXmppGroupInfo ogroupnet : allGroupsNet) {
                    boolean nameupdate = false;
                    boolean headupdate = false;
                    boolean find = false;
                    for(SIXmppGroupInfo ogroupdb : alldbGroups) {
                        if(ogroupdb.groupid.equals(ogroupnet.groupid) && ogroupdb.isInGroup()){
                            find = true;
                            if(allsync){
                                ogroupdb.copyMembers(ogroupnet);
                                ogroupdb.genNameByMem();
                                ogroupdb.genPinyinByMem();
                                db.refreshGroupMembers(ogroupnet.groupid, ogroupnet.getMembers(), nowTime);
                            }

                            //群名称
                            if(!TextUtils.equals(ogroupnet.name, ogroupdb.name)) {
                                ogroupdb.name = ogroupnet.name;
                                ogroupdb.genPinyin();
                                nameupdate = true;
                            }
                            //群头像
                            if(!TextUtils.equals(ogroupnet.headText, ogroupdb.headText)){
                                ogroupdb.headText = ogroupnet.headText;
                                ogroupdb.headColor = ogroupnet.headColor;
                                headupdate = true;
                            }
                            ogroupdb.roomType = ogroupnet.roomType;
                            db.insertGroup(ogroupdb, false, allsync);
                            if(nameupdate)
                                notifyGroupRenamed(ogroupdb.groupid, ogroupdb.name, ogroupdb.pinyin);
                            if(headupdate)
                                notifyGroupHeadUpdated(ogroupdb.groupid, ogroupdb.headText, ogroupdb.headColor);
                            break;
                        }
                    }
                    // Runs for a server group with no joined stored match, including one stored as
                    // not joined, so a group that was joined again is written anew. Each insert
                    // has its own try, so a failure on one group does not stop the rest.
                    if(!find){
                        try{
                            SIXmppGroupInfo copyg = new SIXmppGroupInfo();
                            copyg.groupid = ogroupnet.groupid;
                            copyg.name = ogroupnet.name;
                            copyg.headText = ogroupnet.headText;
                            copyg.headColor = ogroupnet.headColor;
                            copyg.roomType = ogroupnet.roomType;
                            copyg.mspaceUrl = ogroupnet.mspaceUrl;
                            copyg.roomTypeKind = ogroupnet.roomTypeKind;
                            copyg.genPinyin();
                            copyg.createTime = ogroupnet.createTime;
                            if(allsync){// 全量更新,此处可以一次性把所有群的组成员信息拿出来
                                copyg.copyMembers(ogroupnet);
                                copyg.genNameByMem();
                                copyg.genPinyinByMem();
                                db.refreshGroupMembers(copyg.groupid, copyg.getMembers(), nowTime);
                            } else { // 增量更新，此处需要单独请求组成员信息
                                // Separate member request per group, page 1 with a size of 10000.
                                // A failed or null reply stores the group without members.
                                NetInterfaceStatusDataStruct st1 = netIf.queryImGroupMemberList(copyg.groupid, 1, 10000);
                                if(st1.isSuccess()){
                                    HashMap<String, SIXmppGroupMember> _members = (HashMap<String, SIXmppGroupMember>) st1.getExtension();
                                    if(_members != null){
                                        copyg.refreshMembers(_members);
                                        copyg.genNameByMem();
                                        copyg.genPinyinByMem();
                                        db.refreshGroupMembers(copyg.groupid, copyg.getMembers(), nowTime);
                                    }
                                }
                            }
                            db.insertGroup(copyg, false, allsync);
                        } catch(Exception e1){
                            Log.e(e1);
                        }
                    }
                }
                // The refresh time and the version 2 mark are set only after every group was
                // processed, so a failure that escapes to the outer catch leaves the next sync a
                // full one.
                if(allsync)
                    ImCore.getInstance().updateFreshAllGroupMembersTime();
                notifyAllGroupsQueried();
                ImCore.getInstance().setGroupInfoVersion(2);
            } else {//无网络或获取失败
                // Only a call with networkChanged true retries, so the startSync path never does.
                // Example with every request failing: counts 1, 2 and 3 each trigger a new call
                // after 5 s. On the fourth failure the count is not below 3, so it resets to 0
                // after four requests and about 20 s of sleeping.
                if(networkChanged){
                    Thread.sleep(5000);
                    if(retryCount < MAX_RETRY_COUNT){
                        retryCount++;
                        syncGroups(networkChanged);
                    } else {
                        retryCount = 0;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }


    /*********** 以下回调代码区段 ************/

    public static void notifyJoinNewGroup(SIXmppGroupInfo info) {
        // Each notify method copies the listener list first, so changes to the list while
        // callbacks run do not disturb the loop. Null entries are skipped. An exception from a
        // listener ends the loop and is discarded, so later listeners in that round are not
        // called.
        ArrayList<GroupListener> array = ListenerManager.getInstance().getSendListeners();
        if (array != null) {
            try {
                ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();
                sendListeners.addAll(array);
                for (GroupListener sendListener : sendListeners) {
                    if (sendListener != null) {
                        sendListener.joinNewGroup(info);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sent by syncGroups, refreshGroupHead and setGroupHead after the stored head is written.
     */
    public static void notifyGroupHeadUpdated(String groupId, String headText, String headColor) {
        ArrayList<GroupListener> array = ListenerManager.getInstance().getSendListeners();
        if (array != null) {
            try {
                ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();
                sendListeners.addAll(array);
                for (GroupListener sendListener : sendListeners) {
                    if (sendListener != null) {
                        sendListener.updHead(groupId, headText, headColor);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The member list is whatever the caller passes; addMembers passes only the members that
     * addGroupMembers placed in addMembers2.
     */
    public static void notifyMembersJoined(SIXmppGroupInfo info, List<SIXmppGroupMember> reAddMembers, String inviter) {
        ArrayList<GroupListener> array = ListenerManager.getInstance().getSendListeners();
        if (array != null) {
            try {
                ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();
                sendListeners.addAll(array);
                for (GroupListener sendListener : sendListeners) {
                    if (sendListener != null) {
                        sendListener.joinMember(info, reAddMembers, inviter);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * member may be null, as syncGroups sends when the server no longer lists the group.
     */
    public static void notifyLeaveGroup(String groupid, String groupName, SIXmppGroupMember member) {
        ArrayList<GroupListener> array = ListenerManager.getInstance().getSendListeners();
        if (array != null) {
            try {
                ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();
                sendListeners.addAll(array);
                for (GroupListener sendListener : sendListeners) {
                    if (sendListener != null) {
                        sendListener.leaveGroup(groupid, groupName, member);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Used both for dissolving a group on the server and for markGroupLeft. doer is the user who
     * caused it.
     */
    public static void notifyGroupDestroyed(String groupid, String groupName, String doer) {
        ArrayList<GroupListener> array = ListenerManager.getInstance().getSendListeners();
        if (array != null) {
            try {
                ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();
                sendListeners.addAll(array);
                for (GroupListener sendListener : sendListeners) {
                    if (sendListener != null) {
                        sendListener.destroyGroup(groupid, groupName, doer);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * members holds only the members actually found in the group, not every requested id.
     */
    public static void notifyMembersRemoved(String groupid, List<SIXmppGroupMember> members, String doer) {
        ArrayList<GroupListener> array = ListenerManager.getInstance().getSendListeners();
        if (array != null) {
            try {
                ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();
                sendListeners.addAll(array);
                for (GroupListener sendListener : sendListeners) {
                    if (sendListener != null) {
                        sendListener.removeMember(groupid, members, doer);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sent once per successful sync, after all the per-group callbacks.
     */
    public static void notifyAllGroupsQueried() {
        ArrayList<GroupListener> array = ListenerManager.getInstance().getSendListeners();
        if (array != null) {
            try {
                ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();
                sendListeners.addAll(array);
                for (GroupListener sendListener : sendListeners) {
                    if (sendListener != null) {
                        sendListener.queryAllGroups();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * createGroup sends this instead of joinNewGroup when insertGroup reports a count of 0.
     */
    public static void notifyMemberQuery(SIXmppGroupInfo info) {
        ArrayList<GroupListener> array = ListenerManager.getInstance().getSendListeners();
        if (array != null) {
            try {
                ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();
                sendListeners.addAll(array);
                for (GroupListener sendListener : sendListeners) {
                    if (sendListener != null) {
                        sendListener.queryMember(info);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sent by addMember, addManager and addOwner after the stored role changes.
     */
    public static void notifyRoleUpdated(String groupId, String jid, SIXmppGroupMember.RoleType role) {
        ArrayList<GroupListener> array = ListenerManager.getInstance().getSendListeners();
        if (array != null) {
            try {
                ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();
                sendListeners.addAll(array);
                for (GroupListener sendListener : sendListeners) {
                    if (sendListener != null) {
                        sendListener.updRoleType(groupId, jid, role);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Passes groupid to delThread on each listener.
     */
    public static void notifyGroupDeleted(String groupid) {
        ArrayList<GroupListener> array = ListenerManager.getInstance().getSendListeners();
        if (array != null) {
            try {
                ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();
                sendListeners.addAll(array);
                for (GroupListener sendListener : sendListeners) {
                    if (sendListener != null) {
                        sendListener.delThread(groupid);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * pinyin must already match groupName, so callers regenerate it before notifying.
     */
    public static void notifyGroupRenamed(String groupid, String groupName, String pinyin) {
        ArrayList<GroupListener> array = ListenerManager.getInstance().getSendListeners();
        if (array != null) {
            try {
                ArrayList<GroupListener> sendListeners = new ArrayList<GroupListener>();
                sendListeners.addAll(array);
                for (GroupListener sendListener : sendListeners) {
                    if (sendListener != null) {
                        sendListener.updGroupName(groupid, groupName, pinyin);
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Updates only the stored head and listeners, not any in-memory group object. The store is
     * keyed by the groupId argument, while listeners receive the id from the server reply. A
     * failed call, or an extension of another type, changes nothing.
     */
    public void refreshGroupHead(final String groupId) {
        NetInterfaceStatusDataStruct st = netIf.queryImGroupDetail(groupId);
        if (st.isSuccess()) {
            if (st.getExtension() instanceof SIXmppGroupInfo) {
                SIXmppGroupInfo ginfo = (SIXmppGroupInfo) st.getExtension();
                IMDataManager.getInstance().setGroupHead(groupId, ginfo.headText, ginfo.headColor);
                notifyGroupHeadUpdated(ginfo.groupid, ginfo.headText, ginfo.headColor);
            }
        }
    }

    /**
     * A failed call changes nothing locally; the returned status is its only effect.
     */
    public NetInterfaceStatusDataStruct setGroupHead(SIXmppGroupInfo group, String headText, String headColor) {
        // headText and headColor are set in memory, in the database and in the callback only
        // after the server accepts them.
        NetInterfaceStatusDataStruct st = netIf.setGroupAvatar(group.groupid, headText, headColor);
        if (st.isSuccess()) {
            group.headText = headText;
            group.headColor = headColor;
            IMDataManager.getInstance().setGroupHead(group.groupid, headText, headColor);
            notifyGroupHeadUpdated(group.groupid, headText, headColor);
        }
        return st;
    }

    /**
     * Changes only local data. The group is stored as NotInByLeave at the supplied time, and
     * listeners get a destroy event with doer. If the store call throws, result stays false.
     */
    public boolean markGroupLeft(SIXmppGroupInfo group, String doer, long time) {
        boolean result = false;
        try {
            // Returns true only when the group was joined and was marked left.
            if(group != null && group.isInGroup()){
                IMDataManager.getInstance().deleteGroupWithStatus(group.groupid, SIXmppGroupMember.Status.NotInByLeave, time);
                notifyGroupDestroyed(group.groupid, group.getName(), doer);
                result = true;
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return result;
    }

    /**
     * Sets an existing member's role to Member in memory, in the store and for listeners. It does
     * nothing for a null or unjoined group or an empty jid.
     */
    public void addMember(SIXmppGroupInfo group, String jid) {
        try {
            if(group != null && group.isInGroup() && !TextUtils.isEmpty(jid)){
                group.setMember(jid);
                IMDataManager.getInstance().setGroupMemberRole(group.groupid, jid, SIXmppGroupMember.RoleType.Member);
                notifyRoleUpdated(group.groupid, jid, SIXmppGroupMember.RoleType.Member);
            }
        } catch(Exception e){
            Log.e(e);
        }
    }
    /**
     * Same flow as addMember, with the Manager role.
     */
    public void addManager(SIXmppGroupInfo group, String jid) {
        try {
            if(group != null && group.isInGroup() && !TextUtils.isEmpty(jid)){
                group.setManager(jid);
                IMDataManager.getInstance().setGroupMemberRole(group.groupid, jid, SIXmppGroupMember.RoleType.Manager);
                notifyRoleUpdated(group.groupid, jid, SIXmppGroupMember.RoleType.Manager);
            }
        } catch(Exception e){
            Log.e(e);
        }
    }
    /**
     * Same flow as addMember, with the role RoleType.Ower.
     */
    public void addOwner(SIXmppGroupInfo group, String jid) {
        try {
            if(group != null && group.isInGroup() && !TextUtils.isEmpty(jid)){
                group.setOwner(jid);
                IMDataManager.getInstance().setGroupMemberRole(group.groupid, jid, SIXmppGroupMember.RoleType.Ower);
                notifyRoleUpdated(group.groupid, jid, SIXmppGroupMember.RoleType.Ower);
            }
        } catch(Exception e){
            Log.e(e);
        }
    }
}
