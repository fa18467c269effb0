/*
 * Builds the notice for a change of a group member's role. It reads the same extend fields as
 * SetGroupManagerMsg and uses the same content type, 15_5_role. parseMsg resolves the operator and
 * listed members through IMController group members, dropping ids not found, and converts
 * affiliation to a RoleType. toString chooses owner, manager or plain-member wording. Every
 * resolved name is kept, with the current user shown as [您] in its place.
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
 * 设置群成员角色：
 */
public class SetGroupMemberRoleMsg extends BaseMessage {

	public List<SIXmppGroupMember> members = new ArrayList<SIXmppGroupMember>();
	public String operator;
	public String operatorName;
	/**
	 * Null when affiliation is absent or not numeric, which selects the plain-member wording.
	 */
	public SIXmppGroupMember.RoleType memberRole;		//角色

	public SetGroupMemberRoleMsg() {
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
			// Without a group member entry, operatorName stays null and the raw operator id is
			// shown instead.
			if(memberMe!=null){
				operatorName = memberMe.nickname;
			}

			String members = extendFields.get("memberList");
			if (!TextUtils.isEmpty(members)) {
				// The inner catch lets affiliation still be read when memberList is not valid
				// JSON.
				try{
					JSONArray array = new JSONArray(members);
					for (int i = 0; i < array.length(); i++) {
						String m = array.optString(i);
						SIXmppGroupMember member = OnconSDK.getController(IMController.class).getGroupMember(groupId,m);
						if(member!=null){
							this.members.add(member);
						}
					}
				}catch (Throwable e) {
					Log.e(e);
				}
			}
			//affiliation用户关系
			String affiliation = extendFields.get("affiliation");
			if(!TextUtils.isEmpty(affiliation) && TextUtils.isDigitsOnly(affiliation)){
				memberRole = SIXmppGroupMember.RoleType.valueOf(Integer.parseInt(affiliation));
			}
		} catch (Throwable e) {
			Log.e(e);
		}
	}
	/**
	 * Returns [您] when the current user is the operator, otherwise the nickname or the raw id.
	 */
	private String collectAtMemberUuids() {

		if(TextUtils.equals(operator,OnconSDK.getCurrentUUID())){
			return "[您]";
		}else {
			return TextUtils.isEmpty(operatorName)?operator:operatorName;
		}
	}

	/**
	 * 加载讨论组列表成员
	 */
	private String loadAtUuidList() {

		// Example: Bob followed by the current user gives Bob、[您]; an empty list gives an empty
		// string.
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
		// Example: role Ower with member Ann gives Ann 已成为新群主, without naming the operator.
		if (memberRole == SIXmppGroupMember.RoleType.Ower) {
			return loadAtUuidList()+" 已成为新群主";
		}else if (memberRole == SIXmppGroupMember.RoleType.Manager) {
			return collectAtMemberUuids() + " 已将 "+loadAtUuidList()+" 设置为群管理员";
		}else{
			return collectAtMemberUuids() + " 已将 "+loadAtUuidList()+" 设置为群成员";
		}
	}

}
