/*
 * Builds the notice shown when members are removed from a group or leave it. parseMsg reads
 * groupId, operator, memberList and opt from the extend fields. It resolves display names through
 * IMController group members and UserUtil profiles, then maps opt to a reason code. toString turns
 * the reason and resolved names into the notice text, showing the current user as [您]. A missing
 * or unknown opt leaves reason empty, so the text is empty.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.userfriend.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 *
 * 移除群聊/群聊成员离开消息
 */
public class RemoveGroupMemberMsg extends BaseMessage {

	public List<SIXmppGroupMember> memberList = new ArrayList<SIXmppGroupMember>();
	public String operator;
	public String operatorName;
	/**
	 * Stays empty unless opt is kick, leave or unreg. isReasonLeave treats both 2 and 3 as the
	 * member leaving.
	 */
	public String reason = "";			//1:被踢状态、2：退出状态、3：注销状态

	public RemoveGroupMemberMsg() {
		super();
		contentType = "15_4_remove";
	}

	@Override
	public String getBrief() {
		return toString();
	}
	
	/**
	 * 是否是成员离开群聊
	 */
	public boolean isReasonLeave(){
		return  TextUtils.equals("2", reason)|| TextUtils.equals("3", reason);
	}
	
	@Override
	public void parseMsg(SIXmppMessage message) {
		super.parseMsg(message);
		try {
			HashMap<String, String> extendFields = MessageConverter
					.parseExtendFields(message.textContent);
			String groupId = extendFields.get("groupId");
			//操作者
			operator = extendFields.get("operator");
			// A group member's nickname is used when set; otherwise the profile nickname,
			// falling back to the raw id.
			SIXmppGroupMember memberMe = OnconSDK.getController(IMController.class).getGroupMember(groupId,operator);
			if(memberMe == null || TextUtils.isEmpty(memberMe.nickname)){
				// If this profile lookup throws, the catch below ends parsing, so memberList and
				// reason stay unset.
				String nicknameMe = (String) UserUtil.getUser(operator).get("nickname");
				operatorName = TextUtils.isEmpty(nicknameMe) ? operator : nicknameMe;
			}else{
				operatorName = memberMe.nickname;
			}

			String members = extendFields.get("memberList");
			if (!TextUtils.isEmpty(members)) {
				// Entries are member ids and empty ones are skipped. An id not found among the
				// group's members gets a new SIXmppGroupMember named from the profile nickname, or
				// from the raw id when there is none.
				JSONArray array = new JSONArray(members);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						String m = array.optString(i);
						if (!TextUtils.isEmpty(m)) {
							SIXmppGroupMember member = OnconSDK.getController(IMController.class).getGroupMember(groupId,m);
							if(member == null){
								Map<String, Object> uinfo = UserUtil.getUser(m);
								String nickname = (String) uinfo.get("nickname");
								nickname = TextUtils.isEmpty(nickname) ? m : nickname;
								member = new SIXmppGroupMember();
								member.member = m;
								member.nickname = nickname;
							}
							memberList.add(member);
						}
					}
				}
			}
			// Reason is assigned last, so any exception earlier in parsing leaves it empty and
			// toString returns an empty string.
			String opt = extendFields.get("opt");
			if (TextUtils.equals("kick", opt)) {	//1：被踢状态
				reason = "1";
			}else if (TextUtils.equals("leave", opt)) {		//2：退出状态
				reason = "2";
			}else if (TextUtils.equals("unreg", opt)) {		//3：注销状态
				reason = "3";
			}
		} catch (Throwable e) {
			Log.e(e);
		}
	}
	/**
	 * Returns the operator name resolved in parseMsg, with no [您] substitution.
	 */
	private String collectAtMemberUuids() {
		return operatorName;
	}

	/**
	 * 加载讨论组列表成员
	 */
	private String loadAtUuidList() {

		// Null entries are skipped, and i counts only appended names, so a separator appears only
		// between names. Example: the current user followed by a member nicknamed Bob gives
		// [您]、Bob.
		StringBuffer members = new StringBuffer();
		try {
			int i=0;
			for (SIXmppGroupMember member : memberList) {
				if(member != null){
					if(i>0){
						members.append("、");
					}
					if (TextUtils.equals(OnconSDK.getCurrentUUID(), member.member)) {
						members.append("[您]");
					} else {
						members.append(member.nickname);
					}
					i++;
				}
			}
		} catch (Throwable e) {
			Log.e(e);
		}

		return members.toString();
	}

	@Override
	public String toString() {
		if(!TextUtils.isEmpty(reason)){
			switch (reason){
				case "1":
					// When the current user did the kick, the operator is left out, as in 已将 Bob
					// 移出群聊. Otherwise the text reads Bob 已被 Alice 移出群聊.
					if (TextUtils.equals(OnconSDK.getCurrentUUID(), operator)) {
						return "已将 "+loadAtUuidList()+" 移出群聊";
					} else {
						return loadAtUuidList() + " 已被 " + collectAtMemberUuids()+" 移出群聊";
					}
				case "2":
					return loadAtUuidList() + " 已退出群聊";
				case "3":
					return loadAtUuidList() + " 已注销，自动退出群聊";
			}
		}
		return "";
	}

}
