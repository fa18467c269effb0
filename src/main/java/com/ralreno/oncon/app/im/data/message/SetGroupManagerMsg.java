/*
 * Builds the notice for a change of group owner or manager role. parseMsg reads groupId, operator,
 * memberList and affiliation from the extend fields. It keeps only the ids found as group members
 * through IMController and turns affiliation into a RoleType. toString chooses the new-owner,
 * manager-granted or manager-removed wording from that role. Names come from group member
 * nicknames, falling back to raw ids.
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

/**
 *
 * 设置群管理员：
 */
public class SetGroupManagerMsg extends BaseMessage {

	public List<SIXmppGroupMember> members = new ArrayList<SIXmppGroupMember>();
	public String operator;
	public String operatorName;

	/**
	 * Null when affiliation is missing or not all digits; toString then uses the removal wording.
	 */
	public SIXmppGroupMember.RoleType memberRole;

	public SetGroupManagerMsg() {
		super();
		contentType = "15_5_role";
	}

	@Override
	public String getBrief() {
		return toString();
	}
	@Override
	public void parseMsg(SIXmppMessage message) {
		super.parseMsg(message);
		try {
			HashMap<String, String> extendFields = MessageConverter.parseExtendFields(message.textContent);
			String groupId = extendFields.get("groupId");
			//操作者
			operator = extendFields.get("operator");
			SIXmppGroupMember memberMe = OnconSDK.getController(IMController.class).getGroupMember(groupId,operator);
			// Only a group member entry supplies a name. Otherwise operatorName stays null and
			// collectAtMemberUuids shows the raw operator id.
			if(memberMe!=null){
				operatorName = memberMe.nickname;
			}

			String members = extendFields.get("memberList");
			if (!TextUtils.isEmpty(members)) {
				// The inner catch means a bad member list does not stop affiliation from being
				// read below.
				try{
					JSONArray array = new JSONArray(members);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							String m = array.optString(i);
							// Ids not found among the group's members are dropped, so they do not
							// appear in the text.
							SIXmppGroupMember member = OnconSDK.getController(IMController.class).getGroupMember(groupId,m);
							if(member!=null){
								this.members.add(member);
							}
						}
					}
				}catch (Throwable e) {
					Log.e(e);
				}
			}

			//affiliation用户关系
			String affiliation = extendFields.get("affiliation");
			// isDigitsOnly guards parseInt against non-digit text. A digit string too long for an
			// int still throws, and the outer catch logs it, leaving memberRole null.
			if(!TextUtils.isEmpty(affiliation) && TextUtils.isDigitsOnly(affiliation)){
				memberRole = SIXmppGroupMember.RoleType.valueOf(Integer.parseInt(affiliation));
			}
		} catch (Throwable e) {
			Log.e(e);
		}
	}
	private String collectAtMemberUuids() {

		if(TextUtils.equals(operator,OnconSDK.getCurrentUUID())){
			return "[您]";
		}else {
			return TextUtils.isEmpty(operatorName)?operator:operatorName;
		}
	}
	/**
	 * Joins member names with 、, but returns only [您] as soon as the current user is reached,
	 * dropping any other names. Example: Bob then the current user gives [您]; Bob then Ann gives
	 * Bob、Ann.
	 */
	private String needsAtSignStatus() {

		StringBuffer members = new StringBuffer();
		SIXmppGroupMember member;
		for(int i=0;i<this.members.size();i++){
			member = this.members.get(i);
			if(i>0){
				members.append("、");
			}
			if(member.member.equals(OnconSDK.getCurrentUUID())){
				return "[您]";
			}else{
				members.append(TextUtils.isEmpty(member.nickname)?member.member:member.nickname);
			}
		}
		return members.toString();
	}
	/**
	 * 加载讨论组列表成员
	 */
	private String loadAtUuidList() {

		StringBuffer members = new StringBuffer();
		SIXmppGroupMember member;
		for(int i=0;i<this.members.size();i++){
			member = this.members.get(i);
			if(i>0){
				members.append("、");
			}
			if (TextUtils.equals(member.member, OnconSDK.getCurrentUUID())) {
				members.append("[您]");
			} else {
				members.append(TextUtils.isEmpty(member.nickname)?member.member:member.nickname);
			}
		}

		return members.toString();
	}

	@Override
	public String toString() {
		// Example: role Manager, operator Alice and member Bob give Alice 已将 Bob 设置为群管理员.
		if (this.memberRole == SIXmppGroupMember.RoleType.Ower) {
			return needsAtSignStatus() + " 已成为新群主";
		}else if (this.memberRole == SIXmppGroupMember.RoleType.Manager) {
			return collectAtMemberUuids() + " 已将 "+needsAtSignStatus()+" 设置为群管理员";
		}else{
			return collectAtMemberUuids() + " 已将 "+needsAtSignStatus()+" 从管理员中移除";
		}
	}

}
