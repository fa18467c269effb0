/*
 * Extends the N000Msg body with call and meeting fields, which parseFromJson reads after the base
 * keys. parseMsg only defers to the superclass, whose call to parseFromJson dispatches here.
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import org.json.JSONObject;

public class N178Msg extends N000Msg {

    public String confId;
    public String meetingId;
    public String caller;
    public String bizId;
    public String callerUUID;
    public String callerName;
    public String meetingName;
    public long optime;
    /**
     * 1000 * 60 * 3 milliseconds, that is 180000, or three minutes.
     */
    public static final long Optime_Interval = 1000 * 60 * 3;

    @Override
    public void parseMsg(SIXmppMessage msg) {
        super.parseMsg(msg);

    }

    @Override
    public void parseFromJson(JSONObject json) {
        super.parseFromJson(json);
        try {
            // Absent keys give an empty string, or 0 for optime. The fields are read in order, so
            // an exception logged below leaves the later ones with their earlier values.
            confId = json.has("confId") ? json.getString("confId") : "";
            meetingId = json.has("meetingId") ? json.getString("meetingId") : "";
            caller = json.has("caller") ? json.getString("caller") : "";
            optime = json.has("optime") ? json.getLong("optime") : 0;
            bizId = json.has("bizId") ? json.getString("bizId") : "";
            callerUUID = json.has("callerUUID") ? json.getString("callerUUID") : "";
            callerName = json.has("callerName") ? json.getString("callerName") : "";
            meetingName = json.has("meetingName") ? json.getString("meetingName") : "";
        } catch (Throwable e) {
            Log.e(e);
        }

    }

}
