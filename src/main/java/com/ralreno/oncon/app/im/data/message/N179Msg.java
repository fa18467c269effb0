/*
 * Models a conference-call end notification with content type "179", carrying caller, callee, call
 * status and conference, meeting and business ids. parseFromJson fills the fields after the
 * parent's own parsing. getBrief, which toString also returns, turns the status into a short
 * Chinese label. toMsg starts from the parent's SIXmppMessage, sets its direction and unread flags
 * from the status, and stores the same six fields as encoded JSON text content.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.manager.ConnectionManager;
import com.ralreno.oncon.app.auth.AccountData;

import org.json.JSONObject;

/**
 * 会议电话结束通知(179)
 */
public class N179Msg extends N000Msg {
    private String caller;
    private String callee;
    private String callStatus;
    private String confId;
    private String meetingId;
    private String bizId;


    public String getBizId() {
        return bizId;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public String getCallee() {
        return callee;
    }

    public String getCaller() {
        return caller;
    }

    public String getConfId() {
        return confId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void parseFromJson(JSONObject obj) {
        super.parseFromJson(obj);
        try {
            // Each key is read only when present and not JSON null, so the field never holds null
            // after a successful parse; a missing or null key becomes "".
            caller = obj.has("caller") && !obj.isNull("caller") ? obj.getString("caller") : "";
            callee = obj.has("callee") && !obj.isNull("callee") ? obj.getString("callee") : "";
            callStatus = obj.has("callStatus") && !obj.isNull("callStatus") ? obj.getString("callStatus") : "";
            confId = obj.has("confId") && !obj.isNull("confId") ? obj.getString("confId") : "";
            meetingId = obj.has("meetingId") && !obj.isNull("meetingId") ? obj.getString("meetingId") : "";
            bizId = obj.has("bizId") && !obj.isNull("bizId") ? obj.getString("bizId") : "";
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public void parseMsg(SIXmppMessage message) {
        super.parseMsg(message);
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public void setCallee(String callee) {
        this.callee = callee;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public N179Msg() {
        super();
        this.contentType = "179";
    }

    @NonNull
    public String toString() {
        return getBrief();
    }

    public String getBrief() {
        StringBuffer br = new StringBuffer();
        try {
            // The "对方" (other party) prefix is added only when this account's bound phone number
            // is the caller and the status is reject or busy, giving for example "对方已拒绝" (other
            // party rejected). In all other cases only the status word is shown.
            if (TextUtils.equals(caller, AccountData.getInstance().getBindphonenumber())) {
                if (SIXmppMessage.CallStatus_conf_Reject.equals(callStatus) || SIXmppMessage.CallStatus_conf_Busy.equals(callStatus)) {
                    br.append("对方");
                }
            }
            if (SIXmppMessage.CallStatus_conf_Reject.equals(callStatus)) {
                br.append("已拒绝");
            } else if (SIXmppMessage.CallStatus_conf_Busy.equals(callStatus)) {
                br.append("忙线中");
            } else {
                br.append("未接听");
            }
        } catch (Throwable e) {
            // On failure the method returns whatever was appended so far, possibly "".
            Log.e(e);
        }
        return br.toString();
    }

    public SIXmppMessage toMsg() {

        SIXmppMessage message = super.toMsg();

        // isSend is true when the caller equals the username of the current connection.
        boolean isSend = TextUtils.equals(caller, ConnectionManager.getInstance().getUsername());
        // An overtime status is always shown as received, and when the local user was not the
        // caller it is also flagged as new and not yet clicked. Every other status is marked as a
        // sent message.
        if (SIXmppMessage.CallStatus_conf_Overtime.equals(callStatus)) {
            message.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
            if (!isSend) {
                message.newMsgFlag = SIXmppMessage.NewMsgFlag_Y;
                message.clicked = SIXmppMessage.Clicked_N;
            }
        } else {
            message.sourceType = SIXmppMessage.SourceType.SEND_MESSAGE;
        }

        // If building the JSON fails, jsonParams stays "" and textContent is left as super.toMsg
        // set it.
        String jsonParams = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "179");
            obj.put("caller", caller);
            obj.put("callee", callee);
            obj.put("callStatus", callStatus);
            obj.put("confId", confId);
            obj.put("meetingId", meetingId);
            obj.put("bizId", bizId);
            jsonParams = obj.toString();
        } catch (Throwable e) {
            Log.e(e);
        }
        if (!TextUtils.isEmpty(jsonParams)) {
            Log.d(jsonParams);
            message.textContent = MessageConverter.encodeContent(jsonParams);
        }

        // The raw status is copied even when the JSON step failed.
        message.meetingCallStatus = callStatus;

        return message;
    }

}
