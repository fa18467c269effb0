/*
 * Turns a group role-change notice into a display sentence. parseMsg reads the extend fields of
 * the text content: the operator and their group nickname, the member uuids in the memberList JSON
 * array, kept only when the group still knows them, and the numeric affiliation as memberRole.
 * toString, which also serves as the brief, picks the sentence by memberRole: Ower gives a
 * new-owner line, Manager a set-as-manager line, and any other value, including null, a
 * removed-from-manager line.
 */
package com.ralreno.oncon.app.im.data.message;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.app.im.IMController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class CancelGroupManagerMsg extends BaseMessage {

	public List<SIXmppGroupMember> members;
	public String operator;
	public String operatorName;
	public SIXmppGroupMember.RoleType memberRole;

	public CancelGroupManagerMsg() {
		super();
		members = new ArrayList<SIXmppGroupMember>();
		contentType = "15_5_role";
	}

	@Override
	public void parseMsg(SIXmppMessage msg) {

		// Base fields come first, so threadId and the receipt lists are set even when the extend
		// fields fail to parse.
		super.parseMsg(msg);

		try {
			HashMap<String, String> map = MessageConverter.parseExtendFields(msg.textContent);
			String groupId = map.get("groupId");
			operator = map.get("operator");

			// The operator's group nickname is used when found; getAtMsg otherwise shows the raw
			// uuid, and shows [您] when the operator is the current user.
			SIXmppGroupMember creator = OnconSDK.getController(IMController.class).getGroupMember(groupId, operator);
			//取备注名
			if (null != creator) {
				operatorName = creator.nickname;
			}
			//解析memberList
			String memberNicknames = map.get("memberList");
			if (!TextUtils.isEmpty(memberNicknames)) {
				try {
					JSONArray ja=new JSONArray(memberNicknames);

					for(int i=0;i<ja.length();i++){
						String memberUuid = ja.optString(i);
						SIXmppGroupMember member = OnconSDK.getController(IMController.class).getGroupMember(groupId, memberUuid);
						if (null != member) {
							members.add(member);
						}

					}
				} catch (Throwable e) {
					Log.e(e);
				}
			}
			String role = map.get("affiliation");

			// Only an all-digit affiliation is converted; any other value leaves memberRole null,
			// which toString treats as a removal.
			if (!TextUtils.isEmpty(role) && TextUtils.isDigitsOnly(role)) {
				memberRole = SIXmppGroupMember.RoleType.valueOf(Integer.parseInt(role));
			}
		} catch (Throwable e) {
			Log.e(e);
		}
	}

	@Override
	public String getBrief() {
		return toString();
	}

	@Override
	public String toString() {
		String result = "";
		if (memberRole == SIXmppGroupMember.RoleType.Ower) {
			result = this.memberLists() + " 已成为新群主";
		} else if (memberRole == SIXmppGroupMember.RoleType.Manager) {
			result = this.getAtMsg() + " 已将 " + this.memberLists() + " 设置为群管理员";
		} else {
			result = this.getAtMsg() + " 已将 " + this.memberLists() + " 从管理员中移除";
		}

		return result;
	}

	private String getAtMsg() {
		return TextUtils.equals(operator, OnconSDK.getCurrentUUID()) ?
				"[您]" : TextUtils.isEmpty(operatorName) ? operator : operatorName;
	}

	private String getAtMsgMembers() {
		StringBuffer membersStr = new StringBuffer();
		int temp = 0;
		for (SIXmppGroupMember member : members) {
			if (temp > 0) {
				membersStr.append("、");
			}
			membersStr.append(TextUtils.equals(member.member, OnconSDK.getCurrentUUID()) ?
					"[您]" : TextUtils.isEmpty(member.nickname) ? member.member : member.nickname);
			temp++;
		}
		return membersStr.toString();
	}

	private String memberLists() {
		StringBuffer membersStr = new StringBuffer();
		int temp = 0;
		for (SIXmppGroupMember member : members) {
			if (temp > 0) {
				membersStr.append("、");
			}
			if (member.member.equals(OnconSDK.getCurrentUUID())) {
				return "[您]";
			}
			// Names are joined with 、 and fall back to the uuid when a member has no nickname.
			membersStr.append(TextUtils.isEmpty(member.nickname) ? member.member : member.nickname);
			temp++;
		}
		return membersStr.toString();
	}

}
