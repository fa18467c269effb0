/*
 * Static helpers that pass user data to and from the UserController obtained from OnconSDK.
 * getUser flattens one stored user into a map with fixed string keys, and the name helpers read
 * nickname and mobile from such a map. init turns a friend list into UserData entries marked as
 * friends and hands them over in one call. Every controller call catches Throwable and only logs
 * it.
 */
package com.ralreno.oncon.app.userfriend.util;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.app.user.UserController;
import com.ralreno.oncon.app.user.UserData;
import com.ralreno.oncon.app.userfriend.UserFriendData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserUtil {

	/**
	 * Returns an empty map, not null, when the user is unknown or the lookup throws; callers must
	 * handle absent keys.
	 */
	public static Map<String, Object> getUser(String uuid) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			UserData data = OnconSDK.getController(UserController.class).getUserByUUID(uuid);
			if(data!=null){
				map.put("userUUID", data.userUUID);
				map.put("nickname", data.nickname);
				map.put("mobile", data.mobile);
				map.put("label", data.getLabelStr());
				map.put("enterCode", data.enterCode);
				map.put("enterName", data.enterName);
				
				map.put("imageUrl", data.imageUrl);
				map.put("bigImageUrl", data.bigImageUrl);
				map.put("isFriend", data.isFriend);
				map.put("friendAffiliation", data.friendAffiliation);
				map.put("time", data.time);
			}
		} catch (Throwable e) {
			Log.e(e);
		}
		return map;
	}

	/**
	 * Falls back to the uuid itself when the nickname is empty, e.g. no nickname gives back "u123"
	 * for uuid "u123".
	 */
	public static String getUserName(String userUUID){
		Map<String, Object> user = getUser(userUUID);
		if(user == null) {
			return null;
    }
		if(!TextUtils.isEmpty((String) user.get("nickname"))) {
			return (String) user.get("nickname");
    }
		return userUUID;
	}

	/**
	 * Uses the supplied map without looking anything up. It tries nickname, then mobile, then "",
	 * so the result is never null.
	 */
	public static String getUserNameNotNull(String userUUID, Map<String, Object> user){
		if(TextUtils.isEmpty(userUUID)) {
			return "";
		}
		if(user == null) {
			return "";
		}
		String nickname = (String)user.get("nickname");
		if(!TextUtils.isEmpty(nickname)) {
			return nickname;
		}
		String mobile = (String)user.get("mobile");
		if(!TextUtils.isEmpty(mobile)) {
			return mobile;
		}
		return "";
	}

	/**
	 * Synchronized on the UserUtil class. A null list does nothing. The friend id becomes userUUID
	 * and friendNickname becomes nickname, and each entry gets isFriend "1" and the current time
	 * before all are added in one batch.
	 */
	public static synchronized void init(List<UserFriendData> list){
		if(list==null) return ;
		try {
			List<UserData> userlist = new ArrayList<UserData>();
			for(UserFriendData userFriendData : list){
				UserData data = new UserData();
				data.userUUID = userFriendData.friend;
				data.nickname = userFriendData.friendNickname;
				data.mobile = userFriendData.mobile;
				data.parseLabel(userFriendData.getLabelStr());
				data.imageUrl = userFriendData.imageUrl;
				data.isFriend = "1";
				data.friendAffiliation = userFriendData.affiliation;
				data.time = System.currentTimeMillis();
				
				userlist.add(data);
			}
			OnconSDK.getController(UserController.class).addUserByFriend(userlist);
		} catch (Throwable e) {
			Log.e(e);
		}
	}
	
	public static void setNFriend(String uuid) {
		try {
			// Passes the uuid straight to the controller; failures are logged, not reported to the
			// caller.
			OnconSDK.getController(UserController.class).setNFriend(uuid);
		} catch (Throwable e) {
			Log.e(e);
		}
	}

	public static void setNFriend(List<String> uuids) {
		try {
			OnconSDK.getController(UserController.class).setNFriend(uuids);
		} catch (Throwable e) {
			Log.e(e);
		}
	}

	public static void delUser(List<String> uuids) {
		try {
			OnconSDK.getController(UserController.class).del(uuids);
		} catch (Throwable e) {
			Log.e(e);
		}
	}
}
