/*
 * Calls the instant-messaging HTTP endpoints behind group management, message sync, read receipts,
 * notification and do-not-disturb settings, and device reporting, and turns their JSON replies
 * into model objects. Apart from downloadLatelyMsg and report_terminal_info, each request method
 * starts from createReqJsonSimple and sends through callServiceN on Constants.common_https,
 * passing the same version and type to both. Each then returns a NetInterfaceStatusDataStruct
 * whose extension holds the parsed result. Exceptions are logged and swallowed, so on failure
 * callers get either a fresh default status or the status callServiceN returned.
 * queryImGroupDetail fills the shared static group type list once through queryRoomTypeGroup. The
 * two group-member queries share fillMemberNicknames, which looks up nicknames and caches them
 * through UserController.
 */
package com.ralreno.oncon.app.im;

import androidx.core.app.NotificationManagerCompat;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.DeviceUtils;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.RoomTypeKind;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.core.IMConfig;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.core.UserNetInfo;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.data.MsgTimeItem;
import com.ralreno.oncon.api.util.TimeUtils;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.im.data.message.DisturbModel;
import com.ralreno.oncon.app.im.data.message.MessageNotifySetting;
import com.ralreno.oncon.app.im.util.IMUtil;
import com.ralreno.oncon.app.organization.OrgController;
import com.ralreno.oncon.app.user.UserController;
import com.ralreno.oncon.app.user.UserData;
import com.ralreno.oncon.app.userfriend.UserFriendData;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;
import com.ralreno.oncon.net.NetworkStatusCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited NetIF helpers createReqJsonSimple, callServiceN, callService,
 * getPackageName and the mContext field. Its only state of its own is the static date formatter
 * sdf.
 */
public class NetIF_IM extends NetIF {

    public NetIF_IM(Context context) {
        super(context);
    }

    /**
     * Returns null for a null string, an empty string, or text that the JSONObject constructor
     * rejects; in the last case the parse message is logged. downloadLatelyMsg treats that null as
     * a failed reply and sets status "1".
     */
    public static JSONObject getJsonObjectByStr(String str) {
        JSONObject json = null;
        if (str != null) {
            try {
                if (!"".equals(str)) {
                    json = new JSONObject(str);
                }
            } catch (Exception e) {
                Log.e("NetIF_IM", e.getMessage());
            }
        }
        return json;
    }

    /**
     * Sends the UUIDs as userUUIDList under version 6.0. On success, each element of the data
     * array becomes a UserFriendData, with friend, friendNickname and enterCode copied only when
     * present. The list becomes the extension. A null array throws in the loop before the request
     * and returns the fresh default status.
     */
    public NetInterfaceStatusDataStruct getNamesByUUIDS(String[] userUUIDs) {
        // This default status is returned only if something throws before callServiceN; after the
        // call, the service's own status object replaces it.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("6.0", "m1_contact_nickname_query");
            JSONArray JA = new JSONArray();
            for (String s : userUUIDs) {
                JA.put(s);
            }
            JO.put("userUUIDList", JA);
            status = callServiceN(Constants.common_https, "m1_contact_nickname_query", "6.0", JO);
            if (status.isSuccess()) {
                // The cast assumes callServiceN leaves a JSONObject in obj whenever isSuccess is
                // true. A reply without data leaves the extension unset, not an empty list.
                JO = (JSONObject) status.getObj();
                if (JO.has("data")) {
                    List<UserFriendData> userFriendDatas = new ArrayList<UserFriendData>();
                    JSONArray dataObjs = JO.getJSONArray("data");
                    for (int i = 0; i < dataObjs.length(); i++) {
                        JO = dataObjs.getJSONObject(i);
                        UserFriendData userFriendData = new UserFriendData();
                        if (JO.has("userUUID")) {
                            userFriendData.friend = JO.getString("userUUID");
                        }
                        if (JO.has("nickname")) {
                            userFriendData.friendNickname = JO.getString("nickname");
                        }
                        if (JO.has("enterCode")) {
                            userFriendData.enterCode = JO.getString("enterCode");
                        }
                        userFriendDatas.add(userFriendData);
                    }
                    status.setExtension(userFriendDatas);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * Sends uuid as groupId and account as username. On success, data.nosignMemberList is copied
     * element by element into a List<String> extension.
     */
    public NetInterfaceStatusDataStruct getMessageUnsignedList(String uuid, String msgId, String sendTime, String account) {
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "getNoSignMemberList");
            JO.put("groupId", uuid);
            JO.put("msgId", msgId);
            JO.put("username", account);
            JO.put("sendTime", sendTime);
            status = callServiceN(Constants.common_https, "getNoSignMemberList", "1.0", JO);
            if (status.isSuccess()) {
                JO = (JSONObject) status.getObj();
                // If either data or nosignMemberList is missing, the extension stays unset. An
                // unset extension therefore means the list was absent, while an empty list means
                // the server listed nobody.
                if (JO.has("data")) {
                    JSONObject data = JO.getJSONObject("data");
                    if (data.has("nosignMemberList")) {
                        List<String> userLists = new ArrayList<String>();
                        JSONArray dataObjs = data.getJSONArray("nosignMemberList");
                        for (int i = 0; i < dataObjs.length(); i++) {
                            String s = dataObjs.getString(i);
                            userLists.add(s);
                        }
                        status.setExtension(userLists);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * Sends msgType in the content field and urgentType as notificationType, with username always
     * the current SDK user. The reply is returned unparsed.
     */
    public NetInterfaceStatusDataStruct urgent_notify(String msgId,
                                                      String msgType, String urgentType, List<String> toUsers) {
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("2.0", "urgent_notify");
            JO.put("appId", getPackageName());
            JO.put("msgId", msgId);
            JO.put("content", msgType);
            JO.put("notificationType", urgentType);
            JO.put("username", OnconSDK.getCurrentUUID());
            JSONArray JA = new JSONArray();
            if (toUsers != null && toUsers.size() > 0) {
                for (String s : toUsers) {
                    JA.put(s);
                }
            }
            // toUserList is added only when at least one recipient was given. A null or empty
            // toUsers therefore sends the request without that key, rather than with an empty
            // array.
            if (JA.length() > 0) {
                JO.put("toUserList", JA);
            }
            status = callServiceN(Constants.common_https, "urgent_notify", "2.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 发送消息签收通知
     *
     * @param msgId
     * @param notificationType
     * @param toUsers
     * @return
     */
    public NetInterfaceStatusDataStruct notifyAtMsgSign(String msgId, String notificationType, List<String> toUsers) {
        // Unlike urgent_notify, toUserList is always sent, even when empty, and content is a fixed
        // literal rather than message text. A null toUsers throws in the loop before the request
        // and returns the default status.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "sendMsgSignNotify");
            JSONArray JA = new JSONArray();
            for (String s : toUsers) {
                JA.put(s);
            }
            JO.put("toUserList", JA);
            JO.put("appId", mContext.getPackageName());
            JO.put("msgId", msgId);
            JO.put("content", "消息内容");
            JO.put("notificationType", notificationType);
            JO.put("username", OnconSDK.getCurrentUUID());
            status = callServiceN(Constants.common_https, "sendMsgSignNotify", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    public NetInterfaceStatusDataStruct getIMInfo(String mobile) {
        // Sends only the mobile number and parses nothing, so callers read the reply object from
        // getObj of the returned status.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "getUserPassword");
            JO.put("mobile", mobile);

            status = callServiceN(Constants.common_https, "getUserPassword", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 查询消息通知设置
     *
     * @param context
     * @return
     */
    public NetInterfaceStatusDataStruct getIMMessageNotifySettings(Context context) {
        // Queries the settings for the current user, device type android and this app's package.
        // On success, data is turned into a MessageNotifySetting that becomes the extension.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "queryMsgNotifySettingByUserDtype");
            JO.put("username", OnconSDK.getCurrentUUID());
            JO.put("dtype", "android");
            JO.put("appId", context.getPackageName());
            status = callServiceN(Constants.common_https, "queryMsgNotifySettingByUserDtype", "1.0", JO);
            if (status.isSuccess()) {
                JO = (JSONObject) status.getObj();
                if (JO.has("data")) {
                    MessageNotifySetting setting = new MessageNotifySetting();
                    JO = JO.getJSONObject("data");
                    // Each of msgTag, detailTag and meetingMsgTag falls back to "1" when
                    // StringUtils.isNull flags the returned text. A key absent from the reply
                    // leaves its setter uncalled. meetingMsgTag from the server feeds
                    // setMeetingTag.
                    if (JO.has("msgTag")) {
                        String msgTag = JO.getString("msgTag");
                        setting.setMsgTag(StringUtils.isNull(msgTag) ? "1" : msgTag);
                    }
                    if (JO.has("detailTag")) {
                        String detailTag = JO.getString("detailTag");
                        setting.setDetailTag(StringUtils.isNull(detailTag) ? "1" : detailTag);
                    }
                    if (JO.has("meetingMsgTag")) {
                        String meetingMsgTag = JO.getString("meetingMsgTag");
                        setting.setMeetingTag(StringUtils.isNull(meetingMsgTag) ? "1" : meetingMsgTag);
                    }
                    status.setExtension(setting);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 设置消息通知
     *
     * @param context
     * @param msgTag
     * @param detailTag
     * @param meetingMsgTag
     * @return
     */
    public NetInterfaceStatusDataStruct setIMMessageNotifySettings(Context context, String msgTag, String detailTag, String meetingMsgTag) {
        // The three caller-supplied tags are sent as given. A null value drops its key, because
        // JSONObject.put with null removes the mapping. voiceTag and shakeTag are always sent as
        // "1", so this call never changes them. The reply is not parsed.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "setMsgNotifySettingByUserDtype");
            JO.put("username", OnconSDK.getCurrentUUID());
            JO.put("dtype", "android");
            JO.put("appId", context.getPackageName());
            JO.put("msgTag", msgTag);
            JO.put("detailTag", detailTag);
            JO.put("voiceTag", "1");
            JO.put("shakeTag", "1");
            JO.put("meetingMsgTag", meetingMsgTag);
            status = callServiceN(Constants.common_https, "setMsgNotifySettingByUserDtype", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 创建群
     *
     * @param userList
     * @param subject
     * @return
     */
    public NetInterfaceStatusDataStruct createImGroup(List<SIXmppGroupMember> userList, String subject, String roomType, String headText, String headColor) {
        // The operator is the current user, and memberList holds only each
        // SIXmppGroupMember.member id. subject, roomType, headText and headColor are each added
        // only when non-empty, so omitted fields take whatever default the server applies.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "createImGroup");
            JO.put("operator", OnconSDK.getCurrentUUID());

            if (userList != null && userList.size() > 0) {
                JSONArray JA = new JSONArray();
                for (SIXmppGroupMember member : userList) {
                    JA.put(member.member);
                }
                JO.put("memberList", JA);
            }
            if (!TextUtils.isEmpty(subject)) {
                JO.put("subject", subject);
            }

            if (!TextUtils.isEmpty(roomType)) {
                JO.put("roomType", roomType);
            }

            if (!TextUtils.isEmpty(headText)) {
                JO.put("headText", headText);
            }
            if (!TextUtils.isEmpty(headColor)) {
                JO.put("headColor", headColor);
            }

            try {
                // The creator's enterCode comes from the organization record of the current user.
                // Constants.ENTER_CODE is used only when this lookup throws. A null record, or one
                // without an enterCode, sends no enterCode at all.
                OrgController orgController = OnconSDK.getController(OrgController.class);
                UserFriendData userData = orgController.getUserByIdFromOrg(OnconSDK.getCurrentUUID());

                if (userData != null && !TextUtils.isEmpty(userData.enterCode)) {
                    JO.put("enterCode", userData.enterCode);
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(Constants.ENTER_CODE)) {
                    JO.put("enterCode", Constants.ENTER_CODE);
                }
            }
            status = callServiceN(Constants.common_https, "createImGroup", "1.0", JO);
            if (status.isSuccess()) {
                JO = (JSONObject) status.getObj();

                //解析出群id
                JSONObject jo = JO.optJSONObject("data");
                // The new group id is read with optString, so a data object without groupId yields
                // an empty string rather than an exception. A reply without data leaves the
                // extension unset.
                if (jo != null) {
                    status.setExtension(jo.optString("groupId"));
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 添加群成员
     *
     * @param userList
     * @param groupId
     * @return
     */
    public NetInterfaceStatusDataStruct addImGroupMember(String groupId, List<SIXmppGroupMember> userList, String enterCode) {
        // The operator is always the current user. When userList is null or empty, neither
        // memberList nor enterCode is sent. Otherwise each member goes out as an object holding
        // its id and its affiliation's getValue.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "addImGroupMember");
            JO.put("groupId", groupId);
            JO.put("operator", OnconSDK.getCurrentUUID());
            if (userList != null && userList.size() > 0) {
                JSONArray JA = new JSONArray();
                for (SIXmppGroupMember member : userList) {
                    JSONObject object = new JSONObject();
                    object.put("member", member.member);
                    object.put("affiliation", member.affiliation.getValue());
                    // enterCode is a single top-level field rewritten on each pass, so the last
                    // member decides it: its own code if set, otherwise the argument. Example:
                    // members with code "A" and then none, with argument "B", send "B". With an
                    // empty argument, the earlier "A" stays.
                    if (StringUtils.isNull(member.enterCode)) {
                        if (!StringUtils.isNull(enterCode)) {
                            JO.put("enterCode", enterCode);
                        }
                    } else {
                        JO.put("enterCode", member.enterCode);
                    }
                    JA.put(object);
                }
                JO.put("memberList", JA);
            }
            status = callServiceN(Constants.common_https, "addImGroupMember", "1.0", JO);
            // The failure list is read whenever the reply object is a JSONObject, not only on
            // success, so a partly failed add still reports failUserList as a List<String>
            // extension. With no failures the extension stays unset.
            if (status.getObj() instanceof JSONObject) {
                JO = (JSONObject) status.getObj();
                JSONArray failUsers = JO.optJSONArray("failUserList");
                if (failUsers != null && failUsers.length() > 0) {
                    List<String> userLists = new ArrayList<String>();
                    for (int i = 0; i < failUsers.length(); i++) {
                        userLists.add(failUsers.getString(i));
                    }
                    status.setExtension(userLists);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 移除群成员
     *
     * @param userList
     * @param groupId
     * @return
     */
    public NetInterfaceStatusDataStruct removeImGroupMember(String groupId, List<String> userList) {
        // Member ids go out as plain strings, unlike the objects addImGroupMember sends. A null or
        // empty list omits memberList altogether. The reply is returned unparsed.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "removeImGroupMember");
            JO.put("groupId", groupId);
            JO.put("operator", OnconSDK.getCurrentUUID());
            if (userList != null && userList.size() > 0) {
                JSONArray JA = new JSONArray();
                for (String member : userList) {
                    JA.put(member);
                }
                JO.put("memberList", JA);
            }
            status = callServiceN(Constants.common_https, "removeImGroupMember", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 设置群头像
     *
     * @param groupId
     * @param text
     * @param color
     * @return
     */
    public NetInterfaceStatusDataStruct setGroupAvatar(String groupId, String text, String color) {
        // Sends headText and headColor exactly as given, with the current user as operator. A null
        // text or color drops that key from the request.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "setGroupAvatar");
            JO.put("groupId", groupId);
            JO.put("operator", OnconSDK.getCurrentUUID());
            JO.put("headText", text);
            JO.put("headColor", color);
            status = callServiceN(Constants.common_https, "setGroupAvatar", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     *重命名
     *
     * @param groupId
     * @param subject
     * @return
     */
    public NetInterfaceStatusDataStruct updateImGroup(String groupId, String subject) {
        // Sends the new subject with the current user as operator. The outcome is only in the
        // returned status.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "updateImGroup");
            JO.put("groupId", groupId);
            JO.put("operator", OnconSDK.getCurrentUUID());
            JO.put("subject", subject);
            status = callServiceN(Constants.common_https, "updateImGroup", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 删除群(解散群)
     *
     * @param groupId
     * @return
     */
    public NetInterfaceStatusDataStruct dissolutionImGroup(String groupId) {
        // Sends only groupId and the current user as operator. The request body has the same shape
        // as leaveImGroup; only the endpoint type differs.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "dissolutionImGroup");
            JO.put("groupId", groupId);
            JO.put("operator", OnconSDK.getCurrentUUID());
            status = callServiceN(Constants.common_https, "dissolutionImGroup", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 退群
     *
     * @param groupId
     * @return
     */
    public NetInterfaceStatusDataStruct leaveImGroup(String groupId) {
        // The current user is the operator and so the one leaving. Nothing in the reply is parsed.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "leaveImGroup");
            JO.put("groupId", groupId);
            JO.put("operator", OnconSDK.getCurrentUUID());
            status = callServiceN(Constants.common_https, "leaveImGroup", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 退群
     *
     * @param groupId,member 可不传
     * @return
     */
    public NetInterfaceStatusDataStruct leaveImGroupWithOwner(String groupId, String member) {
        // member is added only when non-empty, so null or "" sends the same body as groupId and
        // operator alone.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "leaveImGroupWithOwner");
            JO.put("groupId", groupId);
            JO.put("operator", OnconSDK.getCurrentUUID());
            if(!TextUtils.isEmpty(member)){
                JO.put("member", member);
            }
            status = callServiceN(Constants.common_https, "leaveImGroupWithOwner", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 获取离线消息
     *
     * @return
     */
    public NetInterfaceStatusDataStruct downloadLatelyMsg() {
        // Builds the request envelope by hand, with version, a random id, type, action, username
        // and resource. It uses callService, which returns raw reply text, so this method sets
        // status, message and result itself.
        JSONObject JO = new JSONObject();
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();

        try {
            JO.put("version", "2.0");
            JO.put("id", NetIF.getRandomNumber());
            JO.put("type", "download_lately_msg");
            JO.put("action", "request");
            JO.put("username", OnconSDK.getCurrentUUID());
            JO.put("resource", IMUtil.genIMResource());

            long currentTime = System.currentTimeMillis();

            // The last query time is kept per user in IMDataManager and marks the start of the
            // window to download.
            String queryTime = IMDataManager.getInstance().getLastedMsgQueryTime(OnconSDK.getCurrentUUID());

            // 无上次查询时间时取7天前
            if (StringUtils.isNull(queryTime)) {
                // Seven days is 7*24*60*60*1000 = 604,800,000 ms. That fits in int arithmetic
                // before being subtracted from the long currentTime, and the result is formatted
                // as yyyy-MM-dd HH:mm:ss.
                queryTime = TimeUtils.formatTime(currentTime - 7 * 24 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm:ss");
            }
            JO.put("queryTime", queryTime);
            String result = callService(Constants.common_https, "download_lately_msg", "2.0", JO);
            // Status "1" marks an empty reply, text that is not JSON, or a reply whose status is
            // missing or JSON null. In the latter cases the parsed object is still stored with
            // setResult.
            if (StringUtils.isNull(result)) {
                status.setStatus("1");
            } else {
                JSONObject result_json_data = getJsonObjectByStr(result);
                if (result_json_data == null) {
                    status.setStatus("1");
                } else {
                    status.setResult(result_json_data);
                    if (result_json_data.isNull("status")) {
                        status.setStatus("1");
                    } else {
                        status.setStatus(result_json_data.getString("status"));
                        status.setMessage(result_json_data.has("desc") ? result_json_data.getString("desc") : "");

                        // getString turns the data value into text whether the server sent a
                        // string or an array, and new JSONArray reparses it. Text that is not an
                        // array throws to the outer handler, after status and queryTime are
                        // already set.
                        String message = result_json_data.has("data") ? result_json_data.getString("data") : "";
                        String queryTimeko = result_json_data.has("queryTime") ? result_json_data
                                .getString("queryTime") : "";
                        // The returned queryTime is saved before the messages are parsed, so the
                        // next call starts from it even when data below is empty or fails to
                        // parse.
                        if (!StringUtils.isNull(queryTimeko)) {
                            IMDataManager.getInstance().updateLastedMsgQueryTime(queryTimeko,
                                    OnconSDK.getCurrentUUID());
                        }

                        // An empty data field or an empty array returns with no message list in
                        // obj, which callers must tell apart from a parsed list.
                        if (TextUtils.isEmpty(message)) {
                            return status;
                        }

                        JSONArray datas = new JSONArray(message);
                        if (datas.length() <= 0) {
                            return status;
                        }

                        List<MsgTimeItem> items = new ArrayList<MsgTimeItem>();
                        for (int i = 0; i < datas.length(); i++) {
                            // Each record needs sendTime, msgId, sender, receiver and body. A
                            // record missing any of them is logged with its raw text and skipped,
                            // so one bad entry does not drop the rest.
                            try {
                                MsgTimeItem item = new MsgTimeItem();
                                JSONObject json = datas.getJSONObject(i);
                                item.setMsgTime(json.getString("sendTime"));

                                item.msgId = json.getString("msgId");
                                item.fromUser = json.getString("sender");
                                item.toUser = json.getString("receiver");
                                item.content = json.getString("body");

                                items.add(item);
                            } catch (Throwable e) {
                                Log.e(e);
                                try {
                                    Log.e("download_lately_msg:" + datas.getString(i));
                                } catch (Throwable t) {
                                    Log.e(t);
                                }
                            }
                        }
                        // The parsed MsgTimeItem list is stored in obj rather than the extension
                        // used by the other methods, so callers read it with getObj.
                        status.setObj(items);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 更新群昵称
     *
     * @param gid
     * @param friend
     * @param nickname
     * @param nicknames
     * @return
     */
    public NetInterfaceStatusDataStruct updateGroupNickname(String gid, String friend, String nickname, String nicknames) {
        // Maps gid to roomName, friend to userJID, nickname to memberJID and nicknames to
        // memberNickname. Callers must pass values in that order.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "update_chatroom_membernickname");
            JO.put("roomName", gid);
            JO.put("userJID", friend);
            JO.put("memberJID", nickname);
            JO.put("memberNickname", nicknames);
            status = callServiceN(Constants.common_https, "update_chatroom_membernickname", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 设置群成员角色
     *
     * @param groupId
     * @param operator
     * @param memberList
     * @param affiliation
     * @return
     */
    public NetInterfaceStatusDataStruct operateGroupManager(String groupId, String operator, List<String> memberList, int affiliation) {
        // Unlike most group calls here, the operator comes from the caller instead of the current
        // user. Every id in memberList gets the same integer affiliation. A null memberList throws
        // before sending and returns the default status.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "setImGroupMemberRole");
            JO.put("groupId", groupId);
            JO.put("operator", operator);
            JO.put("affiliation", affiliation);
            JSONArray JA = new JSONArray();
            for (String member : memberList) {
                JA.put(member);
            }
            JO.put("memberList", JA);
            status = callServiceN(Constants.common_https, "setImGroupMemberRole", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 消息免打扰设置
     *
     * @param username
     * @param chaid
     * @param optype
     * @param chatType
     * @return
     */
    public NetInterfaceStatusDataStruct setNotDisturbConfig(String username, String chaid, String optype, String chatType) {
        // Sends username, chat id, chat type, optype as optType and this app's package. The reply
        // is returned without parsing.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "setChatNodisturb");
            JO.put("username", username);
            JO.put("chatId", chaid);
            JO.put("chatType", chatType);
            JO.put("optType", optype);
            JO.put("appId", mContext.getPackageName());
            status = callServiceN(Constants.common_https, "setChatNodisturb", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 消息免打扰列表
     *
     * @param username
     * @param chatId
     * @return
     */
    public NetInterfaceStatusDataStruct getNotDisturbConfig(String username, String chatId) {
        // chatId is optional: when StringUtils.isNull flags it, the key is left out of the request
        // while username and appId are still sent.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "queryChatNodisturb");
            JO.put("username", username);
            if (!StringUtils.isNull(chatId)) {
                JO.put("chatId", chatId);
            }
            JO.put("appId", mContext.getPackageName());
            status = callServiceN(Constants.common_https, "queryChatNodisturb", "1.0", JO);
            if (status.isSuccess()) {
                JSONObject data = (JSONObject) status.getObj();
                if (data.has("data")) {
                    data = data.getJSONObject("data");
                    if (data.has("list")) {
                        // Each list entry becomes a DisturbModel with only its present keys
                        // copied. The extension is set only when data.list exists, so a reply
                        // without it leaves the extension unset.
                        List<DisturbModel> temp = new ArrayList<DisturbModel>();
                        JSONArray object = data.getJSONArray("list");
                        for (int i = 0; i < object.length(); i++) {
                            JSONObject item = object.getJSONObject(i);
                            if (item != null) {
                                DisturbModel disturbModel = new DisturbModel();
                                if (item.has("username")) {
                                    disturbModel.username = item.getString("username");
                                }

                                if (item.has("chatId")) {
                                    disturbModel.chatId = item.getString("chatId");
                                }

                                if (item.has("chatType")) {
                                    disturbModel.chatType = item.getString("chatType");
                                }

                                if (item.has("startTime")) {
                                    disturbModel.startTime = item.getString("startTime");
                                }

                                if (item.has("endTime")) {
                                    disturbModel.endTime = item.getString("endTime");
                                }
                                temp.add(disturbModel);
                            }
                        }
                        status.setExtension(temp);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 发起组内签到
     *
     * @param message
     * @return
     */
    public NetInterfaceStatusDataStruct signAtMessage(BaseMessage message, String username) {
        // signer is the caller's username. origGroupId, origSender, origMsgId and origSendTime
        // come from the message, and signTime is the current time. signMsgData is an array holding
        // just this one message, with its time in the same yyyy-MM-dd HH:mm:ss pattern.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "sign_at_group_msg");
            JO.put("signer", username);
            JO.put("origGroupId", message.threadId);
            JO.put("signTime", TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            JO.put("appId", mContext.getPackageName());
            JO.put("res", IMUtil.genIMResource());
            JSONArray JA = new JSONArray();
            JSONObject msgdata = new JSONObject();
            msgdata.put("origSender", message.getSIXmppMessage().from);
            msgdata.put("origMsgId", message.msgId);
            msgdata.put("origSendTime", TimeUtils.formatTime(message.getTime(), "yyyy-MM-dd HH:mm:ss"));
            JA.put(msgdata);
            JO.put("signMsgData", JA);
            status = callServiceN(Constants.common_https, "sign_at_group_msg", "1.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 语音消息转换
     *
     * @param data
     * @param fileType
     * @param source
     * @param target
     * @param bizType
     * @return
     */
    public NetInterfaceStatusDataStruct translate_voice(String data, String fileType, String source, String target, String bizType) {
        // Sends the voice data with its fileType, source, target and bizType. On success the
        // extension is translatedData read with optString, so a reply without it gives an empty
        // string rather than null.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "translate_voice");
            JO.put("data", data);
            JO.put("fileType", fileType);
            JO.put("source", source);
            JO.put("target", target);
            JO.put("bizType", bizType);
            status = callServiceN(Constants.common_https, "translate_voice", "1.0", JO);
            if (status.isSuccess()) {
                JO = (JSONObject) status.getObj();
                status.setExtension(JO.optString("translatedData"));
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 留言板消息合并上传
     *
     * @return
     */
    public NetInterfaceStatusDataStruct save_merge_message(List<String[]> list) {
        // Each String[] needs at least six entries, in the order msgId, sender, senderName,
        // senderPhoto, body, sendTime. A shorter array throws ArrayIndexOutOfBoundsException into
        // the outer handler, and nothing is sent.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "save_merge_message");
            JSONArray daies = new JSONArray();
            for (String[] data : list) {
                JSONObject child = new JSONObject();
                child.put("msgId", data[0]);
                child.put("sender", data[1]);
                child.put("senderName", data[2]);
                child.put("senderPhoto", data[3]);
                child.put("body", data[4]);
                child.put("sendTime", data[5]);
                daies.put(child);
            }
            JO.put("datas", daies);
            status = callServiceN(Constants.common_https, "save_merge_message", "1.0", JO);
            if (status.isSuccess()) {
                JO = (JSONObject) status.getObj();
                // On success the returned bizId becomes the extension; get_merge_message sends
                // this same key to read the batch back.
                if (JO.has("bizId")) {
                    status.setExtension(JO.getString("bizId"));
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 留言板消息合并下载
     *
     * @return
     */
    public NetInterfaceStatusDataStruct get_merge_message(String bizId) {
        // Sends source android with the bizId. getJSONArray throws when datas is missing, and the
        // outer Throwable catch then leaves the extension unset.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "get_merge_message");
            JO.put("source", "android");
            JO.put("bizId", bizId);
            status = callServiceN(Constants.common_https, "get_merge_message", "1.0", JO);
            if (status.isSuccess()) {
                JO = (JSONObject) status.getObj();
                JSONArray datas = JO.getJSONArray("datas");
                List<SIXmppMessage> list = new ArrayList<SIXmppMessage>();
                for (int i = 0; i < datas.length(); i++) {
                    SIXmppMessage item = new SIXmppMessage();
                    // Each SIXmppMessage takes the bizId, sender, senderName, senderPhoto and
                    // msgId. time is parsed only for a non-empty sendTime, and the body is applied
                    // through MessageConverter.applyTextContent. An element that is not an object
                    // is printed and skipped.
                    try {
                        item.bizId = bizId;
                        item.from = datas.getJSONObject(i).optString("sender");
                        item.senderName = datas.getJSONObject(i).optString("senderName");
                        item.senderPhoto = datas.getJSONObject(i).optString("senderPhoto");
                        item.id = datas.getJSONObject(i).optString("msgId");
                        String sendTime = datas.getJSONObject(i).optString("sendTime");
                        if (!StringUtils.isNull(sendTime)) {
                            item.time = TimeUtils.parseTimestamp(sendTime);
                        }
                        MessageConverter.applyTextContent(item, datas.getJSONObject(i).optString("body"));
                        list.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                status.setExtension(list);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 获取群详情
     *
     * @param groupId
     * @return
     */
    public NetInterfaceStatusDataStruct queryImGroupDetail(String groupId) {
        // On success, data is parsed into a SIXmppGroupInfo with parseDetailFromJSON. The group's
        // room type kind is then set from the shared type list, and the info becomes the
        // extension.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "queryImGroupDetail");
            JO.put("groupId", groupId);
            status = callServiceN(Constants.common_https, "queryImGroupDetail", "1.0", JO);
            if (status.isSuccess()) {
                JO = (JSONObject) status.getObj();
                JO = JO.optJSONObject("data");
                if (JO != null) {
                    SIXmppGroupInfo iMContact = new SIXmppGroupInfo();
                    iMContact.parseDetailFromJSON(JO);
                    // The type list is shared static state loaded lazily. The first call that
                    // finds it null fetches bizType "2" through queryRoomTypeGroup and keeps it
                    // only after a successful, non-null reply, so a failed fetch is retried by the
                    // next detail query. setRoomTypeKind runs even while the list is still null.
                    if (Constant.groupTypeList == null) {
                        //取得后台返回的类型
                        NetInterfaceStatusDataStruct resultJson = queryRoomTypeGroup(mContext, "2");
                        if (resultJson.isSuccess() && resultJson.getExtension() != null) {
                            List<RoomTypeKind> roomTypeGroupEmums = (List<RoomTypeKind>) resultJson.getExtension();
                            Constant.groupTypeList = roomTypeGroupEmums;
                        }
                    }
                    IMUtil.setRoomTypeKind(iMContact, Constant.groupTypeList);
                    status.setExtension(iMContact);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 获取群成员
     *
     * @param groupId
     * @return
     */
    public NetInterfaceStatusDataStruct queryImGroupMemberList(String groupId, int pageNum, int pageSize) {
        // Sends the page number and size along with groupId and this app's package. Paging is left
        // to the server; each call returns only that page's members.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "queryImGroupMemberList");
            JO.put("groupId", groupId);
            JO.put("appId", getPackageName());
            JO.put("pageNum", pageNum);
            JO.put("pageSize", pageSize);
            status = callServiceN(Constants.common_https, "queryImGroupMemberList", "1.0", JO);
            if (status.isSuccess()) {
                JO = (JSONObject) status.getObj();
                // The empty map is attached before parsing, so any successful reply yields a map,
                // possibly empty. Entries are keyed by member id, and a repeated id keeps the last
                // entry.
                Map<String, SIXmppGroupMember> result = new HashMap<String, SIXmppGroupMember>();
                status.setExtension(result);
                JO = JO.optJSONObject("data");
                if (JO != null) {
                    JSONArray datas = JO.optJSONArray("list");
                    if (datas != null) {
                        SIXmppGroupMember item;
                        for (int i = 0; i < datas.length(); i++) {
                            JO = datas.optJSONObject(i);
                            if (JO != null) {
                                item = new SIXmppGroupMember();
                                item.parseFromJson(JO);
                                Log.d("【groupid】" + groupId + ";" + item.getSumary());
                                result.put(item.member, item);
                            }
                        }
                    }
                }
                // Runs after all entries are in the map, so one nickname lookup covers the whole
                // page.
                fillMemberNicknames(result);
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * Looks up nicknames for all members with one IMUtil.getNicknameByUUIDs call. For each member
     * it takes the first result whose friend equals the member id. Only member values are read,
     * never the keys, so this serves both member-keyed maps and maps keyed by groupId and member.
     */
    private void fillMemberNicknames(Map<String, SIXmppGroupMember> result) {
        Set<Map.Entry<String, SIXmppGroupMember>> entrys = result.entrySet();
        // In queryMyImGroupList a user in several groups appears once per group here, so the
        // lookup array can repeat ids.
        List<String> users = new ArrayList<String>();
        for (Map.Entry<String, SIXmppGroupMember> entry : entrys) {
            users.add(entry.getValue().member);
        }
        List<UserFriendData> dataNetInterfaceStatusDataStruct = IMUtil.getNicknameByUUIDs(users.toArray(new String[users.size()]));
        // A null or empty lookup result leaves every member's parsed nickname unchanged and saves
        // nothing.
        if (dataNetInterfaceStatusDataStruct != null && dataNetInterfaceStatusDataStruct.size() > 0) {
            SIXmppGroupMember member;
            UserData userData;
            UserController userController = OnconSDK.getController(UserController.class);
            for (Map.Entry<String, SIXmppGroupMember> entry : entrys) {
                member = entry.getValue();
                // The inner scan is linear, so n members against m results cost up to n×m
                // comparisons. break stops at the first match.
                for (UserFriendData item : dataNetInterfaceStatusDataStruct) {
                    if (member.member.equals(item.friend)) {
                        member.nickname = item.friendNickname;

                        // 缓存到本地
                        if (userController != null) {
                            // Each matched member is saved as UserData with its id, the new
                            // nickname and its parsed image and mobile. Members with no match are
                            // not saved.
                            userData = new UserData();
                            userData.userUUID = member.member;
                            userData.nickname = member.nickname;
                            userData.imageUrl = member.imageUrl;
                            userData.mobile = member.mobile;

                            userController.saveUser(userData);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 获取我的群列表
     *
     * @return
     */
    public NetInterfaceStatusDataStruct queryMyImGroupList(String groupType) {
        // Sends groupType as queryType with the current user as operator. On success the extension
        // maps groupid to SIXmppGroupInfo, and extension2 maps member entries by "groupId,member".
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "queryMyImGroupList");
            JO.put("operator", OnconSDK.getCurrentUUID());
            JO.put("queryType", groupType);
            status = callServiceN(Constants.common_https, "queryMyImGroupList", "1.0", JO);
            if (status.isSuccess()) {
                JO = (JSONObject) status.getObj();
                Map<String, SIXmppGroupInfo> result = new HashMap<String, SIXmppGroupInfo>();
                Map<String, SIXmppGroupMember> resultMember = new HashMap<String, SIXmppGroupMember>();
                // Both maps are attached before parsing, so a successful reply always supplies
                // them, even when empty or when data is missing.
                status.setExtension(result);
                status.setExtension2(resultMember);
                JO = JO.optJSONObject("data");
                if (JO != null) {
                    JSONArray datas = JO.optJSONArray("list");
                    if (datas != null) {
                        SIXmppGroupInfo item;
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject itemJO = datas.optJSONObject(i);
                            if (itemJO != null) {
                                item = new SIXmppGroupInfo();
                                item.parseInfoFromJSON(itemJO);
                                result.put(item.groupid, item);
                            }
                        }
                    }
                    // memberList is read after list, because each member must find its group in
                    // result. A member whose groupId is empty or names a group not in the list is
                    // dropped.
                    SIXmppGroupMember member;
                    datas = JO.optJSONArray("memberList");
                    if (datas != null) {
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject memberJO = datas.optJSONObject(i);
                            if (memberJO != null) {
                                String groupId = memberJO.optString("groupId");
                                if (!TextUtils.isEmpty(groupId)) {
                                    SIXmppGroupInfo groupInfo = result.get(groupId);
                                    if (groupInfo != null) {
                                        member = new SIXmppGroupMember();
                                        member.groupId = groupId;
                                        member.parseFromJson(memberJO);
                                        groupInfo.addMember(member);
                                        // Keys join group and member, for example "g1,u2", so the
                                        // same user in two groups stays two entries. Each accepted
                                        // member is also added to its SIXmppGroupInfo.
                                        resultMember.put(groupId + "," + member.member, member);
                                    }
                                }
                            }
                        }
                    }
                }
                // Nicknames are filled for members across all groups in one call, after both
                // arrays are parsed.
                fillMemberNicknames(resultMember);
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 上报操作行为
     *
     * @param relationId
     * @param opTime
     * @return
     */
    public NetInterfaceStatusDataStruct report_op_action(String relationId, String opTime) {
        // Uses version 4.0, with the current user as username, relation_id and optime as given,
        // and a resource from IMUtil.genIMResource. The reply is not parsed.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("4.0", "report_op_action");
            JO.put("username", OnconSDK.getCurrentUUID());
            JO.put("relation_id", relationId);
            JO.put("resource", IMUtil.genIMResource());
            JO.put("optime", opTime);
            status = callServiceN(Constants.common_https, "report_op_action", "4.0", JO);
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * Shared static formatter producing yyyy-MM-dd HH:mm:ss text; only report_terminal_info uses
     * it, for reporttime.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * 终端上报
     * @param context
     * @param appId
     * @param token
     * @param otherAppId
     * @param otherToken
     * @param userId
     * @param anyMsgHandlerId
     */
    public void report_terminal_info(Context context, String appId, String token, String otherAppId, String otherToken, String userId, String anyMsgHandlerId){
        // Fills in the defaults: sandbox PRODUCT, an empty alias, userId as createUuid, and the
        // notification state read from the system. msgSub and msgforbid are empty strings, so both
        // pass the non-null, 32-character checks in the full overload.
        report_terminal_info(context, appId, token, otherAppId, otherToken, IMConfig.Sandbox.PRODUCT, "", userId, getNotifyOpenSetting(context), "", "", anyMsgHandlerId);
    }


    /**
     * 终端上报
     * @param context
     * @param appId
     * @param token
     * @param otherAppId
     * @param otherToken
     * @param sandbox
     * @param usraliasName
     * @param createUuid
     * @param notifyOpen
     * @param msgSub
     * @param msgforbid
     * @param anyMsgHandlerId
     */
    public void report_terminal_info(Context context, String appId, String token, String otherAppId, String otherToken, IMConfig.Sandbox sandbox, String usraliasName, String createUuid, IMConfig.Ntfyopen notifyOpen, String msgSub, String msgforbid, String anyMsgHandlerId){
        // The method is void and status is local, so callers see only the side effects: the
        // request itself and, on status "0", the UserNetInfo update. Each early return just stops
        // before or after sending.
        JSONObject JO = new JSONObject();
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        status.setStatus("1");
        try {
            JO.put("id", NetIF.getRandomNumber());
            JO.put("type", "report_terminal_info");
            JO.put("version", "1.0");
            JO.put("action", "request");

            // sdkversion is a fixed literal sent with every report, independent of the app's
            // clientversion.
            JO.put("sdkversion", "1.0_20180328");

            // The identifier fields duid, imei, imsi and their numbered variants are sent as empty
            // strings.
            try {
                JO.put("duid", "");
            } catch (Throwable e) {
                JO.put("duid", DeviceUtils.getUDID());
            }

            try {
                JO.put("imei", "");
            } catch (Throwable e) {
                JO.put("imei", "");
            }

            try {
                JO.put("imsi", "");
            } catch (Throwable e) {
                JO.put("imsi", "");
            }

            try {
                JO.put("imei1", "");
            } catch (Throwable e) {
                JO.put("imei1", "");
            }
            try {
                JO.put("imei2", "");
            } catch (Throwable e) {
                JO.put("imei2", "");
            }
            try {
                JO.put("imsi1", "");
            } catch (Throwable e) {
                JO.put("imsi1", "");
            }
            try {
                JO.put("imsi2", "");
            } catch (Throwable e) {
                JO.put("imsi2", "");
            }

            try {
                // Device type is android_pad or android_phone according to DeviceUtils.isPad,
                // falling back to plain android if that check throws.
                if (DeviceUtils.isPad(context)) {
                    JO.put("dmodel", "android_pad");
                } else {
                    JO.put("dmodel", "android_phone");
                }
            } catch (Throwable e) {
                JO.put("dmodel", "android");
            }

            try {
                // dversion carries Build.MODEL, dfacturer and dsystem both carry
                // Build.MANUFACTURER, dsysversion carries Build.VERSION.INCREMENTAL and
                // dandroidversion carries Build.VERSION.RELEASE. Each falls back to a literal if
                // reading it throws.
                JO.put("dversion", Build.MODEL);
            } catch (Throwable e) {
                JO.put("dversion", "");
            }


            try {
                JO.put("dfacturer", Build.MANUFACTURER);
            } catch (Throwable e) {
                JO.put("dfacturer", "android");
            }

            try {
                JO.put("dsystem", Build.MANUFACTURER);
            } catch (Throwable e) {
                JO.put("dsystem", "android");
            }

            JO.put("dsysmodel", "android");


            try {
                JO.put("dsysversion", Build.VERSION.INCREMENTAL);
            } catch (Throwable e) {
                JO.put("dsysversion", "");
            }

            try {
                JO.put("dandroidversion", Build.VERSION.RELEASE);
            } catch (Throwable e) {
                JO.put("dandroidversion", "");
            }


            JO.put("dname", "");


            JO.put("clientversion", DeviceUtils.getAppVersion(context));
            try {
                // Network type comes from NetworkStatusCheck and becomes an empty string if that
                // call throws.
                JO.put("nettype", NetworkStatusCheck.getNetType(context));
            } catch (Throwable e) {
                JO.put("nettype", "");
            }


            // Validation runs after the device fields are built but before sending. A null or
            // empty appId ends the method with status "-1" and no request.
            if (appId == null || "".equals(appId)) {
                status.setStatus("-1");
                status.setMessage("onconappid is null ");
                return;
            }

            JO.put("onconappid", appId);
            JO.put("oncontoken", token);

            if (otherAppId != null && !"".equals(otherAppId)) {
                JO.put("otherappid", otherAppId);
            }
            // othertoken is always put, while otherappid only when non-empty. A null sandbox or
            // notifyOpen throws at getValue, is logged, and nothing is sent.
            JO.put("othertoken", otherToken);
            JO.put("sandbox", sandbox.getValue());
            // usralias and usrid accept null and are capped at 32 characters. A 33-character value
            // returns with "-1" before sending. A null or empty value omits its key.
            if (usraliasName != null && usraliasName.length() > 32) {
                status.setStatus("-1");
                status.setMessage("usralias length > 32");
                return;
            }
            if (usraliasName != null && !"".equals(usraliasName)) {
                JO.put("usralias", usraliasName);
            }

            if (createUuid != null && createUuid.length() > 32) {
                status.setStatus("-1");
                status.setMessage("usrid length > 32");
                return;
            }

            if (createUuid != null && !"".equals(createUuid)) {
                JO.put("usrid", createUuid);
            }

            JO.put("ntfyopen", notifyOpen.getValue());

            // msgSub and msgforbid must be non-null, because their length is read first; a null
            // throws, is logged, and the report is not sent. Over 32 characters also stops with
            // "-1".
            if (msgSub.length() > 32) {
                status.setStatus("-1");
                status.setMessage("msgsub length > 32");
                return;
            }

            if (msgforbid.length() > 32) {
                status.setStatus("-1");
                status.setMessage("msgforbid length > 32");
                return;
            }

            if (!StringUtils.isNull(msgSub)) {
                JO.put("msgsub", msgSub);
            }

            if (!StringUtils.isNull(msgforbid)) {
                JO.put("msgforbid", msgforbid);
            }

            try {
                // A formatting error only leaves reporttime out; the report is still sent.
                JO.put("reporttime", sdf.format(new Date()));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // handler is added only for a non-empty anyMsgHandlerId.
            if (!TextUtils.isEmpty(anyMsgHandlerId)) {
                JO.put("handler", anyMsgHandlerId);
            }

            String result = callService(Constants.common_https,
                    "report_terminal_info", "1.0", JO);
            // An empty reply ends the method quietly. Text that is not JSON throws into the outer
            // handler and is logged.
            if (TextUtils.isEmpty(result)) {
                return;
            } else {
                JSONObject json = new JSONObject(result);
                // A missing, JSON null or empty status ends the method without touching
                // UserNetInfo.
                if (json.isNull("status") || TextUtils.isEmpty(json.getString("status"))) {
                    status.setStatus("1");
                    return;
                } else {
                    status.setStatus(json.getString("status"));
                }

                // Only status "0" updates the UserNetInfo singleton. ISP, regionCode and clientIp
                // each become an empty string when absent, and the whole object is then saved as
                // its JSON text.
                if (TextUtils.equals("0", status.getStatus())) {
                    UserNetInfo.getInstance().isp = json.has("ISP") ? json.getString("ISP") : "";
                    UserNetInfo.getInstance().regionCode = json.has("regionCode") ? json.getString("regionCode") : "";
                    UserNetInfo.getInstance().clientIp = json.has("clientIp") ? json.getString("clientIp") : "";

                    UserNetInfo.getInstance().saveNetInfo(UserNetInfo.getInstance().toJson().toString());
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * areNotificationsEnabled reflects the app-wide notification switch. It maps to OPEN or CLOSE,
     * which the short report_terminal_info overload sends as ntfyopen.
     */
    private IMConfig.Ntfyopen getNotifyOpenSetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? IMConfig.Ntfyopen.OPEN
                : IMConfig.Ntfyopen.CLOSE;
    }

    /**
     * 查询聊天室分类
     *
     * @param context
     * @param bizype
     * @return
     */
    public NetInterfaceStatusDataStruct queryRoomTypeGroup(Context context, String bizype) {
        // Fetches room type categories for this app's package and the given bizType. Each datas
        // element becomes a RoomTypeKind through parseFromJson, and the list becomes the
        // extension. A reply without datas leaves the extension unset. queryImGroupDetail calls
        // this with "2" to fill the shared type list.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("2.0", "query_roomtype_group");
            JO.put("appId", context.getPackageName());
            JO.put("bizType", bizype);
            status = callServiceN(Constants.common_https, "query_roomtype_group", "2.0", JO);
            if (status.isSuccess()) {
                JSONObject data = (JSONObject) status.getObj();
                if (data.has("datas")) {
                    List<RoomTypeKind> temp = new ArrayList<RoomTypeKind>();
                    JSONArray object = data.getJSONArray("datas");
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject item = object.getJSONObject(i);
                        if (item != null) {
                            RoomTypeKind groupInfo = new RoomTypeKind();
                            groupInfo.parseFromJson(item);
                            temp.add(groupInfo);
                        }
                    }
                    status.setExtension(temp);
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }

    /**
     * 获取群消息回执
     *
     * @return
     */
    public NetInterfaceStatusDataStruct query_groupmsg_state(String roomId, String msgId, String msgTime) {
        // Sends roomId, msgId and msgTime. On success the extension is a map of four strings
        // rather than parsed lists.
        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            JSONObject JO = createReqJsonSimple("1.0", "query_groupmsg_state");
            JO.put("roomId", roomId);
            JO.put("msgId", msgId);
            JO.put("msgTime", msgTime);
            status = callServiceN(Constants.common_https, "query_groupmsg_state", "1.0", JO);
            if (status.isSuccess()) {
                JO = (JSONObject) status.getObj();
                Map<String, String> result = new HashMap<String, String>();
                // Each list is kept as JSON array text, and is an empty string when its key is
                // missing or JSON null. For example, readlist ["u1","u2"] is stored as that text
                // under readids.
                String readids = (JO.has("readlist") && !JO.isNull("readlist")) ? JO.getJSONArray("readlist").toString() : "";
                String noreadids = (JO.has("noreadlist") && !JO.isNull("noreadlist")) ? JO.getJSONArray("noreadlist").toString() : "";
                String urgentlist = (JO.has("urgentlist") && !JO.isNull("urgentlist")) ? JO.getJSONArray("urgentlist").toString() : "";
                String sendlist = (JO.has("sendlist") && !JO.isNull("sendlist")) ? JO.getJSONArray("sendlist").toString() : "";
                // Map keys are readids, noreadids, urgentids and sendids. The last two are renamed
                // from the reply's urgentlist and sendlist, so callers must use the map's names.
                result.put("readids", readids);
                result.put("noreadids", noreadids);
                result.put("urgentids", urgentlist);
                result.put("sendids", sendlist);
                status.setExtension(result);
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return status;
    }


}
