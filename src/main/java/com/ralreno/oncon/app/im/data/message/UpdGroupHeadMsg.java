/*
 * Represents the notice that a group's avatar was changed. parseFromJson reads the operator and
 * group ids, then resolves a display name that getBrief and toString show before a fixed phrase.
 * toMsgJson writes back only the two ids, so the name is derived again on each parse. Forwarded
 * copies get a new random id and keep the two ids.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.userfriend.util.UserUtil;

import java.util.UUID;

import org.json.JSONObject;

public class UpdGroupHeadMsg extends N000Msg {

    public String operator;
    public String operatorName;
    public String groupId;
    
    public UpdGroupHeadMsg(){
        contentType = "194";
    }
    
    @Override
    public BaseMessage cloneForForward() {
        UpdGroupHeadMsg msg = new UpdGroupHeadMsg();
        super.copyContentTypeTo(msg);
        msg.msgId = UUID.randomUUID().toString();
        msg.operator = operator;
        msg.groupId = groupId;
        return msg;
    }

    @Override
    public String getBrief() {
       return operatorName + "修改了群头像";
    }
    @Override
    public void parseFromJson(JSONObject jo) {
        super.parseFromJson(jo);
        try {
            operator = jo.optString("operator");
            groupId = jo.optString("groupId");

            // The name falls back from the operator's nickname in this group, to the nickname on
            // the operator's user record, to the raw operator id when both are empty.
            IMController imController = OnconSDK.getController(IMController.class);
            SIXmppGroupMember me = imController.getGroupMember(groupId, operator);
            if (me == null || TextUtils.isEmpty(me.nickname)) {
                String userNickname = (String) UserUtil.getUser(operator).get("nickname");
                if (TextUtils.isEmpty(userNickname)) {
                    userNickname = operator;
                }
                operatorName = userNickname;
            } else {
                operatorName = me.nickname;
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }
    
    @Override
    public void parseMsg(SIXmppMessage msg) {
        super.parseMsg(msg);
    }
    
    
    @Override
    public JSONObject toMsgJson() {
        JSONObject jo = super.toMsgJson();
        try {
            jo.put("operator", operator);
            jo.put("groupId", groupId);
        } catch (Throwable e) {
            Log.e(e);
        }
        return jo;
    }
    
    @Override
    public String toString() {
        return operatorName + "修改了群头像";
    }



}
