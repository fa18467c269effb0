/*
 * Holds the filter for a message query: read flag, chat id and type, current user and a time
 * range, filled by setters or from JSON. setChat and buildKey use the same chatType strings,
 * "chat", "groupchat" and "all", so a key from getChatKey can be matched against one from buildKey
 * for the same chat.
 */
package com.ralreno.oncon.api;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;

import org.json.JSONObject;

/**
 * 消息查询参数
 */
public class MessageQuery {

    //1是0否
    public String readFlag;
    public String chatId;
    public String chatType;
    //当前用户
    public String username;

    public String startTime;
    public String endTime;

    /**
     * 设置是否已读
     *
     * @param flag true已读，false未读
     */
    public void setReadFlag(boolean flag) {
        // Stored as a string, "1" for read and "0" for unread; isRead compares with "1", so a flag
        // never set (null) counts as unread.
        if (flag) {
            readFlag = "1";
        } else {
            readFlag = "0";
        }
    }

    public String getChatKey() {
        return StringUtils.repNull(chatId) + "|||" + StringUtils.repNull(chatType);
    }

    public static String buildKey(String chatId, SIXmppThreadInfo.Type t) {
        if (t == SIXmppThreadInfo.Type.P2P) {
            return StringUtils.repNull(chatId) + "|||chat";
        }
        if (t == SIXmppThreadInfo.Type.GROUP) {
            return StringUtils.repNull(chatId) + "|||groupchat";
        }
        // FWH or a null type falls back to the catch-all key, matching the "all" values setChat
        // stores.
        return "all|||all";
    }

    public boolean isRead() {
        return "1".equals(readFlag);
    }

    /**
     * 设置会话id和类型
     *
     * @param chat
     * @param t
     */
    public void setChat(String chat, SIXmppThreadInfo.Type t) {
        if (t == SIXmppThreadInfo.Type.P2P) {
            this.chatId = chat;
            this.chatType = "chat";
        } else if (t == SIXmppThreadInfo.Type.GROUP) {
            this.chatId = chat;
            this.chatType = "groupchat";
        } else {
            this.chatId = "all";
            this.chatType = "all";
        }
    }

    public void parseJson(JSONObject object) {
        try {

            // Absent keys become empty strings, and readFlag is not read here. On a JSON error the
            // exception is logged and fields assigned before it keep their new values.
            username = object.has("username") ? object.getString("username") : "";
            chatId = object.has("chatId") ? object.getString("chatId") : "";
            chatType = object.has("chatType") ? object.getString("chatType") : "";

            startTime = object.has("startTime") ? object.getString("startTime") : "";
            endTime = object.has("endTime") ? object.getString("endTime") : "";

        } catch (Throwable e) {
            Log.e(e);
        }
    }
}
