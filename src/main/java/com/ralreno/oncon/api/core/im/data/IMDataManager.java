/*
 * Wraps a per-user IM database helper in one process-wide instance, so callers can read and write
 * messages, threads, groups, group members, @-mention sign records, merged messages and
 * notification settings without handling the helper themselves. Most public methods fetch the
 * helper through getHelper, forward their arguments to it and return its result. getHelper opens
 * the helper on first use from the core context and the connection's current user name. When no
 * helper can be opened, the call is skipped and a fixed fallback is returned: null, an empty list
 * or string, 0, -1 or false, depending on the method. initDb, close and clearCacheData control the
 * helper's lifetime, and initDb also switches to another user's database when a different name
 * arrives.
 */
package com.ralreno.oncon.api.core.im.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.MD5Util;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.api.MessageQuery;
import com.ralreno.oncon.api.MsgSetting;
import com.ralreno.oncon.api.RoomTypeKind;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.ImCore;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.app.im.data.message.AtSignStatusMember;
import com.ralreno.oncon.app.im.data.message.MessageNotifySetting;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息数据对外操作类
 */
public class IMDataManager {

    /**
     * The one shared instance. It is volatile so that the double-checked creation in getInstance
     * gives other threads a fully built object.
     */
    private static volatile IMDataManager instance=null;
    /**
     * Guards both singleton creation and the helper open and switch steps in initDb, so those
     * steps never run at the same time.
     */
    private static final   Object 	instanceLock = new Object();
    /**
     * Helper for the current user's database. It is null until initDb succeeds and again after
     * close, and getHelper checks it on every data call.
     */
    private IMDataDBHelper dbHelper =null;
    /**
     * The plain name last stored by initDb, never its MD5 form. It is passed to the message
     * queries, and initDb compares new names against it to detect a user switch.
     */
    private String userName;
    private IMDataManager(){

    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * locked re-check stops two threads that both saw null from building two instances.
     */
    public static IMDataManager getInstance(){
        if(instance==null){
            synchronized(instanceLock) {
                if(instance==null){
                    instance=new IMDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * Opens the helper only when none is held, using the core context and the connection's current
     * user name; if either is missing it returns null and the caller uses its fallback. A helper
     * that is already open is returned unchanged even if the connection's user has changed since,
     * so a switch needs close or initDb first.
     */
    private IMDataDBHelper getHelper(){
        if(dbHelper==null){
            Context context=ImCore.getInstance().getContext();
            String username=ConnectionManager.getInstance().getUsername();
            if(context!=null&&!TextUtils.isEmpty(username)){
                initDb(context,username);
            }
        }
        return dbHelper;
    }

    /** Closes the open user's database, so that the next access opens the logged-in user's. */
    public void clearCacheData(){
        close();
    }

    /**
     * True only while a helper object is held; it says nothing about the state of the database
     * file behind it.
     */
    public boolean isOpen(){
        return dbHelper!=null;
    }

    /**
     * A failure while closing is logged and the field is still cleared, so the next getHelper call
     * opens a fresh helper.
     */
    public void close(){
        if(dbHelper!=null){
            try{
                dbHelper.close();
            }catch(Throwable e){
                Log.e(e);
            }
            dbHelper = null;
        }
    }

    /**
     * Marks one message as read; without a database the call does nothing and reports nothing.
     */
    public void setMessageReaded(String threadId,String msgId){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageStatusReaded(threadId,msgId);
    }

    /**
     * Passes the stored plain user name to the query. Any exception from the query is logged and
     * becomes null, the same result as when no database is open.
     */
    public SIXmppMessage getMessageById(String threadId,String msgId){
        IMDataDBHelper db=getHelper();
        if (db!=null){
            try {
                return db.queryMessageOfThreadById(threadId,msgId,this.userName);
            } catch (Exception e) {
                Log.e(e);
            }
        }
        return null;
    }

    /**
     * Takes the message id first and the thread id second; deleteMessages further down takes the
     * thread id first.
     */
    public void deleteMessage(String msgId,String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.deleteMessage(msgId,threadId);
    }

    public void deleteAllThreadsExceptMsgs(){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.deleteAllThreadsExceptMsgs();
    }

    /**
     * Returns null, not an empty list, when no database is open, so callers must check for null.
     * The valid-only variant below calls a separate helper query.
     */
    public ArrayList<SIXmppGroupInfo> getAllGroups(){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.group_queryAll();
        return null;
    }

    public ArrayList<SIXmppGroupInfo> getAllValidGroups(){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.group_queryAllValid();
        return null;
    }
    /**
     * Uses the same null fallback as the group lists above; the valid-only variant calls its own
     * helper query.
     */
    public ArrayList<SIXmppGroupMember> getAllGroupMembers(){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.group_queryAllMembers();
        return null;
    }
    public ArrayList<SIXmppGroupMember> getAllValidGroupMembers(){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.group_queryAllMembersValid();
        return null;
    }

    public void deleteAllGroups(){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.group_deleteAllGroups();
    }
    public ArrayList<MsgSetting> getAllP2p(){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.p2p_query_all();
        return null;
    }
    public void clearSendingMsg(){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.clearSendingMsg();
    }
    /**
     * Sends the stored plain user name along with the thread id; returns null without a database.
     */
    public ArrayList<SIXmppMessage> getSendErrorMessages(String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.queryAllSendErrorMsgOfThread(threadId,this.userName);
        return null;
    }



    /**
     * Returns 0 without a database, and a caller cannot tell that apart from a thread with no
     * messages.
     */
    public int getMsgCount(String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.queryMsgCount(threadId);
        return 0;
    }
    /**
     * Unlike most list getters here, it returns a new empty list rather than null when no database
     * is open.
     */
    public List<SIXmppMessage> getFileMessages(String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.queryAllFileMessage(threadId, this.userName);
        return new ArrayList<SIXmppMessage>();
    }

    /**
     * Returns the helper's result, or -1 when no database is open.
     */
    public int deleteGroup(String groupId){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.deleteGroup(groupId);
        return -1;
    }
    public void deleteMembersSignByThreadId(String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.deleteMembersSignByThreadId(threadId);
    }
    /**
     * Returns 0 when no database is open.
     */
    public int getTotalUnsignedCount(String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.getTotalUnsignedCount(threadId);
        return 0;
    }


    /**
     * Returns an empty string, not null, when no database is open.
     */
    public String getLastedMsgQueryTime(String threadId) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.getLastedMsgQueryTime(threadId);
        return "";
    }

    public void clearMyAtSign(String threadId) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.clearMyAtSign(threadId);
    }

    public void clearThreadMsgRecord(String thread) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.clearThreadMsgRecord(thread);
    }

    /**
     * Reads the stored last-message text of a thread, or null without a database;
     * saveThreadLastMessage and deleteThreadLastMessage act on the same value.
     */
    public String getThreadLastMessage(String thread) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.getThreadLastMessage(thread);
        return null;
    }

    public void deleteThreadLastMessage(String thread) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.deleteThreadLastMessage(thread);
    }

    public void updateThread(String thread, String name, SIXmppThreadInfo.Type roomTypeCode) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateThread(thread, name,roomTypeCode);
    }

    /**
     * Page-based read that passes the stored user name; returns null without a database, while
     * getMessagesByLimit returns an empty list in that case.
     */
    public ArrayList<SIXmppMessage> getMessagesByPage(String thread, final int page) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.queryMsgByPage(thread,this.userName,page);
        return null;
    }

    /**
     * Returns -1 without a database, like deleteGroup.
     */
    public int deleteThread(String id) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.deleteThread(id);
        return -1;
    }

    /**
     * Returns the helper's list of strings for the time-bound deletion, or null without a
     * database.
     */
    public ArrayList<String> deleteAllThreadsMessageByTime(String lowToTime) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.deleteAllThreadsMessageByTime(lowToTime);
        return null;
    }

    public ArrayList<SIXmppGroupMember> getGroupMembers(String groupId) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.group_queryAllMembers(groupId);
        return null;
    }


    /**
     * getGroupById and getValidGroupById call different helper queries, and both return null
     * without a database.
     */
    public SIXmppGroupInfo getGroupById(String id) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.getGroupById(id);
        return null;
    }
    public SIXmppGroupInfo getValidGroupById(String id) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.getGroupValidById(id);
        return null;
    }

    /**
     * Per-peer settings for one id, or null without a database.
     */
    public MsgSetting getP2p(String uuid){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.p2p_query(uuid);
        return null;
    }

    /**
     * Starts from an empty list so that the no-database case returns an empty list, not null. With
     * a database, the list comes from the helper's single-argument updateSendMsgReaded.
     */
    public ArrayList<SIXmppMessage> getReadedSendMessages(String threadId){
        ArrayList<SIXmppMessage> list=new ArrayList<>();
        IMDataDBHelper db=getHelper();
        if (db!=null){
            list=db.updateSendMsgReaded(threadId);
        }
        return list;
    }

    /**
     * Same pattern as above: empty list without a database, otherwise the result of the helper's
     * single-argument updateRecvMsgView.
     */
    public ArrayList<SIXmppMessage> getViewedRecvMessages(String threadId){
        ArrayList<SIXmppMessage> list=new ArrayList<>();
        IMDataDBHelper db=getHelper();
        if (db!=null){
            list=db.updateRecvMsgView(threadId);
        }
        return list;
    }

    /**
     * Calls the one-argument updNewMsgCount and returns its int, or 0 without a database;
     * setNewMsgCount below calls the two-argument form instead.
     */
    public int updateNewMsgCount(String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null){
            return db.updNewMsgCount(threadId);
        }
        return 0;
    }

    /**
     * Returns null without a database; setNoDisturbChats and setNoDisturbChat write through the
     * same helper.
     */
    public List<MessageQuery> getNoDisturbChats(){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.findChatNodisturb();
        return null;
    }
    public MessageNotifySetting getPushNotifySettings() {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.getPushNotifySettings();
        return null;
    }

    public void setMessageContentIsNone(String thread,String id) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.setMessageContentIsNone(thread,id);
    }

    public void saveThreadLastMessage(String thread, String message) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.saveThreadLastMessage(thread,message);
    }
    public void updateThreadDisturbStatus(String thread,String disturb){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateThreadDisturbStatus(thread, disturb);
    }

    public void updateGroupDisturbStatus(String gid,String disturb){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateGroupDisturbStatus(gid, disturb);
    }

    /**
     * Reads the locally stored member ids for an @-all message; saveAtAllMsgMembersId writes them.
     * Returns null without a database.
     */
    public List<String> getAtAllMsgMembersId(String threadId,String msgId){
        IMDataDBHelper db=getHelper();
        if (db!=null) return db.getAtAllMsgMembersIdFromLocal(threadId,msgId);
        return null;
    }

    public void updateThreadAtStatus(String threadId,int atStatus) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateThreadAtStatus(threadId, atStatus);
    }

    public ArrayList<SIXmppThreadInfo> getAllThreads(){
        IMDataDBHelper db=getHelper();
        if (db!=null) return db.queryAllThreads();
        return null;
    }

    /**
     * Passes the caller's user id, not the stored name; returns null without a database.
     */
    public List<String> getThreadUnsignedAtMessage(String thread, String userId) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.getThreadUnsignedAtMessage(thread,userId);
        return null;
    }

    public void updateMessageArrived(final String threadId,final String msgId){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageStatusArrived(threadId,msgId);
    }

    /**
     * Returns 0 when no database is open.
     */
    public int getAllThreadsMessageCount(){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.queryAllThreadsMessageCount();
        return 0;
    }

    public void deleteAllThreads(){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.deleteAllThreads();
    }

    public   SIXmppGroupMember getGroupMember(String groupId,String userId){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.getGroupMemberById(groupId,userId);
        return null;
    }

    /**
     * The user name here comes from the caller, not from the stored field, and selects the
     * two-argument updateSendMsgReaded overload. Returns an empty list without a database.
     */
    public List<SIXmppMessage> getReadedSendMessagesOfThread(String userName,String threadId){
        List<SIXmppMessage> list=new ArrayList<SIXmppMessage>();
        IMDataDBHelper db=getHelper();
        if (db!=null)list=db.updateSendMsgReaded(userName,threadId);
        return list;
    }

    /**
     * Like the method above, it uses the caller's user name with the two-argument
     * updateRecvMsgView overload and returns an empty list without a database.
     */
    public   ArrayList<SIXmppMessage> getViewedRecvMessagesOfThread(String userName,String threadId){
        ArrayList<SIXmppMessage> list=new ArrayList<SIXmppMessage>();
        IMDataDBHelper db=getHelper();
        if (db!=null){
            list=db.updateRecvMsgView(userName,threadId);
        }
        return list;
    }

    public void updateMessageClicked(String msgId,String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageClicked(msgId,threadId);
    }

    /**
     * Uses the two-argument queryMsgCount overload with a caller-given id, whereas getMsgCount
     * uses the one-argument form; returns 0 without a database.
     */
    public int getMsgCountOfThread(String onconId,String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.queryMsgCount(onconId,threadId);
        return 0;
    }

    /**
     * Passes the stored user name with the search key; returns an empty list when no database is
     * open.
     */
    public List<SIXmppMessage> searchFileMessages(String key,String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.searchFileMsgs(key,threadId,userName);
        return new ArrayList<SIXmppMessage>();
    }

    /**
     * Returns 0 without a database.
     */
    public int getMembersSignCount(String threadId,String msgId){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.queryCountOfMembersSign(threadId,msgId);
        return 0;
    }


    public void deleteMembersSignByMsgId(String threadId,String msgId) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.deleteMembersSignByMsgId(threadId,msgId);
    }

    public void updateMessageSended(final String threadId,final String msgId){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageStatusSended(threadId,msgId);
    }

    public SIXmppThreadInfo getThread(String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.queryThread(threadId);
        return null;
    }


    /**
     * Returns an empty list without a database; otherwise the list comes from the helper's
     * updateSendMsgArrived.
     */
    public List<SIXmppMessage> getSendMessagesArrived(String threadId,String msgId){
        List<SIXmppMessage> list=new ArrayList<SIXmppMessage>();
        IMDataDBHelper db=getHelper();
        if(db!=null){
            list=db.updateSendMsgArrived(threadId,msgId);
        }
        return list;
    }

    /**
     * Returns the helper's resulting message, or null without a database; repealMessage further
     * down calls a different helper method that also takes a time.
     */
    public SIXmppMessage withdrawMessage(String myId,String msgId){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.withdrawMessage(myId, msgId);
        return null;
    }

    public List<RoomTypeKind> getRoomTypes(){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.getRoomTypeKind();
        return null;
    }



    /**
     * Opens the helper for a user, or switches to that user's database when the name differs from
     * the stored one; a null context or name is ignored. Example: with nothing open, initDb(c,
     * "u1") builds a helper for u1. A later initDb(c, "u1") does nothing, and initDb(c, "u2")
     * closes u1's helper and builds one for u2.
     */
    public void initDb(Context context,String userName){
        if (context == null || userName == null) {
            return;
        }
        // First open: the helper is built from the user name, hashed when IS_DB_KEY_ENC is set.
        if (dbHelper == null) {
            try {
                synchronized(instanceLock) {
                    // Re-check under the lock so that two threads that both saw null build only
                    // one helper.
                    if (dbHelper == null) {
                        Log.d("IMDataDB init  1:" + userName);
                        if(Constants.IS_DB_KEY_ENC){
                            dbHelper = new IMDataDBHelper(context, MD5Util.getMD5(userName));
                        }else {
                            dbHelper =new IMDataDBHelper(context,userName);
                        }
                        // Stores the plain name even when the helper was given the hash, so later
                        // comparisons and queries use the unhashed name.
                        this.userName = userName;
                    }
                }
            } catch (Throwable e) {
                // A failed build is logged and not rethrown; the helper stays null, so the next
                // getHelper call tries again.
                Log.e(e);
            }
        } else if (this.userName != null && !userName.equals(this.userName)) {
            // Reached only when a helper is open and the stored name is known and different; with
            // a null stored name, no switch happens.
            try {
                synchronized(instanceLock) {
                    // Re-check under the lock, because another thread may have switched users
                    // between the unlocked test and taking the lock.
                    if(this.userName!=null && !userName.equals(this.userName)){
                        // The previous user's helper is closed before the new one is built.
                        dbHelper.close();
                        Log.d("IMDataDB init  1:" + userName  + ":" + this.userName);
                        // With IS_DB_KEY_ENC set, this branch builds the helper from the MD5 of
                        // the name, the same as the first-open branch above.
                        if(Constants.IS_DB_KEY_ENC){
                            dbHelper = new IMDataDBHelper(context, MD5Util.getMD5(userName));
                        }else {
                            dbHelper = new IMDataDBHelper(context, userName);
                        }
                        // The new name is recorded only after the new helper has been created.
                        this.userName = userName;
                    }
                }
            } catch (Throwable e) {
                // Errors during the switch are logged only, so the caller gets no return value or
                // exception that shows the outcome.
                Log.e(e);
            }
        }
    }

    /**
     * Reads up to pageSize messages with the stored user name; returns null without a database.
     */
    public ArrayList<SIXmppMessage> getMessagesOfThread(String threadId, int pageSize){
        IMDataDBHelper db=getHelper();
        if (db!=null) return  db.queryAllMessageOfThread(threadId,pageSize,this.userName);
        return null;
    }

    public SIXmppMessage getFirstMessage(String threadId){
        IMDataDBHelper db=getHelper();
        if (db!=null) return  db.getFirstMsgById(threadId,this.userName);
        return null;
    }

    /**
     * Writes the content field; updateMessageDeContent below writes a separate de-content field
     * through its own helper call.
     */
    public void updateMessageContent(String msgId,String threadId,String content){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageContent(msgId,threadId,content);
    }
    public void updateMessageDeContent(String msgId,String threadId,String deContent){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageDeContent(msgId,threadId,deContent);
    }

    /**
     * Returns the helper's map for the given user, thread and message, or null without a database.
     */
    public Map<String,String> getMembersAtMsgSignStatus(final  String userId,final  String threadId,final String msgId){
        IMDataDBHelper db=getHelper();
        if (db!=null) return db.queryMembersAtMsgSignStatus(userId,threadId,msgId);
        return null;
    }

    public AtSignStatusMember findAtSignMember(final  String threadId,final  String msgId,final String userId){
        IMDataDBHelper db=getHelper();
        if (db!=null) return db.findAtSignMember(threadId,msgId,userId);
        return null;
    }

    /**
     * Checks for a missing database before querying and returns null; updateMergeMessage relies on
     * that null to stop early.
     */
    public String getMergeMessages(String bizId){
        IMDataDBHelper db=getHelper();
        if (db==null)return null;
        return db.queryMergeMessages(bizId);
    }

    public void updateMessageSendTime(String msgId,String threadId,long newTime){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageSendTime(msgId,threadId,newTime);
    }
    /**
     * leaveGroupByUnreg, leaveGroup and kickGroupMember each call a different helper method, and
     * each passes the room version through unchanged.
     */
    public void leaveGroupByUnreg(String gid,String mem,long roomVersion){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.group_leaveMemberByUnreg(gid, mem, roomVersion);
    }

    public void updateMessageLocalExtension(String mid,String thread,String extension){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageLocalExtension(mid, thread, extension);
    }

    public void setGroupHead(String gid,String headText,String headColor){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.group_setHead(gid,headText,headColor);
    }

    public void updateMemberNickname(String gid,String mem,String nickname){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMemberNickname(gid,mem,nickname);
    }

    /**
     * Passes the stored user name; returns null without a database.
     */
    public SIXmppMessage getLatestAtMsg(final String threadId) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.getLatestAtMsgById(threadId,this.userName);
        return null;
    }

    public void leaveGroup(String gid,String mem,long roomVersion){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.group_leaveMember(gid, mem, roomVersion);
    }

    public void updateMemberAdvanceName(final String gid,final String mid,final String advanceName){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMemberAdvanceName(gid,mid,advanceName);
    }

    /**
     * Arguments arrive as time then thread but go to the helper as thread then time; keep this
     * swap in step if either signature changes.
     */
    public void updateLastedMsgQueryTime(String lastestMsgTime, String threadId) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateLastedMsgQueryTime(threadId,lastestMsgTime);
    }

    /**
     * Passes the stored user name first, and returns an empty list, not null, without a database.
     */
    public List<SIXmppMessage> getMessagesAfter(String threadId, String msgId, int pageSize,String queryType){
        IMDataDBHelper db=getHelper();
        if (db!=null)  return db.queryThreadMessagesAfterId(this.userName,threadId,msgId, pageSize, queryType);
        return  new ArrayList<SIXmppMessage>();
    }

    /**
     * setNewMsgCount and setNewMsgCountById both call the same two-argument updNewMsgCount.
     */
    public void setNewMsgCount(String threaId,int count){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updNewMsgCount(threaId, count);
    }

    /**
     * True when the helper returns 0 or more; false for a negative result or when no database is
     * open.
     */
    public boolean setGroupNameByMem(String gid,String name,String pinyin){
        IMDataDBHelper db=getHelper();
        if(db!=null)
            if(db.group_setNameByMem(gid, name, pinyin)>=0)
                return true;
        return false;
    }
    /**
     * Follows the same rule: true only for a helper result of 0 or more.
     */
    public boolean setP2pAttributes(String uuid,String key,String value){
        IMDataDBHelper db=getHelper();
        if(db!=null)
            if(db.p2p_setAttributes(uuid, key, value)>=0)
                return true;
        return false;
    }

    public void updateMessageReadids(String readids, String msgId, String threadId) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageReadids(readids, msgId, threadId);
    }

    /**
     * Passes the stored user name; returns null without a database.
     */
    public SIXmppMessage getLatestMsg(final String threadId) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.getLatestMsgById(threadId,this.userName);
        return null;
    }

    public void kickGroupMember(String gid,String mem,long roomVersion){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.group_kickMember(gid, mem, roomVersion);
    }
    public void deleteThreadsLastMessage(List<String> ids){
        IMDataDBHelper db=getHelper();
        if (db!=null) db.deleteThreadsLastMessage(ids);
    }

    /**
     * Forwards the whole member list in one helper call, unlike kickGroupMember, which takes one
     * member and a room version.
     */
    public void kickGroupMembers(final String gid,final List<String> mems){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.group_kickMembers(gid,mems);
    }

    public void saveRoomTypes(List<RoomTypeKind> roomTypeKinds){
        IMDataDBHelper db=getHelper();
        if (db!=null)db.saveRoomTypeKind(roomTypeKinds);
    }

    /**
     * True when the helper returns 0 or more; otherwise false, including when no database is open.
     */
    public boolean setGroupName(String gid,String name,String pinyin){
        IMDataDBHelper db=getHelper();
        if(db!=null)
            if(db.group_setName(gid, name, pinyin)>=0)
                return true;
        return false;
    }

    public void setNoDisturbChats(List<MessageQuery> chats) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.setChatNodisturb(chats);
    }


    /**
     * Returns the helper's result. Without a database it logs the message id and source type and
     * returns false.
     */
    public boolean insertMessage(String threadId, String owner, final SIXmppMessage message, final SIXmppThreadInfo.Type threadType){
        IMDataDBHelper db=getHelper();
        if (db!=null) {
            return db.insertMessage(threadId,owner,message,threadType);
        }else {
            Log.d("msgId:"+message.id+" sourceType:"+message.sourceType+" insert db fail, db is null");
            return false;
        }
    }

    /**
     * Without a database, the thread id and owner are logged and nothing is stored.
     */
    public void insertThread(String threadId, String owner, final SIXmppThreadInfo.Type threadType){
        IMDataDBHelper db=getHelper();
        if (db!=null) {
            db.insertThread(threadId,owner,threadType);
        }else {
            Log.d("onconid:"+threadId+" nickname:"+owner+" insert db fail, db is null");
        }
    }

    /**
     * Returns the helper's resulting message, or null without a database.
     */
    public SIXmppMessage repealMessage(final  String myId,final String messageId,final long repealTime) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.repealMessage(myId,messageId,repealTime);
        return null;
    }

    public void setNewMsgCountById(String threaId, int count) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updNewMsgCount(threaId, count);
    }

    public void updateMessage(String threadId, SIXmppMessage message) {
        IMDataDBHelper db=getHelper();
        if (db!=null){
            db.updateMessage(threadId, message);
        }
    }

    public void updateMessageStatusError(String threadId, String msgId) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageStatusError(threadId,msgId);
    }

    public void updateMessageStatusUnReaded(String threadId, SIXmppMessage sixmppMessage, SIXmppThreadInfo.Type type) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageStatusUnReaded(threadId, sixmppMessage,type);
    }

    /**
     * Returns null without a database, while the other limit- and id-based page reads below return
     * empty lists.
     */
    public ArrayList<SIXmppMessage> getImageMessages(final String threadId) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.queryAllImageMsgOfThread(threadId,this.userName);
        return null;
    }

    /**
     * Passes the stored user name, limit, page and query type; returns an empty list without a
     * database.
     */
    public ArrayList<SIXmppMessage> getMessagesByLimit(String threadId, int limit, int page,String queryType) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.queryMsgByLimit(threadId,this.userName,limit,page,queryType);
        return new ArrayList<SIXmppMessage>();
    }

    /**
     * Mirror of getMessagesAfter: same argument order with the stored user name first, and an
     * empty-list fallback.
     */
    public List<SIXmppMessage> getMessagesBefore(String threadId, String msgId, int pageSize,String msgIdQueryType) {
        IMDataDBHelper db=getHelper();
        if (db!=null)  return db.queryThreadMessagesBeforeId(this.userName,threadId,msgId, pageSize,msgIdQueryType);
        return  new ArrayList<SIXmppMessage>();
    }

    /**
     * Thread id comes first here, and the list goes to the helper's list overload of
     * deleteMessage.
     */
    public void deleteMessages(String threadId, List<String> messageIds) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.deleteMessage(threadId, messageIds);
    }

    public void deleteThreads(List<String> threadIds) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.deleteThreads(threadIds);
    }

    /**
     * Returns -1 when no database is open; both flags pass through unchanged.
     */
    public int insertGroup(SIXmppGroupInfo groupInfo, boolean ifRecover, boolean isNotify) {
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.group_insertGroup(groupInfo, ifRecover,isNotify);
        return -1;
    }

    public void refreshGroupMembers(String groupId, List<SIXmppGroupMember> members, long time) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.group_refreshMembers(groupId, members,time);
    }

    /**
     * All four member lists and the version go to the helper in one call.
     */
    public void addGroupMembers(String groupId, List<SIXmppGroupMember> addMembers, List<SIXmppGroupMember> delMembers, List<SIXmppGroupMember> signoutMembers, List<SIXmppGroupMember> recoverMembers, long version) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.group_addMembers(groupId,addMembers,delMembers,signoutMembers,recoverMembers,version);
    }

    public void insertGroups(List<SIXmppGroupInfo> groups, boolean ifResNameHead) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.insertGroups(groups,ifResNameHead);
    }

    public void insertGroupMembers(List<SIXmppGroupMember> userInfoList, long time) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.insertGroupMembers(userInfoList,time);
    }

    public void deleteGroupWithStatus(String ALSP, SIXmppGroupMember.Status status, long time) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.group_deleteGroup(ALSP, status,time);
    }

    public void removeFromGroup(String groupId, long time) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.group_removeFromGroup(groupId,time);
    }

    /**
     * True when the helper's result is 0 or more; false otherwise or without a database.
     */
    public boolean setGroupMoreAttributes(String ALSP, String key, String value) {
        IMDataDBHelper db=getHelper();
        if(db!=null)
            if(db.groupSetMoreAttributes(ALSP, key, value)>=0)
                return true;

        return false;
    }

    public void setGroupMemberRole(String groupId, String memberId, SIXmppGroupMember.RoleType memberRoleType) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.group_setMemberRole(groupId, memberId,memberRoleType);
    }

    public void updateMessageUrgeStatus(String msgId, String threadId, SIXmppMessage.UrgeStatus status) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.updateMessageUrgeStatus(msgId, threadId,status);
    }

    /**
     * All eight filter and order arguments pass straight to the helper; returns null without a
     * database.
     */
    public ArrayList<SIXmppMessage> queryMessagesByWord(String threadId, final SIXmppThreadInfo.Type type, String keyWord, String beginTime, List<String> filterType, String endTime, String orderType, String orderCond){
        IMDataDBHelper db=getHelper();
        if (db!=null)return db.qryMsgByWord(threadId, type, keyWord, beginTime, filterType, endTime,orderType, orderCond);
        return null;
    }
    public void setNoDisturbChat(final MessageQuery chat) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.setChatNodisturb(chat);
    }

    /**
     * Without a database, the bizId is logged and nothing is stored.
     */
    public void insertMergeMessage(String bizId, String mergeMessage,boolean isNew) {
        IMDataDBHelper db=getHelper();
        if (db!=null) {
            db.insertMergeMessage(bizId, mergeMessage,isNew);
        }else {
            Log.d("bizId:"+bizId+"+ insert db fail, db is null");
        }
    }

    /**
     * Replaces one message inside the merged record keyed by the message's bizId. It returns
     * without writing when bizId counts as null for StringUtils.isNull, or when no merged record
     * is stored.
     */
    public void updateMergeMessage(SIXmppMessage newMessage) {
        Log.d("xyzupdateMergeMessage=="+newMessage.bizId);
        if (StringUtils.isNull(newMessage.bizId)){
            return;
        }
        String temp= getMergeMessages(newMessage.bizId);
        if(StringUtils.isNull(temp)){
            return;
        }

        // replace the stored copy of this message, keeping its position in the merged list
        Gson g=new Gson();
        // TypeToken keeps the generic list type so that Gson rebuilds SIXmppMessage elements
        // rather than untyped maps.
        Type t=new TypeToken<List<SIXmppMessage>>(){}.getType();
        List<SIXmppMessage> existMessages=g.fromJson(temp, t);
        // The index defaults to 0, so a message whose id is not in the stored list is added at the
        // front. Example: stored [A,B,C] with a new B gives index 1 and [A,B',C]; a new D gives
        // [D,A,B,C].
        int index=0;
        for(SIXmppMessage i:existMessages){
            if(i.id.equals(newMessage.id)){
                index=existMessages.indexOf(i);
                // Removing inside the for-each loop works only because the loop breaks right
                // after; continuing to iterate would throw ConcurrentModificationException.
                existMessages.remove(i);
                break;
            }
        }
        existMessages.add(index, newMessage);
        String newMergeMessage= g.toJson(existMessages);
        // Uses the field directly. This line is reached only after getMergeMessages returned a
        // non-empty string, and that method returns null when no helper could be opened.
        dbHelper.updateMergeMessage(newMessage.bizId,newMergeMessage);
    }


    public void savePushNotifySettings(MessageNotifySetting settings) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.savePushNotifySettings(settings);
    }

    /**
     * Stores the signed-member map for one @ message under the given owner; nothing happens
     * without a database.
     */
    public void saveAtMsgSignedMembers(String owner,String threadId,String msgId,Map<String,String> signedMembers){
        IMDataDBHelper db=getHelper();
        if (db!=null){
            db.saveAtMsgSignedMembers(owner,threadId,msgId,signedMembers);
        }
    }
    public void updateMemberAtMsgSignStatus(String threadId,String msgId,String isSigned,String userId) {
        IMDataDBHelper db=getHelper();
        if (db!=null){
            db.updateMemberAtMsgSignStatus(threadId,msgId,isSigned,userId);
        }
    }

    /**
     * The user name comes from the caller and is passed with the whole id array in one helper
     * call.
     */
    public void deleteMembersSignByMsgIds(String userName,String[] msgIds) {
        IMDataDBHelper db=getHelper();
        if (db!=null)db.deleteMembersSignByMsgIds(userName,msgIds);
    }

    public void saveAtSignMember(AtSignStatusMember member){
        IMDataDBHelper db=getHelper();
        if (db!=null){
            db.saveAtSignMember(member);
        }
    }

    /**
     * Writes the member ids that getAtAllMsgMembersId later reads for the same thread and message.
     */
    public void saveAtAllMsgMembersId(String threadId,String msgId,Set<String> members){
        IMDataDBHelper db=getHelper();
        if (db!=null){
            db.saveAtAllMsgMembersId(threadId,msgId,members);
        }
    }


}
