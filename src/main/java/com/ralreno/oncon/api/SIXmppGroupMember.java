/*
 * Models one member's entry in a group: identity and display fields, role (affiliation),
 * membership status and labels. parseFromJson fills it from a server object and derives pinyin
 * from the nickname. Labels round-trip through a JSON array string via parseLabelFromJsonStr and
 * getLabelJsonStr. Leaving, removal and unregistration only change status, so the object stays
 * wherever it is stored. The nested enums map integer codes to roles and statuses, sending unknown
 * codes to Member and In.
 */
package com.ralreno.oncon.api;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.PinyinUtil;
import com.ralreno.oncon.app.label.LabelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SIXmppGroupMember implements Serializable {
	/**************************************群中需要显示的字段 goes here********************************************************************************************************************/
    public String mobile = "";
    public String nickname = "";
    public List<LabelData> labels = new ArrayList<LabelData>();
    public String pinyin = "";
    /**
     * Null until set; a null role counts as neither owner nor manager and is summarised as a plain
     * member.
     */
    public RoleType affiliation;
    public String user0Type = "";
    public String imageUrl = "";//群成员头像

    /************************************群成员关系字段 goes here************************************************************************************************************************/
    public String groupId = "";
    /**
     * The member's id; SIXmppGroupInfo keys its members map by this value.
     */
    public String member = "";
    public Status status = Status.In;

	/***********************************帮助性字段 goes here*****************************************************************************************************************************/
    public String ext1 = "";
    public String ext2 = "";
    public String ext3 = "";

    public String advanceName = "";
    public String memberNickname = "";//我在本群的昵称(群内成员的昵称)
    /** The enterprise the member belongs to. */
    public String enterCode = "";

	/**
	 * Every status value has its own text; a null status gives an empty string.
	 */
	public String getStatusDesc(){
		String strDesc = "";
		if(this.status == Status.In){
			strDesc = "在群里";
		}else if(this.status == Status.NotInByLeave){
			strDesc = "已退出群聊";
		}else if(this.status == Status.NotInByUnReg){
			strDesc = "已注销，自动退出群聊";
		}else if(this.status == Status.NotInByRemove){
			strDesc = "被移出群";
		}
		return strDesc;
	}

    /**
     * leave, remove and unreg only set status, after which isInGroup returns false.
     */
    public void leave() {
        this.status = Status.NotInByLeave;
    }

    public void remove() {
        this.status = Status.NotInByRemove;
    }

    public void unreg() {
        this.status = Status.NotInByUnReg;
    }

    public boolean isInGroup() {
        return Status.In == this.status ? true : false;
    }

    public boolean isOwner() {
        return RoleType.Ower == this.affiliation ? true : false;
    }

    public boolean isManager() {
        return RoleType.Manager == this.affiliation ? true : false;
    }

    /**
     * member is trimmed, unlike the other fields, and a missing affiliation defaults to Member.
     * groupId, status, the ext fields, advanceName and enterCode are not read, so they keep their
     * values. A failure is logged and leaves the fields already set.
     */
    public void parseFromJson(JSONObject obj) {
        try {
            this.member = obj.optString("member").trim();
            this.affiliation = RoleType.valueOf(obj.optInt("affiliation", RoleType.Member.getValue()));
            this.mobile = obj.optString("mobile");
            this.nickname = obj.optString("nickname");
            // Pinyin follows nickname only; memberNickname does not affect it.
            this.pinyin = TextUtils.isEmpty(this.nickname) ? "" : PinyinUtil.getPingYin(this.nickname);
            this.user0Type = obj.optString("user0Type");
            this.imageUrl = obj.optString("imageUrl");
            this.memberNickname = obj.optString("memberNickname");//我在本群的昵称
            String jsonStrLabel = obj.optString("label");
            this.parseLabelFromJsonStr(jsonStrLabel);
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public String getPinyin() {
        return this.pinyin;
    }

    /**
     * Serialises labels into a JSON array string; an empty list gives [] and a failure part way
     * returns the labels added so far.
     */
    public String getLabelJsonStr() {
        JSONArray array = new JSONArray();
        try {
            for (LabelData data : this.labels) {
                array.put(data.getJsonObject());
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return array.toString();
    }

    public void parseLabelFromJsonStr(String jsonStrLabel) {
        // Clearing first means an empty or unparsable string leaves the list empty; array items
        // that are not objects are skipped.
        this.labels.clear();

        if (TextUtils.isEmpty(jsonStrLabel)) {
            return;
        }

        try {
            JSONArray jsonLabels = new JSONArray(jsonStrLabel);
            for (int i = 0; i < jsonLabels.length(); i++) {
                JSONObject jsonObj = jsonLabels.optJSONObject(i);
                if (jsonObj != null) {
                    LabelData label = new LabelData();
                    label.parseFromJson(jsonObj);
                    this.labels.add(label);
                }
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * Codes 10, 20 and 30; valueOf sends any other code to Member.
     */
    public static enum RoleType implements Serializable {
        Ower(10),
        Manager(20),
        Member(30);

        public int value;

        RoleType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static RoleType valueOf(int i) {
            if (i == 10)
                return Ower;
            else if (i == 20)
                return Manager;
            else
                return Member;
        }
    }

    /**
     * valueOf maps 1, 2 and 3 to the NotIn statuses and everything else, e.g. -1, to In.
     */
    public static enum Status implements Serializable {
        In(0),
        NotInByLeave(1),
        NotInByRemove(2),
        NotInByUnReg(3);

        public int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Status valueOf(int i) {
            if (i == 1)
                return NotInByLeave;
            else if (i == 2)
                return NotInByRemove;
            else if (i == 3)
                return NotInByUnReg;
            else
                return In;
        }
    }

    /**
     * True only for the exact, case-sensitive string in All; null gives false.
     */
    public static boolean isAll(String member) {
        return All.equals(member);
    }

    /**
     * Copies the labels list by reference, so both members then share and change the same list.
     */
    public void copy(SIXmppGroupMember moatkMember) {
        this.mobile = moatkMember.mobile;
        this.nickname = moatkMember.nickname;
        this.groupId = moatkMember.groupId;
        this.member = moatkMember.member;
        this.affiliation = moatkMember.affiliation;
        this.pinyin = moatkMember.pinyin;
        this.user0Type = moatkMember.user0Type;
        this.imageUrl = moatkMember.imageUrl;
        this.labels = moatkMember.labels;
        this.status = moatkMember.status;
        this.ext1 = moatkMember.ext1;
        this.ext2 = moatkMember.ext2;
        this.ext3 = moatkMember.ext3;
        this.advanceName = moatkMember.advanceName;
        this.memberNickname = moatkMember.memberNickname;
        this.enterCode = moatkMember.enterCode;
    }

    /**
     * All and UserJID_All hold the same value; isAll compares against All.
     */
    public static final String All = "all";
    public static final String UserJID_All = "all";

    /**
     * Builds a log line; it calls getLabelJsonStr, so each summary serialises all labels.
     */
    public String getSumary() {
        String strAffiliation = "成员";
        if (this.affiliation == SIXmppGroupMember.RoleType.Ower) {
            strAffiliation = "群主";
        } else if (this.affiliation == SIXmppGroupMember.RoleType.Manager) {
            strAffiliation = "管理员";
        }
        final StringBuffer sbInfo = new StringBuffer();
        sbInfo.append("id='" + member + "'");
        sbInfo.append(", 手机号='" + this.mobile + "'");
        sbInfo.append(", 昵称='" + this.nickname + "'");
        sbInfo.append(", 拼音='" + this.pinyin + "'");
        sbInfo.append(", 角色='" + strAffiliation + "'");
        sbInfo.append(", 标签='" + this.getLabelJsonStr() + "'");
        sbInfo.append(", 头像='" + this.imageUrl + "'");
        sbInfo.append(", 状态='" + this.getStatusDesc() + "'");
        return sbInfo.toString();
    }

    /**
     * 用于根据搜索条件，匹配手机号
     */
    public boolean isMatchMobile(String pattern) {
        // Case-insensitive substring match; an empty pattern or empty mobile never matches.
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(this.mobile)) {
            return false;
        }

        pattern = pattern.toLowerCase();
        if (this.mobile.toLowerCase().contains(pattern)) {
            return true;
        }
        return false;
    }

    /**
     * 用于根据搜索条件，匹配昵称
     */
    public boolean isMatchNickname(String pattern) {
        // Same rule applied to nickname.
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(this.nickname)) {
            return false;
        }

        pattern = pattern.toLowerCase();
        if (this.nickname.toLowerCase().contains(pattern)) {
            return true;
        }
        return false;
    }

    /**
     * 用于根据搜索条件，匹配昵称拼音
     */
    public boolean isMatchPinyin(String pattern) {
        // Same rule applied to the pinyin derived in parseFromJson.
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(this.pinyin)) {
            return false;
        }

        pattern = pattern.toLowerCase();
        if (this.pinyin.toLowerCase().contains(pattern)) {
            return true;
        }
        return false;
    }
}
