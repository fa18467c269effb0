/*
 * Holds one friend application read from the server: who applied, to whom, the reasons given, its
 * status and creation time, all kept as strings. parseFromJson fills the fields from a JSON object
 * and toString lists them all.
 */
package com.ralreno.oncon.app.userfriend;

import com.ralreno.core.util.Log;

import org.json.JSONObject;

public class UserFriendJoinData {

    public String username;
    public String joiner;
    public String joinReason;
    public String refuseReason;
    public String status;
    public String createTime;

    /**
     * Each absent key becomes "" rather than null. A null argument or a read that throws is caught
     * and logged. Fields set before the failure keep their new values and the later ones stay
     * unchanged.
     */
    public void parseFromJson(JSONObject o) {
        try {
            this.username = o.has("username") ? o.getString("username") : "";
            this.joiner = o.has("joiner") ? o.getString("joiner") : "";
            this.joinReason = o.has("joinReason") ? o.getString("joinReason") : "";
            this.refuseReason = o.has("refuseReason") ? o.getString("refuseReason") : "";
            this.status = o.has("status") ? o.getString("status") : "";
            this.createTime = o.has("createTime") ? o.getString("createTime") : "";
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @Override
    public String toString() {
        return "UserFriendJoinData{" +
                "username='" + username + '\'' +
                ", joiner='" + joiner + '\'' +
                ", joinReason='" + joinReason + '\'' +
                ", refuseReason='" + refuseReason + '\'' +
                ", status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
