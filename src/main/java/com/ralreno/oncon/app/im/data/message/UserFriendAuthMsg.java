/*
 * Carries the answer to a friend request: the request id, the applicant and target ids and names,
 * the operation type, and any rejection reason. parseFromJson fills every field from the JSON key
 * of the same name, and toString lists them all with labels.
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import org.json.JSONObject;

public class UserFriendAuthMsg extends N000Msg {
    
    public String bizId;
    public String joiner;
    public String joinerName;
    public String username;
    public String nickname;
    public String optType;
    public String rejectReason;
    
    
    public UserFriendAuthMsg() {
        contentType = "196";
    }

    @Override
    public void parseFromJson(JSONObject jo) {
        super.parseFromJson(jo);
        try {
            
            // Each key is checked for both absence and JSON null, so either case gives an empty
            // string rather than a null field.
            bizId = jo.has("bizId") && !jo.isNull("bizId")?jo.getString("bizId"):"";
            joiner = jo.has("joiner") && !jo.isNull("joiner")?jo.getString("joiner"):"";
            joinerName = jo.has("joinerName") && !jo.isNull("joinerName")?jo.getString("joinerName"):"";
            username = jo.has("username") && !jo.isNull("username")?jo.getString("username"):"";
            nickname = jo.has("nickname") && !jo.isNull("nickname")?jo.getString("nickname"):"";
            optType = jo.has("optType") && !jo.isNull("optType")?jo.getString("optType"):"";
            rejectReason = jo.has("rejectReason") && !jo.isNull("rejectReason")?jo.getString("rejectReason"):"";
            
        } catch (Throwable e) {
            Log.e(e);
        }
    }
    
    @Override
    public void parseMsg(SIXmppMessage msg) {
        super.parseMsg(msg);
    }
    
    @Override
    public String toString() {
        String s = "";
        s += "[业务ID]" + bizId;
        s += "\n[申请加入者GUID]" + joiner;
        s += "\n[申请加入者昵称]" + joinerName;
        s += "\n[被加入者GUID]" + username;
        s += "\n[被加入者昵称]" + nickname;
        s += "\n[操作]" + optType;
        s += "\n[拒绝原因]" + rejectReason;
        return s;
    }

  
}
