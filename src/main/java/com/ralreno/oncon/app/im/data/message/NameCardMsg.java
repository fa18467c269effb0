/*
 * Represents a personal name card message with content type "194", carrying an avatar image,
 * mobile number, user UUID, nickname and optional ext JSON. It parses these from JSON, adds them
 * to the parent's JSON in toMsgJson, and supports search matching, trimming fields for a search
 * hit, and making a forward copy.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 个人名片(194)
 */
public class NameCardMsg extends N000Msg {

    public String image;
    public String mobile;
    public String userUUID;
    public String nickname;
    public JSONObject ext;

    public NameCardMsg() {
        super();
        this.contentType = "194";
    }

    public BaseMessage cloneForForward() {
        NameCardMsg msg = new NameCardMsg();
        // The forward copy takes the content type from this message and a new random msgId, so it
        // is a separate message. ext is the same JSONObject reference, not a copy.
        super.copyContentTypeTo(msg);

        // 内容
        msg.msgId = UUID.randomUUID().toString();
        msg.image = this.image;
        msg.mobile = this.mobile;
        msg.userUUID = this.userUUID;
        msg.nickname = this.nickname;
        msg.ext = this.ext;
        return msg;
    }

    /**
     * Trims the message in place to show a search hit, matching without regard to case. For
     * example, with nickname "Anna" and mobile "138", search "an" leaves "Anna" and "", while
     * search "38" leaves "" and "138".
     */
    public void decorateSearch(String search) {
        if (TextUtils.isEmpty(search)) {
            return;
        }

        search = search.toLowerCase();

        boolean match1 = !TextUtils.isEmpty(nickname) && nickname.toLowerCase().contains(search);
        boolean match2 = !TextUtils.isEmpty(mobile) && mobile.toLowerCase().contains(search);

        // When both fields match, the nickname wins and the mobile is cleared.
        if (match1) {
            mobile = "";
        } else {
            nickname = "";
            if (!match2) {
                mobile = "";
            }
        }
    }

    public String getBrief() {
        return "【个人名片】【" + nickname + "】" + "【" + mobile + "】";
    }

    public String getQuoteBrief() {
        return "【名片】" + nickname;
    }

    /**
     * Checks the mobile before the nickname. An empty search never matches, and empty fields are
     * skipped.
     */
    public boolean isMatchSearch(String search) {

        if (TextUtils.isEmpty(search)) {
            return false;
        }

        search = search.toLowerCase();

        boolean match1 = !TextUtils.isEmpty(mobile) && mobile.toLowerCase().contains(search);
        if (match1) {
            return true;
        }
        boolean match2 = !TextUtils.isEmpty(nickname) && nickname.toLowerCase().contains(search);
        if (match2) {
            return true;
        }

        return false;
    }

    public void parseFromJson(JSONObject obj) {
        super.parseFromJson(obj);
        try {
            // optString gives "" for absent keys, and ext stays null when there is no object under
            // "ext".
            image = obj.optString("image");
            mobile = obj.optString("mobile");
            userUUID = obj.optString("userUUID");
            nickname = obj.optString("nickname");
            ext = obj.optJSONObject("ext");
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public void parseMsg(SIXmppMessage message) {
        super.parseMsg(message);
    }

    public JSONObject toMsgJson() {
        JSONObject obj = super.toMsgJson();
        try {
            obj.put("image", image);
            obj.put("mobile", mobile);
            obj.put("userUUID", userUUID);
            obj.put("nickname", nickname);
            // ext is written only when present, so a card without it produces no "ext" key.
            if (ext != null) {
                obj.put("ext", ext);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return obj;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n【名片消息】");
        sb.append("\n[头像]" + image);
        sb.append("\n[号码]" + mobile);
        sb.append("\n[UUID]" + userUUID);
        sb.append("\n[昵称]" + nickname);
        if (ext != null) {
            sb.append("\n[ext]" + ext);
        }
        return sb.toString();
    }


}
