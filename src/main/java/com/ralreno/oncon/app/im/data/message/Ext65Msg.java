/*
 * Meeting share message, content type "65". parseMsg reads the meeting fields from the extended
 * fields of the text content and Base64-decodes the meeting name and creator name. toMsg writes
 * the fields back as "|||"-separated key=value pairs, Base64-encoding those two names again.
 * toString lists the fields with the state code turned into a label, and setConfState or
 * updateStatusInCache change that state after parsing.
 */
package com.ralreno.oncon.app.im.data.message;

import androidx.annotation.NonNull;

import com.ralreno.core.util.Base64;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;

import java.util.HashMap;

public class Ext65Msg extends BaseMessage {


    private String confPass;
    private String confId;
    /**
     * These default to empty strings, but parseMsg overwrites them with whatever the map holds,
     * including null for a missing key.
     */
    private String meetingId = "";
    private String reserveId = "";

    private String confName;
    private String confStartTime;
    private String confEndTime;
    private String confCreatorName;
    private String confState = "1";//0-已结束，1-进行中，2-不存在，3-未开始，4-已删除



    public Ext65Msg() {
        this.contentType = "65";
    }

    /**
     * Built from the decoded creator name, so it reads correctly only after parseMsg or
     * setConfCreatorName has run.
     */
    @Override
    public String getBrief() {
        return "[会议提醒] " + confCreatorName + "发起了会议";
    }

    public String getConfCreatorName() {
        return confCreatorName;
    }

    public String getConfEndTime() {
        return confEndTime;
    }

    public String getConfId() {
        return confId;
    }

    public String getConfName() {
        return confName;
    }

    public String getConfPass() {
        return confPass;
    }

    public String getConfStartTime() {
        return confStartTime;
    }

    public String getConfState() {
        return confState;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getReserveId() {
        return reserveId;
    }

    @Override
    public void parseMsg(SIXmppMessage subject) {
        super.parseMsg(subject);
        try {
            // A key missing from the map leaves the matching field null. confState is the
            // exception and keeps its default.
            HashMap<String, String> extendMap = MessageConverter.parseExtendFields(subject.textContent);
            confId = extendMap.get("confId");
            meetingId = extendMap.get("meetingId");
            reserveId = extendMap.get("reserveId");
            confPass = extendMap.get("confPass");
            // The two name fields travel Base64-encoded and are decoded here into plain text using
            // the platform default charset.
            confName = new String(Base64.decode(extendMap.get("confName")));
            confStartTime = extendMap.get("confStartTime");
            confEndTime = extendMap.get("confEndTime");
            confCreatorName = new String(Base64.decode(extendMap.get("confCreatorName")));

            if (extendMap.containsKey("confState")) {
                confState = extendMap.get("confState");
            }

        } catch (Throwable e) {
            Log.e(e);
        }
    }


    public void setConfCreatorName(String confCreatorName) {
        this.confCreatorName = confCreatorName;
    }

    public void setConfEndTime(String confEndTime) {
        this.confEndTime = confEndTime;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public void setConfPass(String confPass) {
        this.confPass = confPass;
    }

    public void setConfStartTime(String confStartTime) {
        this.confStartTime = confStartTime;
    }

    public void setConfState(String confState) {
        this.confState = confState;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setReserveId(String reserveId) {
        this.reserveId = reserveId;
    }

    @Override
    public SIXmppMessage toMsg() {
        SIXmppMessage message = super.toMsg();
        // getBytes uses the platform default charset, the same one new String uses when parseMsg
        // decodes.
        String name = Base64.encode(confName.getBytes());
        String creatorName = Base64.encode(confCreatorName.getBytes());
        // One of meetingId and confEndTime is always sent blank. With no reserveId, meetingId goes
        // out and confEndTime is blanked; with a reserveId, it is the other way round. Example:
        // reserveId null, meetingId "42" and confEndTime "18:00" send meetingId=42 and an empty
        // confEndTime.
        String realMeetingId = StringUtils.isNull(reserveId) ? meetingId : "";
        String realConfEndTime = !StringUtils.isNull(reserveId) ? confEndTime : "";

        String messageStr;

        // The header comes first, then key=value pairs under the same keys parseMsg reads. Values
        // are concatenated raw, so a null field is written as the text "null".
        messageStr = "m1_extend_msg" + "@@@" + "ralreno-oncon" + "@@@" + "v1.0"
                + "|||" + "type" + "=" + "65"
                + "|||" + "confPass" + "=" + confPass
                + "|||" + "confId" + "=" + confId
                + "|||" + "meetingId" + "=" + realMeetingId
                + "|||" + "reserveId" + "=" + reserveId
                + "|||" + "confName" + "=" + name
                + "|||" + "confStartTime" + "=" + confStartTime
                + "|||" + "confEndTime" + "=" + realConfEndTime
                + "|||" + "confCreatorName" + "=" + creatorName;

        message.textContent = messageStr;
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[会议分享消息]\n");
        sb.append("消息类型：" + getContentType() + "\n");
        sb.append("会议号：" + getConfPass() + "\n");
        sb.append("会议名称：" + getConfName() + "\n");
        sb.append("开始时间：" + getConfStartTime() + "\n");
        sb.append("结束时间：" + getConfEndTime() + "\n");
        sb.append("会议发起者：" + getConfCreatorName() + "\n");
        String state = "";
        // A code outside "0" to "4" leaves the state label empty.
        switch (confState) {
            case "0":
                state = "已结束";
                break;
            case "1":
                state = "进行中";
                break;
            case "3":
                state = "未开始";
                break;
            case "4":
                state = "已删除";
                break;
            case "2":
                state = "不存在";
                break;
        }
        sb.append("会议状态：" + state + "\n");

        return sb.toString();
    }

    /**
     * Same effect as setConfState. The method changes only this in-memory field.
     */
    public void updateStatusInCache(String status) {
        this.confState = status;
    }
}
