/*
 * Message helpers that share the controllers exposed by OnconSDK. Nickname lookup cascades from
 * the organisation store, to friends, to the IM server. convertAtInBody uses that lookup through
 * the group member list to turn "@userId " markers into "@nickname ". The file also builds the IM
 * resource string, maps a group's roomType to roomTypeKind, sorts lists while swallowing errors,
 * and decides whether a send-status change is allowed.
 */
package com.ralreno.oncon.app.im.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralreno.core.util.DeviceUtils;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.MessageSendStatus;
import com.ralreno.oncon.api.RoomTypeKind;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.core.im.core.IMConfig;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.organization.OrgController;
import com.ralreno.oncon.app.userfriend.UserFriendController;
import com.ralreno.oncon.app.userfriend.UserFriendData;
import com.ralreno.oncon.app.userfriend.util.UserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IMUtil {
	public static String atPatternStr = "@([a-zA-Z0-9_]+) ";

	/**
	 * 从userId数组中排除已查到的userId
	 * @param checkIds
	 * @param alreadyUfds
	 * @return
     */
	private static String[] excludeFriends(String[] checkIds, List<UserFriendData> alreadyUfds){
		// Keeps the order of checkIds and keeps duplicates. For example, [a, b, c] with one entry
		// whose friend is b gives [a, c]. A null element in checkIds throws NullPointerException
		// at equals.
		List<String> newUserIds = new ArrayList<>();
		boolean alreadyFriend;
		for(String userId : checkIds){
			alreadyFriend = false;
			for(UserFriendData alreadyUfd : alreadyUfds){
				if(userId.equals(alreadyUfd.friend)){
					alreadyFriend = true;
					break;
				}
			}
			if(!alreadyFriend){
				newUserIds.add(userId);
			}
		}
		return newUserIds.toArray(new String[newUserIds.size()]);
	}

	public static boolean checkIsAtTypeMsg(String body){
		boolean isAtType = false;
		try {
			// The pattern is recompiled on each call. A null body makes matcher throw, and that is
			// logged and reported as false.
			Pattern p = Pattern.compile(atPatternStr);
			Matcher m;
			m = p.matcher(body);
			if (m.find()) {
				isAtType = true;
			}
		}catch (Exception e) {
			Log.d("lzb", e.getMessage());
		}
		return isAtType;
	}


	/**
	 * 转换 消息体 中艾特标识
	 *
	 * @param body 消息体，艾特标识格式为 "@userId "
	 * @return 艾特标识中的userId替换为昵称后的消息体
	 */
	public static String convertAtInBody(String groupId, String body, List<String> includeUsers) {
		try {
			Pattern p = Pattern.compile(atPatternStr);
			Matcher m = p.matcher(body);
			String foo;
			String nickname;
			// The matcher stays bound to the original body string, so reassigning body inside the
			// loop does not change which markers are found.
			while (m.find()) {
                foo = m.group(1);
                // "all" is rewritten unless includeUsers is non-empty and lacks "all"; a null or
                // empty includeUsers means every marker is converted.
                if ("all".equals(foo)) {
                    if(includeUsers != null && includeUsers.size() > 0) {
                        if(includeUsers.contains(foo)){
                            // replaceAll treats the first argument as a regex. That is sound here
                            // because foo contains only word characters, and every occurrence is
                            // replaced at once, so later matches of the same id change nothing
                            // further.
                            body = body.replaceAll("@" + foo + " ", "@"+ "所有人" + " ");
                        } else {
                            //当前用户经过身份过滤后，包含all的情况下，不显示包括all标签
                        }
                    }else {
                        body = body.replaceAll("@" + foo + " ", "@"+ "所有人" + " ");
                    }
                } else {
                    // With a non-empty includeUsers, only listed ids are converted, and any other
                    // marker stays as "@userId ".
                    if(includeUsers != null && includeUsers.size() > 0) {
                        if(includeUsers.contains(foo)){
                            nickname = IMUtil.getNicknameByUUIDFromGroup(groupId, foo);
                            if(!StringUtils.isNull(nickname)){
                                // quoteReplacement stops "$" or "\" in a nickname from being read
                                // as group references. A nickname that is null or empty by
                                // StringUtils.isNull leaves the marker unchanged.
                                body = body.replaceAll("@" + foo + " ", Matcher.quoteReplacement("@" + nickname + " "));
                            }
                        } else {
                            //当前用户经过身份过滤后，该人员包括all的情况下，不显示包括该人员标签
                        }
                    }else {
                        nickname = IMUtil.getNicknameByUUIDFromGroup(groupId, foo);
                        if(!StringUtils.isNull(nickname)){
                            body = body.replaceAll("@" + foo + " ", Matcher.quoteReplacement("@" + nickname + " "));
                        }
                    }
                }
            }
		} catch (Exception e) {
			// On an exception, the body is returned with the replacements made so far.
			Log.d("转换消息体中艾特标识异常=>" + e.getMessage());
		}
		return body;
	}


	/**
	 * 生成SDK要求的格式的imResource：${deviceType}_${OS}[_${otherUniDevInfos}]
	 * @return
     */
	public static String genIMResource(){
		// Result shape: for a UDID ending "abcdef" and appKey "k1", the result is
		// "3_android_abcdef_k1".
		String str = "3_android";
		try {
			String udid = DeviceUtils.getUDID();
			// A UDID shorter than six characters, or a null UDID, throws here. The exception is
			// logged and the UDID part is omitted.
			str += "_" + udid.substring(udid.length() - 6);
		} catch (Exception e) {
			Log.e(e);
		}
		try {
			// A failure reading appKey is ignored, and the string built so far is returned.
			String appKey = IMConfig.getInstance().appKey;
			if(!TextUtils.isEmpty(appKey)){
				str += "_" + appKey;
			}
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Returns null when groupId is empty, or whatever the controller returns otherwise.
	 */
	public static List<SIXmppGroupMember> getAllMembersFromGroup(String groupId){
		List<SIXmppGroupMember> allMembers = null;
		if(!StringUtils.isNull(groupId)) {
			allMembers = OnconSDK.getController(IMController.class).getAllGroupMembers(groupId);
		}
		return allMembers;
	}

	/**
	 * 根据uuid获取昵称
	 * 1：机构
	 * 2：好友
	 * 3：服务器
	 * @param uuid
	 * @return
	 */
	@Nullable
    public static String getNicknameByUUID(String uuid, boolean queryServer) {
        // Lookup order is organisation, then friend list, then, only if queryServer is true, the
        // server. A source is used only if it yields a non-empty friendNickname, and uuid itself
        // is the fallback.
        String nickname;

        UserFriendData userFriendData;
        userFriendData = OnconSDK.getController(OrgController.class).getUserByIdFromOrg(uuid);
        if(userFriendData != null && !StringUtils.isNull(userFriendData.friendNickname)) {
            nickname = userFriendData.friendNickname;
        } else {
            userFriendData = OnconSDK.getController(UserFriendController.class).queryUserFriendOrNull(uuid);
            if(userFriendData != null && !StringUtils.isNull(userFriendData.friendNickname)) {
                nickname = userFriendData.friendNickname;
            } else if (queryServer) {
                // uuid stays the result when the server returns null or an empty list.
                nickname = uuid;
                List<UserFriendData> userFriendDatas = OnconSDK.getController(IMController.class)
                        .getUserNameByUUIDS(new String[]{uuid});
                if(userFriendDatas != null) {
                    for(UserFriendData data : userFriendDatas) {
                        // The first entry's nickname is taken as is, even if it is null or empty.
                        nickname = data.friendNickname;
                        break;
                    }
                }
            } else {
                nickname = uuid;
            }
        }
        return nickname;
    }

	@Nullable
    public static List<UserFriendData> getNicknameByUUIDs(String[] userIds) {
        // Each stage queries only the ids still unresolved, so a server call happens only for ids
        // found neither in the organisation nor among friends. The returned list is never null,
        // and ids resolved nowhere are simply absent from it.
        List<UserFriendData> userFriendData = new ArrayList<>();
        List<UserFriendData> tmpUfds;

        //先看机构人员表
        tmpUfds = OnconSDK.getController(OrgController.class)
                .getUserByIdsFromOrg(userIds);
        if (tmpUfds != null && tmpUfds.size() > 0) {
            userFriendData.addAll(tmpUfds);
            // Drops ids already answered so that the friend query and the server query do not
            // fetch them again.
            userIds = excludeFriends(userIds, tmpUfds);
        }

        //再看好友
        if (userIds.length > 0) {
            tmpUfds = OnconSDK.getController(UserFriendController.class)
                    .queryUserFriends(userIds);
            if (tmpUfds != null && tmpUfds.size() > 0) {
                userFriendData.addAll(tmpUfds);
                userIds = excludeFriends(userIds, tmpUfds);
            }
        }
        if (userIds.length > 0) {
            tmpUfds = OnconSDK.getController(IMController.class)
                    .getUserNameByUUIDS(userIds);
            if (tmpUfds != null && tmpUfds.size() > 0) {
                userFriendData.addAll(tmpUfds);
            }
        }

        return userFriendData;
    }

    /**
     * 从群成员中取userId对应nickname
     * @param userId
     * @return
     */
    public static String getNicknameByUUIDFromGroup(String groupId, String userId) {
	    // Defaults to userId. If the group member list is null, that default is returned without
	    // any UserUtil lookup.
	    String nickname = userId;
	    if(!StringUtils.isNull(groupId)) {
            List<SIXmppGroupMember> users = getAllMembersFromGroup(groupId);
            if (users != null) {
                boolean isHas = false;
                for (SIXmppGroupMember u : users) {
                    if (u.member.equals(userId)) {
                        // A matching member's nickname is returned even when it is null.
                        nickname = u.nickname;
                        isHas = true;
                        break;
                    }
                }
                if(!isHas) {
                    // Falls back to the general user record when userId is not a member of the
                    // group; the value is cast to String, so a non-String value throws
                    // ClassCastException.
                    nickname = (String) UserUtil.getUser(userId).get("nickname");
                }
            }
        } else {
            nickname = (String) UserUtil.getUser(userId).get("nickname");
        }
	    return nickname;
    }

    /**
     * 根据群的roomType设置roomTypeKind
     * @param xmppGroupInfo
     * @param roomTypeKinds
     */
	public static void setRoomTypeKind(SIXmppGroupInfo xmppGroupInfo,
                                       List<RoomTypeKind> roomTypeKinds) {
	    // Four fixed roomType values are checked first, and only then the roomTypeKinds list. With
	    // no match, or with a null roomType, roomTypeKind is left unchanged.
	    if ("9".equals(xmppGroupInfo.roomType)) {
            //政务群
            xmppGroupInfo.roomTypeKind = "3";
        } else if ("11".equals(xmppGroupInfo.roomType)) {
            //部门群
            xmppGroupInfo.roomTypeKind = "2";
        } else if ("JYQ".equals(xmppGroupInfo.roomType)) {
            xmppGroupInfo.roomTypeKind = "1";
        } else if ("".equals(xmppGroupInfo.roomType)) {
            xmppGroupInfo.roomTypeKind = "1";
        } else if (roomTypeKinds != null) {
            for (RoomTypeKind roomTypeKind : roomTypeKinds) {
                // The first entry whose getRoomType equals roomType wins, and later duplicates are
                // ignored.
                if (xmppGroupInfo.roomType != null
                        && xmppGroupInfo.roomType.equals(roomTypeKind
                                .getRoomType())) {
                    xmppGroupInfo.roomTypeKind = roomTypeKind
                            .getRoomTypeKind();
                    break;
                }
            }
        }
    }


	public static void sort(List ls,  Comparator c) {
		try {
			// A comparator that returns inconsistent results can make Collections.sort throw
			// IllegalArgumentException; that and any other Throwable is logged, and the list may
			// be left partly reordered.
			Collections.sort(ls, c);
		} catch (Throwable e) {
			Log.eNU(e);
		}
	}

	/**
	 * Allows only forward moves along DRAFT, ERROR, SENT, ARRIVED, READED. ERROR to SENT returns
	 * true, while SENT to ERROR and any same-status change return false. Any status outside these
	 * five always returns false.
	 */
	public static boolean updMsgSendStatus(MessageSendStatus oldStatus, MessageSendStatus newStatus) {
		if(oldStatus == MessageSendStatus.STATUS_DRAFT && (newStatus == MessageSendStatus.STATUS_ERROR
				|| newStatus == MessageSendStatus.STATUS_SENT || newStatus == MessageSendStatus.STATUS_ARRIVED
				|| newStatus == MessageSendStatus.STATUS_READED )) {
			return true;
		} else if(oldStatus == MessageSendStatus.STATUS_ERROR && (newStatus == MessageSendStatus.STATUS_SENT
				|| newStatus == MessageSendStatus.STATUS_ARRIVED || newStatus == MessageSendStatus.STATUS_READED)) {
			return true;
		} else if(oldStatus == MessageSendStatus.STATUS_SENT && (newStatus == MessageSendStatus.STATUS_ARRIVED
				|| newStatus == MessageSendStatus.STATUS_READED)) {
			return true;
		} else if(oldStatus == MessageSendStatus.STATUS_ARRIVED && newStatus == MessageSendStatus.STATUS_READED) {
			return true;
		}
		return false;
	}
}
