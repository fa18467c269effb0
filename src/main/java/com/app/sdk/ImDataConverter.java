/*
 * Turns IM SDK objects into React Native WritableMap and WritableArray values for the JavaScript
 * side. The objects covered are messages, threads, groups and members, friends and friend
 * requests, labels, departments, organizations, dynamics, announcements and official accounts.
 * Each put method writes fields into the map it is given and returns a map, and most values become
 * strings or string codes. putMessage is the hub: it writes the common message fields, then
 * switches on the content type to build imContentObject. Nested messages (session records, quoted
 * text, a revoke's original) go through putAtAndSignInfo, which adds @ and sign-in fields and then
 * calls putMessage again. Callers must keep the returned map, because a revoke that carries its
 * original message yields a new map.
 */
package com.app.sdk;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.solneria.im.MessageType;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.MessageFileStatus;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.dynamic.DynamicData;
import com.ralreno.oncon.app.dynamic.DynamicFile;
import com.ralreno.oncon.app.fwh.FwhData;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.im.data.announce.AnnounceData;
import com.ralreno.oncon.app.im.data.message.AddGroupMemberMsg;
import com.ralreno.oncon.app.im.data.message.AtSignStatusMember;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.im.data.message.CancelGroupManagerMsg;
import com.ralreno.oncon.app.im.data.message.CardMsg;
import com.ralreno.oncon.app.im.data.message.CreateGroupMsg;
import com.ralreno.oncon.app.im.data.message.Ext16Msg;
import com.ralreno.oncon.app.im.data.message.FileAudioMsg;
import com.ralreno.oncon.app.im.data.message.FileMsg;
import com.ralreno.oncon.app.im.data.message.FilePicMsg;
import com.ralreno.oncon.app.im.data.message.FileVideoMsg;
import com.ralreno.oncon.app.im.data.message.JiuJiaoMsg;
import com.ralreno.oncon.app.im.data.message.NameCardMsg;
import com.ralreno.oncon.app.im.data.message.OtherMsg;
import com.ralreno.oncon.app.im.data.message.PicTextMsg;
import com.ralreno.oncon.app.im.data.message.RecordMsg;
import com.ralreno.oncon.app.im.data.message.RemoveGroupMemberMsg;
import com.ralreno.oncon.app.im.data.message.RepealMsg;
import com.ralreno.oncon.app.im.data.message.SetGroupManagerMsg;
import com.ralreno.oncon.app.im.data.message.TextMsg;
import com.ralreno.oncon.app.im.data.message.UpdGroupHeadMsg;
import com.ralreno.oncon.app.im.data.message.UserFriendAuthTipMsg;
import com.ralreno.oncon.app.label.LabelData;
import com.ralreno.oncon.app.label.SystemLabelData;
import com.ralreno.oncon.app.organization.DepartmentData;
import com.ralreno.oncon.app.organization.OrgData;
import com.ralreno.oncon.app.userfriend.FriendLabelData;
import com.ralreno.oncon.app.userfriend.UserFriendApplyData;
import com.ralreno.oncon.app.userfriend.UserFriendData;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static helpers and no fields, so no state is shared between calls; the only outside
 * lookups are the IMController queries in putGroupInfo and putThreadInfo.
 */
public class ImDataConverter {

    /**
     * Copies one group member into the given map and returns that same map. The member's labels
     * list is read with size(), so it must not be null; an empty list gives an empty fLable array.
     */
    public static WritableMap putGroupMember(WritableMap members, SIXmppGroupMember member) {
        members.putString("fUUID", member.member);
        members.putString("fName", member.nickname);
        members.putString("fMobile", member.mobile);
        members.putString("fImageUrl", member.imageUrl);
        members.putString("fNickName", member.memberNickname);
        // The memberRole code depends on status and role together: In with Ower gives "0", In with
        // Manager gives "4", In with Member gives "1". Any other combination of In with a role
        // leaves memberRole unset.
        if (member.status == SIXmppGroupMember.Status.In && member.affiliation == SIXmppGroupMember.RoleType.Ower) {
            members.putString("memberRole", "0");
        } else if (member.status == SIXmppGroupMember.Status.In && member.affiliation == SIXmppGroupMember.RoleType.Manager) {
            members.putString("memberRole", "4");
        } else if (member.status == SIXmppGroupMember.Status.In && member.affiliation == SIXmppGroupMember.RoleType.Member) {
            members.putString("memberRole", "1");
        } else if (member.status == SIXmppGroupMember.Status.NotInByLeave || member.status == SIXmppGroupMember.Status.NotInByRemove) {
            members.putString("memberRole", "2");
        } else if (member.status == SIXmppGroupMember.Status.NotInByUnReg) {
            members.putString("memberRole", "3");
        }
        WritableArray labels = Arguments.createArray();
        // Labels keep their list order, and each becomes a code/name/sort map; sort stays an int
        // rather than a string.
        for (int j = 0; j < member.labels.size(); j++) {
            WritableMap map = Arguments.createMap();
            LabelData data = member.labels.get(j);
            map.putString("code", data.code);
            map.putString("name", data.name);
            map.putInt("sort", data.sort);
            labels.pushMap(map);
        }
        members.putArray("fLable", labels);
        return members;
    }

    /**
     * Adds the @-mention and sign-in fields of msg, then every field putMessage writes. When msg
     * is null, params comes back untouched. Any exception is printed and the map is returned as
     * filled so far, so a failure partway through leaves only the earlier keys set.
     */
    public static WritableMap putAtAndSignInfo(WritableMap params, BaseMessage msg) {
        if (msg != null) {
            try {
                params.putString("imIsAtMe", msg.imIsAtMe());
                params.putString("imIsAtAll", msg.imIsAtAll());
                params.putString("imIsSignedByMe", msg.getMySignedStatus());
                // The unsigned count becomes a decimal string by concatenation, for example 3
                // becomes "3".
                params.putString("imNoSignCount", msg.getUnsignedNum() + "");
                // The two member lists are copied only when imIsAt() returns "1". In that branch,
                // a null list leaves its key out entirely rather than writing an empty array.
                if (msg.imIsAt().equals("1")) {
                    if (msg.getUnsignedList() != null) {
                        WritableArray imNoSignedlistArrs = Arguments.createArray();
                        List<AtSignStatusMember> unsignedList = msg.getUnsignedList();
                        // Each unsigned member becomes a map with uuid, name and pinyin, in the
                        // order getUnsignedList returns them.
                        for (int i = 0; i < unsignedList.size(); i++) {
                            WritableMap signs = Arguments.createMap();
                            AtSignStatusMember member = unsignedList.get(i);
                            signs.putString("fUUID", member.getUuid());
                            signs.putString("fName", member.getName());
                            signs.putString("fPinyin", member.getPinyin());
                            imNoSignedlistArrs.pushMap(signs);
                        }
                        params.putArray("imNoSignedlistArr", imNoSignedlistArrs);
                    }
                    if (msg.getSignedSortList() != null) {
                        WritableArray imSignedlistArrs = Arguments.createArray();
                        List<AtSignStatusMember> signedSortList = msg.getSignedSortList();
                        // The signed list comes from getSignedSortList, and its order is kept as
                        // that method returns it.
                        for (int i = 0; i < signedSortList.size(); i++) {
                            WritableMap signs = Arguments.createMap();
                            AtSignStatusMember member = signedSortList.get(i);
                            signs.putString("fUUID", member.getUuid());
                            signs.putString("fName", member.getName());
                            signs.putString("fPinyin", member.getPinyin());
                            imSignedlistArrs.pushMap(signs);
                        }
                        params.putArray("imSignedlistArr", imSignedlistArrs);
                    }
                } else {
                    // A message without an @ still gets both keys, as empty arrays, so readers of
                    // a non-@ message never see them missing.
                    WritableArray imNoSignedlistArrs = Arguments.createArray();
                    WritableArray imSignedlistArrs = Arguments.createArray();
                    params.putArray("imNoSignedlistArr", imNoSignedlistArrs);
                    params.putArray("imSignedlistArr", imSignedlistArrs);
                }
                // a revoked message yields a separate map, so the result replaces params
                params = putMessage(msg, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    /**
     * Copies four department fields by key, with no conversion, and returns the same map.
     */
    public static WritableMap putDepartment(WritableMap department, DepartmentData FriendOrg) {
        department.putString("dEptID", FriendOrg.deptid);
        department.putString("dEptName", FriendOrg.deptname);
        department.putString("dEptEnterCode", FriendOrg.enter_code);
        department.putString("dEptParentid", FriendOrg.parentid);
        return department;
    }

    /**
     * Fills a dynamic (feed post) map. dType starts as "1" (text only) and is changed to "2" or
     * "3" from the type of the first attached file. The dynamicTag list is always iterated, while
     * subContent and fileList are each read only when non-null.
     */
    public static WritableMap putDynamic(WritableMap mapDynamics, DynamicData dynamic) {
        mapDynamics.putString("dID", dynamic.dynamicId);
        mapDynamics.putString("dUUID", dynamic.publisher);
        mapDynamics.putString("dTag", dynamic.publisherTag);
        mapDynamics.putString("dDate", dynamic.releaseTime);
        WritableArray pids = Arguments.createArray();
        for (int i = 0; i < dynamic.dynamicTag.size(); i++) {
            pids.pushString(dynamic.dynamicTag.get(i));
        }
        mapDynamics.putArray("dSeeList", pids);
        // dGoodsList is written only when subContent exists; otherwise the key is absent rather
        // than empty.
        if (dynamic.subContent != null) {
            WritableArray contents = Arguments.createArray();
            for (int i = 0; i < dynamic.subContent.size(); i++) {
                contents.pushString(dynamic.subContent.get(i));
            }
            mapDynamics.putArray("dGoodsList", contents);
        }
        // isTop becomes "1" or "0", and topEndTime is passed through as it is.
        mapDynamics.putString("dTop", dynamic.isTop ? "1" : "0");
        mapDynamics.putString("dTopDate", dynamic.topEndTime);
        // A null or empty content becomes "", so dText is always a string.
        mapDynamics.putString("dText", TextUtils.isEmpty(dynamic.content) ? "" : dynamic.content);
        mapDynamics.putString("dType", "1");

        // When there is no file list, dType stays "1" and no media keys are written.
        List<DynamicFile> fileList = dynamic.fileList;
        if (fileList != null) {
            // Only the first file's type decides the media kind. For example, a list whose first
            // entry has fileType "1" sends every entry to gImages, whatever the later entries'
            // types.
            DynamicFile dynamicFile = fileList.get(0);
            // Image case: every file becomes a small/src pair, taken from its face image URL and
            // its file URL.
            if (dynamicFile.fileType.equals("1")) {
                mapDynamics.putString("dType", "2");
                WritableArray pics = Arguments.createArray();
                for (int i = 0; i < dynamic.fileList.size(); i++) {
                    WritableMap obj = Arguments.createMap();
                    obj.putString("small", dynamic.fileList.get(i).faceImageUrl);
                    obj.putString("src", dynamic.fileList.get(i).fileUrl);
                    pics.pushMap(obj);
                }
                mapDynamics.putArray("gImages", pics);
            } else if (dynamicFile.fileType.equals("2")) {
                mapDynamics.putString("dType", "3");
                mapDynamics.putString("gVideoStr", dynamicFile.fileUrl);
                mapDynamics.putString("gVideoFaceImageStr", dynamicFile.faceImageUrl);
            }
        }
        return mapDynamics;

    }

    /**
     * Copies file message details. filesize becomes a string by concatenation, and filestate is a
     * code: UnDownload "0", Downloaded "1", Deleted "2", Expired "3". A status outside these four
     * leaves filestate unset.
     */
    public static WritableMap putFileInfo(WritableMap map, FileMsg fileMsg) {
        map.putString("url", fileMsg.getFileUrl());
        map.putString("path", fileMsg.getFilePath());
        map.putString("filename", fileMsg.getFilename());
        map.putString("filetype", fileMsg.getFileType());
        map.putString("filesize", fileMsg.getFilesize() + "");
        map.putString("operatorName", fileMsg.getOperatorName());
        map.putString("groupName", fileMsg.getGroupName());
        MessageFileStatus fileState = fileMsg.getFileState();
        //已下载
        if (fileState.equals(MessageFileStatus.Downloaded)) {
            map.putString("filestate", "1");
        } else if (fileState.equals(MessageFileStatus.Deleted)) {
            //删除
            map.putString("filestate", "2");
        } else if (fileState.equals(MessageFileStatus.Expired)) {
            //已过期
            map.putString("filestate", "3");
        } else if (fileState.equals(MessageFileStatus.UnDownload)) {
            //未下载
            map.putString("filestate", "0");
        }
        return map;
    }

    /**
     * Converts a friend label. Both the update time and the friend count become strings by
     * concatenation, and tList copies the ids from getFriends in order.
     */
    public static WritableMap putFriendLabel(WritableMap friendtag, FriendLabelData friendTag) {
        friendtag.putString("tID", friendTag.labelCode);
        friendtag.putString("tName", friendTag.labelName);
        friendtag.putString("tCreateTime", friendTag.labelUpdateTime + "");
        friendtag.putString("tCount", friendTag.getFriendCount() + "");
        friendtag.putString("tLabelTag", friendTag.labelTag);

        // 好友列表
        WritableArray pids = Arguments.createArray();
        List<String> friends = friendTag.getFriends();
        for (int i = 0; i < friends.size(); i++) {
            pids.pushString(friends.get(i));
        }
        friendtag.putArray("tList", pids);
        return friendtag;
    }

    /**
     * Writes the fields common to every message, then picks the content layout from MessageType,
     * looked up from the content type number as a string. Most cases set imContentObject, as a
     * string, map or array depending on the type. Some cases also override imType. The REVOKE case
     * with an original message returns a new map instead of params.
     */
    public static WritableMap putMessage(BaseMessage msg, WritableMap params) {
        params.putString("imSender", msg.onconId);
        params.putString("imDialog", msg.threadId);
        // The thread type and send status are turned into their string forms by
        // MessageEnumConverter.
        params.putString("imMode", MessageEnumConverter.threadTypeToMode(msg.getThreadType()));
        // The time is written as a decimal string of the long, not as a number, so it is not
        // limited to an int.
        params.putString("imDate", Long.toString(msg.getTime()));
        params.putString("imID", msg.msgId);
        params.putString("imStatus", MessageEnumConverter.sendStatusToString(msg.getSendStatus()));
        params.putString("imSelf", msg.isSend() ? "y" : "n");
        // The same string serves as imType and as the key for MessageType.getType. Later cases may
        // overwrite imType with their own codes.
        String stringContent = Integer.toString(msg.getContentType());
        params.putString("imType", stringContent);
        MessageType type = MessageType.getType(stringContent);

        // imSenderName is written only when non-empty, so the key is missing rather than blank for
        // messages without a sender name.
        if (!TextUtils.isEmpty(msg.senderName)) {
            params.putString("imSenderName", msg.senderName);
        }

        params.putString("imIsAt", msg.imIsAt());

        switch (type) {
            case TASKCARDS:
                // The card's JSON content is parsed into a nested map. When jsonContent is null,
                // no imContentObject is written.
                CardMsg taskcardmsg = (CardMsg) msg;
                if (taskcardmsg.jsonContent != null) {
                    WritableMap cardExt = JsonConverter.toWritableMap(taskcardmsg.jsonContent);
                    params.putMap("imContentObject", cardExt);
                }
                break;

            // Session (chat record) messages: each contained message goes through
            // putAtAndSignInfo, so a record gets the full message layout plus its @ and sign
            // fields. A record that is itself a session nests one level further.
            case SESSION:
                RecordMsg recordmsg = (RecordMsg) msg;
                WritableMap sessionObject = Arguments.createMap();
                sessionObject.putString("title", recordmsg.title);
                sessionObject.putString("sessionId", recordmsg.bizId);
                List<BaseMessage> messages = recordmsg.getMessages();
                WritableArray records = Arguments.createArray();
                for (int i = 0; i < messages.size(); i++) {
                    WritableMap record = Arguments.createMap();
                    // The result is reassigned because putAtAndSignInfo may hand back a different
                    // map when the record is a revoke.
                    record = putAtAndSignInfo(record, messages.get(i));
                    records.pushMap(record);
                }
                sessionObject.putArray("arrayList", records);
                params.putMap("imContentObject", sessionObject);
                break;
            case TEXT:
                TextMsg textMsg = (TextMsg) msg;
                // imQuoteState is written first, then the quoted message's own fields are added
                // through putAtAndSignInfo. The returned map is the one stored under
                // imQuoteObject.
                if (textMsg.getQuoteMsg() != null) {
                    WritableMap quoteMsg = Arguments.createMap();
                    quoteMsg.putString("imQuoteState", textMsg.getQuoteMsgState());
                    quoteMsg = putAtAndSignInfo(quoteMsg, textMsg.getQuoteMsg());
                    params.putMap("imQuoteObject", quoteMsg);
                }

                // imAtArray is written only when atList is non-null and non-empty; otherwise the
                // key is absent.
                if (textMsg.atList != null && textMsg.atList.size() != 0) {
                    WritableArray atArray = Arguments.createArray();
                    List<String> list = textMsg.atList;

                    for (int i = 0; i < list.size(); i++) {
                        atArray.pushString(list.get(i));
                    }
                    params.putArray("imAtArray", atArray);
                }

                // For @ messages, each content segment becomes a map. The uuid "all" is sent as
                // "", and a segment of dataType "1" has its text rebuilt as "@" plus the nickname
                // plus a space. For example, nickname "dev" gives "@dev ".
                if (msg.imIsAt().equals("1")) {
                    WritableArray atList = Arguments.createArray();
                    List<?> content = textMsg.getContent();
                    for (int i = 0; i < content.size(); i++) {
                        WritableMap ateach = Arguments.createMap();
                        // Every entry of getContent is cast to TextMsgContent, so the list must
                        // hold only that type.
                        TextMsg.TextMsgContent contenttext = (TextMsg.TextMsgContent) content.get(i);
                        ateach.putString("dataType", contenttext.getDataType());
                        ateach.putString("nickname", contenttext.getNickname());
                        String uuid = contenttext.getUuid();
                        if (uuid.equals("all")) {
                            uuid = "";
                        }
                        ateach.putString("uuid", uuid);
                        if (contenttext.getDataType().equals("1")) {
                            String newtext = "@" + contenttext.getNickname() + " ";
                            ateach.putString("text", newtext);
                        } else {
                            ateach.putString("text", contenttext.getText());
                        }
                        atList.pushMap(ateach);
                    }
                    params.putArray("imAtContentObject", atList);
                }

                // The plain text always goes in imContentObject as a string, even when the
                // structured @ content is also present.
                params.putString("imContentObject", textMsg.text);
                break;

            case RICHTEXT:
                // Rich text: the segments are converted by appendPicTextContents. For @ messages
                // the same list is converted a second time into a separate, identical array under
                // imAtContentObject.
                PicTextMsg picTextMsg = (PicTextMsg) msg;
                List<PicTextMsg.PicTextMsgContent> picTextList = picTextMsg.getData();
                params.putArray("imContentObject", appendPicTextContents(Arguments.createArray(), picTextList));
                if (msg.imIsAt().equals("1")) {
                    params.putArray("imAtContentObject", appendPicTextContents(Arguments.createArray(), picTextList));
                }
                break;
            case UNSUPPORT:
                // Unsupported messages carry only imFrom; no imContentObject is written.
                OtherMsg otherMsg = (OtherMsg) msg;
                params.putString("imFrom", otherMsg.imFrom);
                break;
            case FILE:
                FileMsg fileMsg = (FileMsg) msg;
                // File messages delegate to putFileInfo with a fresh map, nested under
                // imContentObject.
                WritableMap filemap = putFileInfo(Arguments.createMap(), fileMsg);
                params.putMap("imContentObject", filemap);
                break;
            // Revoke with its original message known: a fresh map is built from the original, so
            // imID, imDate, imSender and the content describe the original. imType, imSelf, the
            // revoke type, the revoker and the revoke time are then overwritten, and that map is
            // returned. The common fields already written into params are dropped. Without an
            // original, params keeps the revoke message's own fields plus the revoker name and
            // date.
            case REVOKE:
                WritableMap revokeMap = Arguments.createMap();
                RepealMsg repealMsg = (RepealMsg) msg;
                BaseMessage message = repealMsg.oMessage;
                if (message != null) {
                    revokeMap = putAtAndSignInfo(revokeMap, message);
                    // imType is replaced by MessageType.REVOKE's string form, and imRevokeType
                    // keeps the original message's content type as a decimal string.
                    revokeMap.putString("imType", MessageType.REVOKE.toString());
                    revokeMap.putString("imSelf", msg.isSend() ? "y" : "n");
                    revokeMap.putString("imRevokeType", Integer.toString(repealMsg.oMessage.getContentType()));
                    revokeMap.putString("imRevokerName", repealMsg.getOperatorName());
                    // imRevokeDate comes from the revoke message's time, while imDate in the same
                    // map holds the original message's time.
                    revokeMap.putString("imRevokeDate", Long.toString(msg.getTime()));
                    return revokeMap;
                } else {
                    params.putString("imRevokerName", repealMsg.getOperatorName());
                    params.putString("imRevokeDate", Long.toString(msg.getTime()));
                }
                break;
            case IMAGE:
                // Width and height become strings by concatenation. Both the thumbnail and the
                // full image are given as a URL and a local path.
                FilePicMsg filePicMsg = (FilePicMsg) msg;
                WritableMap fileMap = Arguments.createMap();
                fileMap.putString("width", filePicMsg.getWidth() + "");
                fileMap.putString("height", filePicMsg.getHeight() + "");
                fileMap.putString("thumbUrl", filePicMsg.getSmallfileUrl());
                fileMap.putString("thumbPath", filePicMsg.getSmallFilePath());
                fileMap.putString("picUrl", filePicMsg.getFileUrl());
                fileMap.putString("picPath", filePicMsg.getFilePath());
                params.putMap("imContentObject", fileMap);
                break;

            case VIDEO:
                // Video follows the image layout and adds the duration; the small file serves as
                // the cover.
                FileVideoMsg videoMsg = (FileVideoMsg) msg;
                WritableMap videoParameters = Arguments.createMap();
                videoParameters.putString("width", videoMsg.getWidth() + "");
                videoParameters.putString("height", videoMsg.getHeight() + "");
                videoParameters.putString("duration", videoMsg.getDuration() + "");
                videoParameters.putString("coverUrl", videoMsg.getSmallfileUrl());
                videoParameters.putString("coverPath", videoMsg.getSmallFilePath());
                videoParameters.putString("videoUrl", videoMsg.getFileUrl());
                videoParameters.putString("videoPath", videoMsg.getFilePath());
                params.putMap("imContentObject", videoParameters);
                break;

            case SOUND:
                // Audio carries the duration as a string, its URL and path, and text read straight
                // from the message.
                FileAudioMsg audioMsg = (FileAudioMsg) msg;
                WritableMap audioParameters = Arguments.createMap();
                audioParameters.putString("duration", audioMsg.getDuration() + "");
                audioParameters.putString("url", audioMsg.getFileUrl());
                audioParameters.putString("path", audioMsg.getFilePath());
                audioParameters.putString("text", audioMsg.text);
                params.putMap("imContentObject", audioParameters);
                break;

            case CARD:
                // cardName and cardMobile are written only when non-empty. The image and the uuid
                // are always written.
                NameCardMsg namecardmsg = (NameCardMsg) msg;
                WritableMap cardparams = Arguments.createMap();
                cardparams.putString("cardImage", namecardmsg.image);
                if (!TextUtils.isEmpty(namecardmsg.nickname)) {
                    cardparams.putString("cardName", namecardmsg.nickname);
                }
                if (!TextUtils.isEmpty(namecardmsg.mobile)) {
                    cardparams.putString("cardMobile", namecardmsg.mobile);
                }
                cardparams.putString("cardUUID", namecardmsg.userUUID);

                // The ext object is turned to a string and re-parsed by JsonConverter into a
                // nested map, and only when ext exists.
                if (namecardmsg.ext != null) {
                    WritableMap cardExt = JsonConverter.toWritableMap(namecardmsg.ext.toString());
                    cardparams.putMap("cardExt", cardExt);
                }
                params.putMap("imContentObject", cardparams);
                break;

            // Both custom types are cast to JiuJiaoMsg, and their raw content string is parsed
            // into a map.
            case CUSTOM_MESSAGE:
            case CUSTOM_NOTIFY:
                JiuJiaoMsg jiuJiaoMsg = (JiuJiaoMsg) msg;
                String cenStr = jiuJiaoMsg.getCustomContentStr();
                WritableMap cenobj = JsonConverter.toWritableMap(cenStr);
                params.putMap("imContentObject", cenobj);
                break;

            case GROUP_HEADE_CHANGE:
                // Group avatar change: only the operator id and name are sent.
                UpdGroupHeadMsg updGroupHeadMsg = (UpdGroupHeadMsg) msg;
                WritableMap updHead = Arguments.createMap();
                updHead.putString("operator", updGroupHeadMsg.operator);
                updHead.putString("operatorName", updGroupHeadMsg.operatorName);
                params.putMap("imContentObject", updHead);
                break;

            // Role-change notices carry no content; only imType is replaced with "17".
            case CHANGE_MEMBER_ROLE:
                params.putString("imType", "17");
                break;

            case FRIEND_CHAT_TIP:
                // The friend tip text is sent as a plain string.
                UserFriendAuthTipMsg authTipMsg = (UserFriendAuthTipMsg) msg;
                params.putString("imContentObject", authTipMsg.text);
                break;

            case CREATE_GROUP_TIP:
                // Group creation: only the operator id and name are sent.
                CreateGroupMsg createGroupMsg = (CreateGroupMsg) msg;
                WritableMap create = Arguments.createMap();
                create.putString("operator", createGroupMsg.operator);
                create.putString("operatorName", createGroupMsg.operatorName);
                params.putMap("imContentObject", create);
                break;

            case ADD_GROUP_MEMBER_TIP:
                // Members added: each member is converted by putGroupMember. memberList is
                // iterated without a null check, unlike the remove and manager cases.
                AddGroupMemberMsg groupMemberMsg = (AddGroupMemberMsg) msg;
                WritableMap InJoinGroup = Arguments.createMap();
                InJoinGroup.putString("operator", groupMemberMsg.operator);
                InJoinGroup.putString("operatorName", groupMemberMsg.operatorName);
                List<SIXmppGroupMember> memberList = groupMemberMsg.memberList;
                WritableArray joinGroups = Arguments.createArray();
                for (int i = 0; i < memberList.size(); i++) {
                    WritableMap joinGroup = Arguments.createMap();
                    putGroupMember(joinGroup, memberList.get(i));
                    joinGroups.pushMap(joinGroup);
                }
                InJoinGroup.putArray("members", joinGroups);
                params.putMap("imContentObject", InJoinGroup);
                break;

            // Member removal: the reason string picks the imType override. "1" gives "14" with the
            // full member list, "2" gives "15" and "3" gives "16", the last two with an operator
            // name only. Any other reason keeps the original imType, and the map then holds just
            // the operator.
            case REMOVE_GROUP_MEMBER_TIP:
                RemoveGroupMemberMsg removeMsg = (RemoveGroupMemberMsg) msg;
                WritableMap removeMap = Arguments.createMap();
                removeMap.putString("operator", removeMsg.operator);
                List<SIXmppGroupMember> members2 = removeMsg.memberList;
                // Operator name fallback for reasons "2" and "3": operatorName if non-empty, else
                // the first member's nickname, else that member's mobile. For example, an empty
                // operatorName, an empty nickname and a known mobile give the mobile; an empty
                // member list gives "".
                switch (removeMsg.reason) {
                    case "1":
                        params.putString("imType", "14");
                        removeMap.putString("operatorName", removeMsg.operatorName);
                        // In case "1" the members array is always written, and it stays empty when
                        // the list is null or empty.
                        WritableArray removeArr = Arguments.createArray();
                        if (members2 != null && members2.size() != 0) {
                            for (int i = 0; i < members2.size(); i++) {
                                WritableMap exitGroup = Arguments.createMap();
                                putGroupMember(exitGroup, members2.get(i));
                                removeArr.pushMap(exitGroup);
                            }
                        }
                        removeMap.putArray("members", removeArr);
                        break;

                    case "2":
                        params.putString("imType", "15");
                        if (members2 != null && members2.size() != 0) {
                            SIXmppGroupMember member1 = members2.get(0);
                            if (!TextUtils.isEmpty(removeMsg.operatorName)) {
                                removeMap.putString("operatorName", removeMsg.operatorName);
                            } else {
                                String operaName = "";
                                if (!TextUtils.isEmpty(member1.nickname)) {
                                    operaName = member1.nickname;
                                } else {
                                    operaName = member1.mobile;
                                }
                                removeMap.putString("operatorName", operaName);
                            }
                        } else {
                            removeMap.putString("operatorName", "");
                        }
                        break;
                    case "3":
                        params.putString("imType", "16");
                        if (members2 != null && members2.size() != 0) {
                            SIXmppGroupMember member = members2.get(0);
                            if (!TextUtils.isEmpty(removeMsg.operatorName)) {
                                removeMap.putString("operatorName", removeMsg.operatorName);
                            } else {

                                String operaName = "";
                                if (!TextUtils.isEmpty(member.nickname)) {
                                    operaName = member.nickname;
                                } else {
                                    operaName = member.mobile;
                                }
                                removeMap.putString("operatorName", operaName);
                            }
                        } else {
                            removeMap.putString("operatorName", "");
                        }
                        break;
                    default:
                        break;
                }
                // removeMap is attached for every reason, including ones the inner switch does not
                // handle.
                params.putMap("imContentObject", removeMap);
                break;

            case NOTE:
                // Note messages take their fields from the JSON extension through putNoteParams.
                Ext16Msg ext16Msg = (Ext16Msg) msg;
                WritableMap note = Arguments.createMap();
                note = putNoteParams(note, ext16Msg);
                params.putMap("imContentObject", note);
                break;

            case SETMANAGER:
                // Manager assignment: operator details plus the affected members. A null or empty
                // list still yields an empty members array.
                SetGroupManagerMsg setGroupManagerMsg = (SetGroupManagerMsg) msg;
                WritableMap setMap = Arguments.createMap();
                setMap.putString("operator", setGroupManagerMsg.operator);
                setMap.putString("operatorName", setGroupManagerMsg.operatorName);
                WritableArray setmembers = Arguments.createArray();
                List<SIXmppGroupMember> setList = setGroupManagerMsg.members;
                if (setList != null && setList.size() != 0) {
                    for (int i = 0; i < setList.size(); i++) {
                        WritableMap setcy = Arguments.createMap();
                        setcy = putGroupMember(setcy, setList.get(i));
                        setmembers.pushMap(setcy);
                    }
                }
                setMap.putArray("members", setmembers);
                params.putMap("imContentObject", setMap);
                break;

            case CANCELMANAFER:
                // Manager removal mirrors the assignment case, with the same empty-array handling.
                CancelGroupManagerMsg cancelGroupManagerMsg = (CancelGroupManagerMsg) msg;
                WritableMap cancelMap = Arguments.createMap();
                cancelMap.putString("operator", cancelGroupManagerMsg.operator);
                cancelMap.putString("operatorName", cancelGroupManagerMsg.operatorName);
                WritableArray cancelmembers = Arguments.createArray();
                List<SIXmppGroupMember> cancelList = cancelGroupManagerMsg.members;
                if (cancelList != null && cancelList.size() != 0) {
                    for (int i = 0; i < cancelList.size(); i++) {
                        WritableMap cancelcy = Arguments.createMap();
                        cancelcy = putGroupMember(cancelcy, cancelList.get(i));
                        cancelmembers.pushMap(cancelcy);
                    }
                }
                cancelMap.putArray("members", cancelmembers);
                params.putMap("imContentObject", cancelMap);
                break;
            // Any type not listed falls back to the message's toString() as the content string.
            default:
                params.putString("imContentObject", msg.toString());
                break;
        }
        return params;
    }

    /**
     * Appends one map per rich-text segment to the given array and returns that array. A segment
     * with empty text is treated as a picture: its thumbnail and full image URL and path are
     * filled, and text is "". Otherwise the four image keys are "" and text is filled. Every entry
     * therefore has the same keys.
     */
    private static WritableArray appendPicTextContents(WritableArray imContentObject, List<PicTextMsg.PicTextMsgContent> picTextList) {

        for (int i = 0; i < picTextList.size(); i++) {
            WritableMap pictext2 = Arguments.createMap();
            if (TextUtils.isEmpty(picTextList.get(i).getText())) {
                pictext2.putString("thumbUrl", picTextList.get(i).getThumbnailUrl());
                pictext2.putString("thumbPath", picTextList.get(i).getThumbnailPath());
                pictext2.putString("picUrl", picTextList.get(i).getBigImgUrl());
                pictext2.putString("picPath", picTextList.get(i).getBigImgPath());
                pictext2.putString("text", "");
            } else {
                // A text segment of dataType "1" is a mention and is rendered as "@nickname "; any
                // other dataType keeps its own text.
                if (picTextList.get(i).getDataType().equals("1")) {
                    String newtext = "@" + picTextList.get(i).getNickname() + " ";
                    pictext2.putString("text", newtext);
                } else {
                    pictext2.putString("text", picTextList.get(i).getText());
                }

                pictext2.putString("thumbUrl", "");
                pictext2.putString("thumbPath", "");
                pictext2.putString("picUrl", "");
                pictext2.putString("picPath", "");
            }
            pictext2.putString("dataType", picTextList.get(i).getDataType());
            pictext2.putString("nickname", picTextList.get(i).getNickname());
            // As in the text-message case, the uuid "all" is replaced by "".
            String uuid2 = picTextList.get(i).getUuid();
            if (uuid2.equals("all")) {
                uuid2 = "";
            }
            pictext2.putString("uuid", uuid2);
            imContentObject.pushMap(pictext2);
        }
        return imContentObject;
    }

    /**
     * Builds a group map. Each call asks the IMController for the group's announcement by group
     * id. Without one, only gNoticeContent "" is written; the other notice keys are absent.
     */
    public static WritableMap putGroupInfo(WritableMap groupMap, SIXmppGroupInfo data) {
        AnnounceData announceData = OnconSDK.getController(IMController.class).getAnnounce(data.groupid);
        if (announceData == null) {
            groupMap.putString("gNoticeContent", "");
        } else {
            groupMap.putString("gNoticeID", announceData.pid);
            groupMap.putString("gNoticeContent", announceData.content);
            groupMap.putString("gNoticeDate", announceData.getReleaseTime() + "");
            // The check "0".equals(readed) gives "n" for unread. Any other value, including null,
            // gives "r".
            if ("0".equals(announceData.readed)) {
                groupMap.putString("gNoticeReadState", "n");
            } else {
                groupMap.putString("gNoticeReadState", "r");
            }
        }
        groupMap.putString("gID", data.groupid);
        groupMap.putString("gName", data.getName());
        groupMap.putString("gNamePinyin", data.getPinyin());
        groupMap.putString("gUUID", data.getOwnerUUID());
        // gCount is written as an int, unlike most counts in this class, which are strings.
        groupMap.putInt("gCount", data.getAllMemberCount());
        // gState is "n" for a group that has been removed, and "y" otherwise.
        if (data.isRemoved()) {
            groupMap.putString("gState", "n");
        } else {
            groupMap.putString("gState", "y");
        }
        WritableArray pidsArr = Arguments.createArray();
        List<SIXmppGroupMember> allMembers = data.getAllMembers();
        // Every member, whatever their status, goes through putGroupMember, so departed members
        // appear in gList with memberRole "2" or "3".
        for (int j = 0; j < allMembers.size(); j++) {
            WritableMap member = Arguments.createMap();
            putGroupMember(member, allMembers.get(j));
            pidsArr.pushMap(member);
        }
        groupMap.putArray("gList", pidsArr);
        groupMap.putString("gRoomType", data.getRoomType());
        groupMap.putString("gHeadText", data.getHeadText());
        groupMap.putString("gHeadColor", data.getHeadColor());
        groupMap.putString("gMspaceUrl", data.getMspaceUrl());
        groupMap.putString("gRoomTypeKind", data.getRoomTypeKind());
        return groupMap;
    }

    /**
     * Wraps an announcement in noticeObject next to resultCode "0". That code is written even when
     * data is null, in which case the notice holds only gNoticeContent "".
     */
    public static WritableMap putAnnounce(WritableMap annoucedata, AnnounceData data) {
        WritableMap gNoticeObject = Arguments.createMap();
        if (data == null) {
            gNoticeObject.putString("gNoticeContent", "");
        } else {
            gNoticeObject.putString("gNoticeID", data.pid);
            gNoticeObject.putString("gNoticeContent", data.content);
            gNoticeObject.putString("gNoticeDate", data.getReleaseTime() + "");
            // The publisher fields are read from data.operator, so an announcement passed here
            // needs a non-null operator.
            gNoticeObject.putString("gNoticePublisherUUID", data.operator.userUUID);
            gNoticeObject.putString("gNoticePublisherImageUrl", data.operator.imageUrl);
            gNoticeObject.putString("gNoticePublisherName", data.operator.nickname);
            gNoticeObject.putString("gNoticePublisherMobile", data.operator.mobile);
            if ("0".equals(data.readed)) {
                gNoticeObject.putString("gNoticeReadState", "n");
            } else {
                gNoticeObject.putString("gNoticeReadState", "r");
            }
        }
        annoucedata.putString("resultCode", "0");
        annoucedata.putMap("noticeObject", gNoticeObject);
        return annoucedata;
    }

    /**
     * Fills a thread (conversation) entry from its last message. When there is no last message,
     * the map is returned unchanged, without even the unread count. Exceptions are printed, and
     * the map is returned as filled so far.
     */
    public static WritableMap putThreadInfo(WritableMap threadInfo, SIXmppThreadInfo data) {
        BaseMessage msg = data.getLastMsg();

        if (msg != null) {
            try {
                threadInfo.putString("imUnread", Integer.toString(data.getUnreadCount()));
                threadInfo.putString("imNotDisturb", data.imNotDisturb);
                // Only group threads get the @ flag and the count of unsigned @ messages. That
                // count is the size of the list the controller returns for the last message's
                // thread id.
                if (data.type == SIXmppThreadInfo.Type.GROUP) {
                    threadInfo.putString("imSessionIsAt", data.isAt() ? "1" : "0");
                    int unSignCount = OnconSDK.getController(IMController.class).getMyUnsignedAtMessage(msg.threadId).size();
                    threadInfo.putString("imAtMeUnSignCount", unSignCount + "");
                }

                // The last message's fields go into the same map. The result is reassigned because
                // putMessage may return a different map for a revoke.
                threadInfo = putMessage(msg, threadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return threadInfo;
    }

    /**
     * Parses the note's extendParam as JSON and copies only the fourteen listed keys that are
     * present, each as a string. Absent keys are left out. A parse failure is printed and returns
     * the map unchanged.
     */
    public static WritableMap putNoteParams(WritableMap noteParams, Ext16Msg ext16) {
        try {
            JSONObject noteObj = new JSONObject(ext16.extendParam);
            String[] keyArrays = {"topicCreatorName", "msgType", "topicTitle", "topicContent", "topicCreatorUUID",
                    "mentionContent", "mentionCreatorUUID", "mentionCreatorName",
                    "replyContent", "replyCreatorUUID", "replyCreatorName",
                    "toUserName", "toUserUUID", "mobileUrl"};
            // The key array is wrapped in a list only for iteration; no key is added or removed.
            List<String> arrays = Arrays.asList(keyArrays);
            for (int l = 0; l < arrays.size(); l++) {
                String keyStr = arrays.get(l);
                if (noteObj.has(keyStr)) {
                    noteParams.putString(keyStr, noteObj.getString(keyStr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noteParams;
    }

    public static WritableMap putOfficialAccount(WritableMap account, FwhData data) {
        account.putString("fwhId", data.fwhId);
        account.putString("fwhName", data.fwhName);
        account.putString("fwhImageUrl", data.fwhImageUrl);
        account.putString("fwhType", data.fwhType);
        account.putString("fwhLabel", data.fwhLabel);
        account.putString("fwhLabelColour", data.fwhLabelColour);
        // fwhReceivePush is written only when pushStatus is non-empty. The other fields are copied
        // as they are.
        if (!TextUtils.isEmpty(data.pushStatus)) {
            account.putString("fwhReceivePush", data.pushStatus);
        }
        return account;
    }

    public static WritableMap putOrganization(WritableMap organization, OrgData data) {
        // Copies the organization id, name and enterprise code, mapping enter_name to oRgName.
        organization.putString("oRgID", data.orgId);
        organization.putString("oRgName", data.enter_name);
        organization.putString("oRgEnterCode", data.enter_code);
        return organization;
    }

    /**
     * Converts a system label. The count becomes a string by concatenation, and sTagList copies
     * the friend ids in order.
     */
    public static WritableMap putSystemLabel(WritableMap tagInfo, SystemLabelData data) {
        tagInfo.putString("sTagName", data.name);
        tagInfo.putString("sTagCode", data.code);
        tagInfo.putString("sTagCount", data.getCount() + "");

        List<String> friends = data.getList();
        WritableArray pids = Arguments.createArray();
        for (int i = 0; i < friends.size(); i++) {
            pids.pushString(friends.get(i));
        }
        tagInfo.putArray("sTagList", pids);
        return tagInfo;
    }

    public static WritableMap putFriendApply(WritableMap apply, UserFriendApplyData data) {
        apply.putString("fName", data.nickname);
        apply.putString("fUUID", data.friend);
        apply.putString("fApplyID", data.bizId);
        UserFriendApplyData.Status status = data.getStatus();
        // fRelation stays "" for any status other than apply, overtime or agree, and for any
        // direction other than send or receive.
        String optionType = "";

        // Sent and received requests that are pending or overtime differ only in code: "1" when
        // sent, "2" when received. An agreed request is "3" in both directions.
        if (data.direct == UserFriendApplyData.Direct.send) {
            // 申请步骤：已发送请求
            /* 好友申请方向（1：申请好友，2：确认申请，3：关系正常） */
            if (status == UserFriendApplyData.Status.apply || status == UserFriendApplyData.Status.overtime) {
                //未处理
                optionType = "1";
            } else if (status == UserFriendApplyData.Status.agree) {
                //同意
                optionType = "3";
            }
        } else if (data.direct == UserFriendApplyData.Direct.receive) {
            // 申请步骤：已接收请求
            if (status == UserFriendApplyData.Status.apply || status == UserFriendApplyData.Status.overtime) {
                //未处理
                optionType = "2";
            } else if (status == UserFriendApplyData.Status.agree) {
                //同意
                optionType = "3";
            }
        }

        apply.putString("fRelation", optionType);
        // The creation time is sent as a decimal string of the long.
        apply.putString("fApplyTime", Long.toString(data.creatime));
        apply.putString("fApplyMessage", data.joinReason);
        return apply;
    }

    /**
     * Converts a friend record. Booleans become "1"/"0", and the labels use the same
     * code/name/sort layout as putGroupMember. fRelation is always "3" here.
     */
    public static WritableMap putFriend(WritableMap item, UserFriendData friendData) {
        item.putString("fUUID", friendData.friend);
        item.putString("friendAffiliation", friendData.affiliation);
        item.putString("fName", friendData.friendNickname);
        item.putString("fMobile", friendData.mobile);
        item.putString("fImageUrl", friendData.imageUrl);
        item.putString("fRemark", friendData.remark);
        String fPinyin = friendData.pinyin;
        // Only pinyin is replaced with "" when null; the other string fields are passed as they
        // are.
        if (fPinyin == null) {
            fPinyin = "";
        }
        item.putString("fPinyin", fPinyin);
        WritableArray labels = Arguments.createArray();
        for (int j = 0; j < friendData.labels.size(); j++) {
            WritableMap mapData = Arguments.createMap();
            LabelData data = friendData.labels.get(j);
            mapData.putString("code", data.code);
            mapData.putString("name", data.name);
            mapData.putInt("sort", data.sort);
            labels.pushMap(mapData);
        }
        item.putArray("fLable", labels);
        // The relation is the fixed value for an established relationship, whatever isFriend
        // holds.
        String optionType = "3";
        /* 好友申请方向（1：申请好友，2：确认申请，3：关系正常） */
        item.putString("fRelation", optionType);
        item.putString("fType", Integer.toString(friendData.userType));
        item.putString("fDeptPath", friendData.deptPath);

        WritableArray userTags = Arguments.createArray();
        for (int i = 0; i < friendData.getFriendLabels().size(); i++) {
            // getFriendLabels() is called on every pass, and each entry must be a String.
            userTags.pushString(friendData.getFriendLabels().get(i));
        }
        item.putArray("fTagName", userTags);

        // 系统 标签
        List<SystemLabelData> systemLabels = friendData.getSystemLabels();
        WritableArray systTags = Arguments.createArray();
        for (int k = 0; k < systemLabels.size(); k++) {
            WritableMap map = Arguments.createMap();
            SystemLabelData systemLabel = systemLabels.get(k);
            map.putString("labelName", systemLabel.name);
            map.putString("labelType", systemLabel.type);
            map.putString("labelCode", systemLabel.code);
            systTags.pushMap(map);
        }
        item.putArray("fSystemTags", systTags);

        // isFriend and isColleague are sent as "1" or "0", while imNotDisturb is passed through as
        // stored.
        item.putString("fIsFriend", friendData.isFriend ? "1" : "0");

        item.putString("fEmpid", friendData.empId);
        item.putString("fEnterCode", friendData.enterCode);
        item.putString("fParentID", friendData.deptId);
        item.putString("fParentName", friendData.deptName);
        item.putString("fIsColleague", friendData.isColleague ? "1" : "0");
        item.putString("fColleagueName", friendData.colleagueName);
        item.putString("fNotDisturb",friendData.imNotDisturb);
        return item;
    }
}
