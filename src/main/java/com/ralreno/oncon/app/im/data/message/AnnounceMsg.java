/*
 * Parses a message carrying an image, title, content and pid from JSON. It also records the sender
 * and a formatted timestamp from the raw message. Its list brief is the fixed text "[群公告]".
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.core.util.DateFormatUtils;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import org.json.JSONObject;

public class AnnounceMsg extends N000Msg {
	public String leftImage;
	public String title;
	public String content;
	public String pid;
	public String updateTime;
	public String operator;
	
	public AnnounceMsg() {
		contentType = "176";
	}

	
	@Override
	public void parseFromJson(JSONObject jsonData) {
		super.parseFromJson(jsonData);
		// Each absent key becomes "". If a read fails, the fields set before it keep their values.
		try {
			leftImage = jsonData.has("leftImage") ? jsonData.getString("leftImage") : "";
			title = jsonData.has("title") ? jsonData.getString("title") : "";	
			content = jsonData.has("content") ? jsonData.getString("content") : "";	
			pid = jsonData.has("pid") ? jsonData.getString("pid") : "";
		} catch (Throwable e) {
			Log.e(e);
		}
	}
	
	@Override
	public void parseMsg(SIXmppMessage m) {
		super.parseMsg(m);
		// operator and updateTime come from the transport message, not the JSON. updateTime uses
		// "-" between date parts and ":" between time parts.
		operator = m.from;
		updateTime = DateFormatUtils.getDateTimeString(m.time, "-", ":");
	}

	@Override
	public String getBrief() {
		return "[群公告]";
	}
}
