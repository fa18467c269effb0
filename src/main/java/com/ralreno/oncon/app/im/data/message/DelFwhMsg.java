/*
 * Message of content type "207" that carries a single fwhId, read from and written back to the
 * message JSON on top of what the parent class handles.
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import org.json.JSONObject;

public class DelFwhMsg extends N000Msg {

    public String fwhId;

    public DelFwhMsg() {
        contentType = "207";
    }

    @Override
    public void parseFromJson(JSONObject jo) {
        super.parseFromJson(jo);

        try {
            // optString yields an empty string, not null, when the key is missing.
            fwhId = jo.optString("fwhId");
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @Override
    public void parseMsg(SIXmppMessage subject) {
        super.parseMsg(subject);
    }

    @Override
    public JSONObject toMsgJson() {
        JSONObject jo = super.toMsgJson();

        try {
            jo.put("fwhId", fwhId);
        } catch (Throwable e) {
            Log.e(e);
        }

        return jo;
    }
}
