/*
 * Holds the text of a friend authorization tip, read from the "text" JSON key and returned as the
 * message brief.
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import org.json.JSONObject;

public class UserFriendAuthTipMsg extends N000Msg {
    
    public String text;
    
    public UserFriendAuthTipMsg() {
        contentType = "198";
    }
    
    @Override
    public String getBrief() {
        return text;
    }

    @Override
    public void parseFromJson(JSONObject jo) {
        super.parseFromJson(jo);
        try {
            // A missing key gives an empty string, so getBrief does not return null after a
            // successful parse.
            text = jo.optString("text");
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
        s += "[text]" + text;
        return s;
    }

}
