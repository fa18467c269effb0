/*
 * Holds a message posted after a check-in that points back to it. parseMsg runs the base parse,
 * then reads the original group id, original message id and signer from the decoded JSON text.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.api.SIXmppMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在签到后@一个消息
 */
public class SignAtMsg extends BaseMessage {

	public String origGroupId; //签到所在群
	public String origMsgId; //签到消息id
	public String signer; //签到人id
	

	@Override
	public void parseMsg(SIXmppMessage message) {
		super.parseMsg(message);
		parseSignInfo(message);
	}

	private void parseSignInfo(SIXmppMessage message) {
		try {
			// Empty decoded content leaves all three fields null, while keys absent from valid
			// JSON give empty strings.
			if(TextUtils.isEmpty(message.deTextContent)){
				return;
			}
			JSONObject jsonObject = new JSONObject(message.deTextContent);
			origGroupId = jsonObject.optString("origGroupId");
			origMsgId = jsonObject.optString("origMsgId");
			signer = jsonObject.optString("signer");
		} catch (JSONException e) {
			Log.e(e);
		}
	}
}
