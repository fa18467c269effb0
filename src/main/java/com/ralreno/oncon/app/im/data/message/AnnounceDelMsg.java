/*
 * Adds a single pid field, read from JSON after the parent's own parsing. parseMsg adds nothing
 * beyond what the parent does.
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import org.json.JSONObject;

public class AnnounceDelMsg extends N000Msg {
	public String pid;
	
	public AnnounceDelMsg() {
		contentType = "202";
	}
	
	
	@Override
	public void parseFromJson(JSONObject jsonData) {
		super.parseFromJson(jsonData);
		try {
			// optString yields "" when pid is absent.
			pid = jsonData.optString("pid");
		} catch (Throwable e) {
			Log.e(e);
		}
	}
	
	
	@Override
	public void parseMsg(SIXmppMessage m) {
		super.parseMsg(m);
	}
}
