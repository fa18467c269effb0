/*
 * Static helpers that look up a contact by uuid through the SDK's friend controller, and in one
 * method also the organization controller. They turn the result into a map, a display name or a
 * yes/no answer. Every method catches any Throwable, logs it and falls back to an empty map or
 * false, so callers never see an exception.
 */
package com.ralreno.oncon.app.im.util;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.app.organization.OrgController;
import com.ralreno.oncon.app.userfriend.UserFriendController;
import com.ralreno.oncon.app.userfriend.UserFriendData;

import java.util.HashMap;
import java.util.Map;

public class UserFriendUtil {

	/**
	 * Returns an empty map, never null, when the uuid is not a friend or the lookup fails;
	 * userType is stored in its String form.
	 */
	public static Map<String, Object> getUserFriend(String uuid) {

		Map<String, Object> data = new HashMap<String, Object>();
		try {
			UserFriendData ufData = OnconSDK.getController(UserFriendController.class)
					.queryUserFriendOrNull(uuid);
			if (ufData != null) {
				data.put("friend", ufData.friend);
				data.put("affiliation", ufData.affiliation);
				data.put("friendNickname", ufData.friendNickname);
				data.put("mobile", ufData.mobile);
				data.put("imageUrl", ufData.imageUrl);
				data.put("remark", ufData.remark);
				data.put("pinyin", ufData.pinyin);
				data.put("userType", String.valueOf(ufData.userType));
				data.put("label", ufData.getLabelStr());
			}
		} catch (Throwable t) {
			Log.e(t);
		}
		return data;
	}
	
	/**
	 * Picks the remark first, then the nickname, and otherwise the uuid itself, so a non-friend's
	 * empty map falls through to the uuid.
	 */
	public static String getUserFriendName(String uuid) {
		Map<String,Object> friendMap = getUserFriend(uuid);
		if(friendMap == null) {
			return null;
		}
		if(!TextUtils.isEmpty((String) friendMap.get("remark"))) {
			return (String) friendMap.get("remark");
		} else if (!TextUtils.isEmpty((String) friendMap.get("friendNickname"))) {
			return (String) friendMap.get("friendNickname");
		} else {
			return uuid;
		}
	}

	public static boolean isUserFriend(String uuid) {
		boolean isUserFriend = false;
		try {
			if(OnconSDK.getController(UserFriendController.class).queryUserFriendOrNull(uuid) != null) {
				isUserFriend = true;
			}
		} catch (Throwable t) {
			Log.e(t);
		}
		return isUserFriend;
	}

	/**
	 * If the friend query throws, the org query is skipped and the result stays false.
	 */
	public static boolean queryIsFriendOrColleague(String uuid) {
		boolean flag = false;
		try {
			UserFriendData friendData = OnconSDK.getController(UserFriendController.class).queryOnlyUserFriendById(uuid);
			UserFriendData colleagueData = OnconSDK.getController(OrgController.class).getUserByIdFromOrg(uuid);
			if(friendData != null || colleagueData != null){
				flag = true;
			}
		} catch (Throwable t) {
			Log.e(t);
		}
		return flag;
	}
}
