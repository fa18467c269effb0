/*
 * Represents a notice that a message was recalled. parseMsg first resolves a display name for the
 * sender, chosen by the kind of chat. It then records the message id. For sent messages whose
 * content is JSON-wrapped with a listed type, or is an extend-format record of type 63
 * (RecordMsg's content type), it also rebuilds the recalled message as oMessage. toString always
 * returns the same recall text.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.im.MessageFactory;
import com.ralreno.oncon.app.im.util.FwhUtil;
import com.ralreno.oncon.app.im.util.UserFriendUtil;
import com.ralreno.oncon.app.userfriend.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 消息撤回 
 */
public class RepealMsg extends BaseMessage {
	
	/**
	 * Set from the id of the incoming SIXmppMessage.
	 */
	public String oMessageId;		//撤销的消息Id
	/**
	 * Set only for messages sent by the current user whose content matches one of the handled
	 * types; otherwise it stays null.
	 */
	public BaseMessage oMessage;	//撤销的消息
	
	private String operatorName;

	public RepealMsg() {
		super();
		contentType = "42";
	}

	@Override
	public String getBrief() {
		return toString();
	}

	public String getOperatorName() {
		return operatorName;
	}

	@Override
	public void parseMsg(SIXmppMessage message) {
		super.parseMsg(message);
		try {
			if (isSend()) {
				// When the current user sent the message, the name is left empty.
				operatorName = "";
			} else if (isGroup()) {
				// Name order for a group: the member nickname, then the mobile, then the raw id.
				// The same order is applied to the user profile when the sender is not found among
				// the group's members.
				SIXmppGroupMember member = OnconSDK.getController(IMController.class).getGroupMember(this.threadId, this.onconId);
				if(member == null){
					Map<String, Object> uinfo = UserUtil.getUser(this.onconId);
					String nickname = (String) uinfo.get("nickname");
					String mobile = (String) uinfo.get("mobile");
					if (TextUtils.isEmpty(nickname)) {
						nickname = TextUtils.isEmpty(mobile) ? onconId : mobile;
					}
					operatorName = nickname;
				}else{
					String nickname = member.nickname;
					String mobile = member.mobile;
					if (TextUtils.isEmpty(nickname)) {
						nickname = TextUtils.isEmpty(mobile) ? onconId : mobile;
					}
					operatorName = nickname;
				}
			} else if (getThreadType() == SIXmppThreadInfo.Type.FWH) {
				// A missing fwhName falls back to the raw id.
				operatorName = (String) FwhUtil.getFwh(this.onconId).get("fwhName");
				if (TextUtils.isEmpty(operatorName)) {
					operatorName = onconId;
				}
			} else {
				// Tries the friend name first, then the user name, then the raw id. Only null
				// moves on to the next choice, so an empty name is kept as is.
				String uname = UserFriendUtil.getUserFriendName(this.onconId);
				if(uname == null){
					String nn = UserUtil.getUserName(this.onconId);
					if(nn == null){
						operatorName = this.onconId;
					}else{
						operatorName = nn;
					}
				}else{
					operatorName = uname;
				}
			}
			oMessageId = message.id;
			if(isSend() && !TextUtils.isEmpty(message.textContent)){
				if (MessageConverter.isJsonWrapped(message.textContent)) {
					String deTextContent = MessageConverter.decodeContent(message.textContent);
					if(!TextUtils.isEmpty(deTextContent)){
						JSONObject jsonContent = new JSONObject(deTextContent);
						// getString throws when type is absent. The catch logs it and oMessage
						// stays null.
						String type = jsonContent.getString("type");
						//需要支持的类型
						if("172".equals(type) || "191".equals(type) || "192".equals(type) ||
								"193".equals(type) || "108".equals(type) || "194".equals(type) ||
								type.startsWith("jiujiao")){
							// contentType is switched to the wrapped type so MessageFactory builds
							// that message class from the same SIXmppMessage, then set back to 42.
							// If create throws, the catch runs before the reset, and the message
							// keeps the wrapped type.
							message.contentType = type;
							oMessage = MessageFactory.create(message);
							message.contentType = "42";
						}
					}
				}else if(message.textContent.startsWith(
						"m1_extend_msg@@@ralreno-oncon@@@v1.0")){//扩展格式消息
					HashMap<String, String> extendFields = MessageConverter
							.parseExtendFields(message.textContent);
					String type = extendFields.get("type");
					if("63".equals(type)){
						message.contentType = type;
						oMessage = MessageFactory.create(message);
						message.contentType = "42";
					}
				}
			}
		} catch (Throwable e) {
			Log.e(e);
		}
	}

	@Override
	public String toString() {
		return "撤回了一条消息";
	}

}
