/*
 * Carries an operation type and a list of affected usernames read from JSON. The three OptType
 * constants name adding a friend relation, removing one, and deregistering a user. toString
 * returns an empty string.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFriendRefreshMsg extends N000Msg {
    
    public String optType;
    public List<String> usernames = new ArrayList<String>();
    
    public static final String OptType_Add_Friend_Relation = "add_friend_relation";
    public static final String OptType_Remove_Friend_Relation = "remove_friend_relation";
    public static final String OptType_Unreg_User = "unreg_user";//用户注销

    public UserFriendRefreshMsg() {
        contentType = "199";
    }

    @Override
    public void parseFromJson(JSONObject jo) {
        super.parseFromJson(jo);
        try {
            optType = jo.optString("optType");
            // The list is read from the singular key "username". If that key is missing or is not
            // an array, the list stays empty, and null or empty entries are skipped.
            JSONArray usernameArray = jo.optJSONArray("username");
            if (usernameArray != null) {
                for (int i = 0; i < usernameArray.length(); i++) {
                    String username = usernameArray.optString(i);
                    if (!TextUtils.isEmpty(username)) {
                        usernames.add(username);
                    }
                }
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
    public String toString() {
        return "";
    }

}
