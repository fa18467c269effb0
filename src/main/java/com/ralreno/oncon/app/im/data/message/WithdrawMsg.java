/*
 * Represents withdrawing an earlier message, identified by withdrawMsgId, which is read from and
 * written to the "msgId" JSON key.
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;

import org.json.JSONObject;

public class WithdrawMsg extends N000Msg {

    public String withdrawMsgId;

    public WithdrawMsg() {
        contentType = "204";
    }

    @Override
    public void parseFromJson(JSONObject jo) {
        super.parseFromJson(jo);
        try {
            withdrawMsgId = jo.optString("msgId");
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
            jo.put("msgFrom", OnconSDK.getCurrentUUID());
            jo.put("msgTo", threadId);
            // The sender is the current user and the target is this thread; msgType is "2" for
            // group threads and "1" for all others.
            jo.put("msgType", threadType == SIXmppThreadInfo.Type.GROUP ? "2" : "1");
            jo.put("msgId", withdrawMsgId);
        } catch (Throwable e) {
            Log.e(e);
        }
        return jo;
    }


}
