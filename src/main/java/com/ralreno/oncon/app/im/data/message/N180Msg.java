/*
 * Holds a call notification's caller, callee, call status and call type parsed from JSON, where
 * call type "1" means voice and "2" means video.
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import org.json.JSONObject;

public class N180Msg extends N000Msg {

    public final static String CallType_Voice = "1";
    public final static String CallType_Video = "2";

    public String caller;
    public String callee;
    public String callStatus;
    public String callType;

    public void parseFromJson(JSONObject obj) {
        super.parseFromJson(obj);
        try {
            caller = obj.has("caller") && !obj.isNull("caller") ? obj.getString("caller") : "";
            callee = obj.has("callee") && !obj.isNull("callee") ? obj.getString("callee") : "";
            callStatus = obj.has("callStatus") && !obj.isNull("callStatus") ? obj.getString("callStatus") : "";
            // A missing or null callType defaults to voice ("1"), while the other fields default
            // to "".
            callType = obj.has("callType") && !obj.isNull("callType") ? obj.getString("callType") : CallType_Voice;
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public void parseMsg(SIXmppMessage message) {
        super.parseMsg(message);
    }

}
