/*
 * Fixed tip telling the user they must be friends before they can chat. Parsing is left to
 * N000Msg, and the text never depends on parsed data.
 */
package com.ralreno.oncon.app.im.data.message;

import com.ralreno.oncon.api.SIXmppMessage;

import org.json.JSONObject;

/**
 * 非好友聊天提示
 */
public class Send2NotFriendTipMsg extends N000Msg {

	
	public Send2NotFriendTipMsg() {
		super();
		contentType = "200";
	}

	@Override
	public String getBrief() {
		return toString();
	}


	@Override
	public void parseFromJson(JSONObject json) {
		super.parseFromJson(json);
	}

	@Override
	public void parseMsg(SIXmppMessage message) {
		super.parseMsg(message);
	}
	
	@Override
	public String toString() {
		return "你还不是他（她）的好友，请先发送好友申请，通过后才能聊天";
	}
}
