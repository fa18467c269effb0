/*
 * Carries a friend request: the request id, the applicant's and the target user's ids, names,
 * image URLs and mobiles, and the reason given. parseFromJson fills each field from the JSON key
 * of the same name.
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import org.json.JSONObject;

public class UserFriendApplyMsg extends N000Msg {
    
    public String bizId;
    public String joiner;
    public String joinerName;
    public String joinerImageUrl;
    public String joinerMobile;
    public String username;
    public String nickname;
    public String imageUrl;
    public String userMobile;
    public String joinReason;
    
    
    public UserFriendApplyMsg() {
        contentType = "195";
    }

    @Override
    public void parseFromJson(JSONObject jo) {
        super.parseFromJson(jo);
        try {
            
            // optString yields an empty string for a missing key, so each field reached here is
            // non-null even when the key is absent.
            bizId = jo.optString("bizId");
            joiner = jo.optString("joiner");
            joinerName = jo.optString("joinerName");
            joinerImageUrl = jo.optString("joinerImageUrl");
            joinerMobile = jo.optString("joinerMobile");
            username = jo.optString("username");
            nickname = jo.optString("nickname");
            imageUrl = jo.optString("imageUrl");
            userMobile = jo.optString("userMobile");
            joinReason = jo.optString("joinReason");
            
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
        s += "\n[加入原因]" + joinReason;
        return s;
    }


}
