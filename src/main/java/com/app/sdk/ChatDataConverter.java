/*
 * Static helpers that copy chat groups, group members, conversation threads and friend records
 * from the messaging library into React Native WritableMap objects for the JavaScript side. Each
 * method fills the map it is given and returns it, turning booleans and enums into short string
 * codes. Nested lists, such as search matches and labels, become WritableArrays of maps built one
 * element at a time. Converting each group search member and each message is handed to
 * ImDataConverter.
 */
package com.app.sdk;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.label.LabelData;
import com.ralreno.oncon.app.userfriend.UserFriendData;

import java.util.List;

public class ChatDataConverter {
    /**
     * Writes the group fields under g-prefixed keys and always adds searchMlist, even when there
     * are no matches.
     */
    public static WritableMap putGroupInfo(WritableMap fmt, SIXmppGroupInfo fmi) {
        String groupID = fmi.groupid;
        fmt.putString("gID", groupID);
        String gName = fmi.getName();
        fmt.putString("gName", gName);
        String gNamePinyin = fmi.getPinyin();
        fmt.putString("gNamePinyin", gNamePinyin);
        String ownerID = fmi.getOwnerUUID();
        fmt.putString("gUUID", ownerID);
        int gCount = fmi.getAllMemberCount();
        fmt.putInt("gCount", gCount);
        String roomType = fmi.getRoomType();
        fmt.putString("gRoomType", roomType);
        String headText = fmi.getHeadText();
        fmt.putString("gHeadText", headText);
        String headColor = fmi.getHeadColor();
        fmt.putString("gHeadColor", headColor);
        String mspaceUrl = fmi.getMspaceUrl();
        fmt.putString("gMspaceUrl", mspaceUrl);
        String gRoomTypeKind = fmi.getRoomTypeKind();
        fmt.putString("gRoomTypeKind", gRoomTypeKind);
        // A removed group is reported as gState n and a live one as y.
        if (fmi.isRemoved()) {
            fmt.putString("gState", "n");
        } else {
            fmt.putString("gState", "y");
        }
        List<SIXmppGroupMember> list = fmi.getSearchMatchMembers();
        WritableArray searchMlist = Arguments.createArray();
        // A null match list gives an empty searchMlist array rather than a missing key.
        if (list != null) {
            for (int i = 0; i < list.size(); i++){
                WritableMap groupMember = Arguments.createMap();
                // Each member gets a fresh map filled by ImDataConverter.putGroupMember, not by
                // this class's method of the same name.
                searchMlist.pushMap(ImDataConverter.putGroupMember(groupMember, list.get(i)));
            }
        }
        fmt.putArray("searchMlist", searchMlist);
        return fmt;
    }

    /**
     * Converts one member, omitting fName and fMobile when they are null or empty while always
     * writing fUUID and fImageUrl.
     */
    public static WritableMap putGroupMember(WritableMap member, SIXmppGroupMember fmi) {
        String memberID = fmi.member;
        member.putString("fUUID", memberID);
        if (!TextUtils.isEmpty(fmi.nickname)) {
            member.putString("fName", fmi.nickname);
        }
        if (!TextUtils.isEmpty(fmi.mobile)) {
            member.putString("fMobile", fmi.mobile);
        }
        String headUrl = fmi.imageUrl;
        member.putString("fImageUrl", headUrl);
        // Role codes: an owner, manager or plain member who is still in the group gives 0, 4 or 1.
        // Having left or been removed both give 2, and deregistration gives 3, whatever the
        // affiliation, so NotInByLeave with affiliation Ower yields 2. Any other combination, such
        // as In with an unlisted role, leaves memberRole unset.
        if (fmi.status == SIXmppGroupMember.Status.In && fmi.affiliation == SIXmppGroupMember.RoleType.Ower) {
            // 0、群主
            member.putString("memberRole", "0");
        } else if (fmi.status == SIXmppGroupMember.Status.In
                && fmi.affiliation == SIXmppGroupMember.RoleType.Manager) {
            // 4、管理员
            member.putString("memberRole", "4");
        } else if (fmi.status == SIXmppGroupMember.Status.In
                && fmi.affiliation == SIXmppGroupMember.RoleType.Member) {
            // 1、成员
            member.putString("memberRole", "1");
        } else if (fmi.status == SIXmppGroupMember.Status.NotInByLeave) {
            // 2、退群
            member.putString("memberRole", "2");
        } else if (fmi.status == SIXmppGroupMember.Status.NotInByRemove) {
            // 2、群删除
            member.putString("memberRole", "2");
        } else if (fmi.status == SIXmppGroupMember.Status.NotInByUnReg) {
            // 3、注销
            member.putString("memberRole", "3");
        }
        // Each label becomes a map of code, name and sort, kept in list order; labels is read
        // without a null check, so it must be present.
        WritableArray fLable_tmp = Arguments.createArray();
        for (int i = 0; i < fmi.labels.size(); i++) {
            WritableMap lables = Arguments.createMap();
            LabelData labelData = fmi.labels.get(i);
            lables.putString("code", labelData.code);
            lables.putString("name", labelData.name);
            lables.putInt("sort", labelData.sort);
            fLable_tmp.pushMap(lables);
        }
        member.putArray("fLable", fLable_tmp);
        return member;
    }

    /**
     * Builds on the map returned by ImDataConverter.putAtAndSignInfo for the thread's last
     * message, then converts each search-matched message the same way into its own map and
     * attaches them as listArr.
     */
    public static WritableMap putThreadInfo(WritableMap im, SIXmppThreadInfo fti) {
        WritableMap map = ImDataConverter.putAtAndSignInfo(im, fti.getLastMsg());
        List<BaseMessage> list = fti.getSearchMatchMsgs();
        WritableArray listArr = Arguments.createArray();
        // A null match list gives an empty listArr.
        if (list != null) {
            for (int i = 0; i < list.size(); i++){
                WritableMap searchMatchMsgs = Arguments.createMap();
                listArr.pushMap(ImDataConverter.putAtAndSignInfo(searchMatchMsgs, list.get(i)));
            }
        }
        map.putArray("listArr", listArr);
        return map;
    }

    /**
     * Converts a friend record, always writing fName and fImageUrl and adding organisation fields
     * such as employee id, department and colleague data.
     */
    public static WritableMap putUserFriend(WritableMap fmt, UserFriendData ufd) {
        String friend = ufd.friend;
        fmt.putString("fUUID", friend);
        String affiliation = ufd.affiliation;
        fmt.putString("friendAffiliation", affiliation);
        String friendNickname = ufd.friendNickname;
        fmt.putString("fName", friendNickname);
        String imageUrl = ufd.imageUrl;
        fmt.putString("fImageUrl", imageUrl);
        String remark = ufd.remark;
        if (!TextUtils.isEmpty(remark)) {
            fmt.putString("fRemark", remark);
        }
        String mobile = ufd.mobile;
        if (!TextUtils.isEmpty(mobile)) {
            fmt.putString("fMobile", mobile);
        }
        String pinyin = ufd.pinyin;
        // Pinyin falls back to an empty string so fPinyin is always a string, whereas an empty
        // remark or mobile drops its key entirely.
        if (pinyin == null) {
            pinyin = "";
        }
        fmt.putString("fPinyin", pinyin);
        WritableArray fLable_tmp = Arguments.createArray();
        for (int i = 0; i < ufd.labels.size(); i++) {
            WritableMap lables = Arguments.createMap();
            LabelData labelData = ufd.labels.get(i);
            lables.putString("code", labelData.code);
            lables.putString("name", labelData.name);
            lables.putInt("sort", labelData.sort);
            fLable_tmp.pushMap(lables);
        }
        fmt.putArray("fLable", fLable_tmp);
        // fRelation is fixed at 3 for every friend record.
        fmt.putString("fRelation", "3");
        // The numeric user type is sent as text, so userType 2 becomes "2"; isFriend and
        // isColleague likewise become "1" or "0".
        String userType = Integer.toString(ufd.userType);
        fmt.putString("fType", userType);
        String isFriend = ufd.isFriend ? "1" : "0";
        fmt.putString("fIsFriend", isFriend);
        String empId = ufd.empId;
        fmt.putString("fEmpid", empId);
        String enterCode = ufd.enterCode;
        fmt.putString("fEnterCode", enterCode);
        String deptId = ufd.deptId;
        fmt.putString("fParentID", deptId);
        String deptName = ufd.deptName;
        fmt.putString("fParentName", deptName);
        String isColleague = ufd.isColleague ? "1" : "0";
        fmt.putString("fIsColleague", isColleague);
        String colleagueName = ufd.colleagueName;
        fmt.putString("fColleagueName", colleagueName);
        String imNotDisturb = ufd.imNotDisturb;
        fmt.putString("fNotDisturb", imNotDisturb);
        String deptPath = ufd.deptPath;
        fmt.putString("fDeptPath", deptPath);
        return fmt;
    }
}
