/*
 * Holds one friend label parsed from server JSON: code, name, tag, color, update time, name pinyin
 * and the UUIDs of its members. The is*Label checks classify a label by its labelCode prefix or by
 * its labelTag.
 */
package com.ralreno.oncon.app.userfriend;

import android.text.TextUtils;

import com.ralreno.core.util.DateFormatUtils;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.PinyinUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendLabelData implements Serializable {
	public static final String LabelTag_GK = "friendOpenLabel";
    public static final String LabelTag_ZDY = "friendLabel";
	public static final String LabelCode_Prefix_OPL = "OPL";//公开好友标签
    public static final String LabelCode_Prefix_FL = "FL";//自定义好友标签
    public static final String LabelCode_Prefix_NFL = "NFL";//非好友标签

	public String labelCode;
    public String labelName;
    /**
     * This default holds only until parseFromJson runs; optString sets "" for a missing tag, and
     * then isZDYLabel and isGKLabel are both false.
     */
    public String labelTag = LabelTag_ZDY;
    public long labelUpdateTime;
    public String labelColor = "";
    public String pinyin;
    
    /**
     * "NFL01" does not start with "FL", so non-friend labels never count as friend labels; "FL01"
     * does.
     */
    public boolean isFriendLabel() {
        return !TextUtils.isEmpty(labelCode) && labelCode.startsWith(LabelCode_Prefix_FL);
    }
    
    public boolean isNFriendLabel() {
        return !TextUtils.isEmpty(labelCode) && labelCode.startsWith(LabelCode_Prefix_NFL);
    }
    
    public boolean isOpenLabel() {
        return !TextUtils.isEmpty(labelCode) && labelCode.startsWith(LabelCode_Prefix_OPL);
    }
    
    public boolean isZDYLabel() {
        return TextUtils.equals(LabelTag_ZDY, labelTag);
    }
    
    public boolean isGKLabel() {
        return TextUtils.equals(LabelTag_GK, labelTag);
    }

	private List<String> friendUUIDs = new ArrayList<String>();

	public int getFriendCount() {
        return friendUUIDs.size();
    }
	
	/**
	 * Returns the live list, which parseFromJson clears and refills.
	 */
	public List<String> getFriends() {
		return friendUUIDs;
    }
	
	/**
	 * Overwrites all fields from one label object; missing string keys become "". Any exception is
	 * logged and stops parsing, leaving the fields already set.
	 */
	public void parseFromJson(JSONObject json) {
        try {
            labelCode = json.optString("labelCode");
            labelTag = json.optString("labelTag");
            labelName = json.optString("labelName");
            labelColor = json.optString("labelColor");

            if(TextUtils.isEmpty(labelName)){
                pinyin = "";
            } else {
                pinyin = PinyinUtil.getPingYin(labelName);
            }

            Date updateTime = DateFormatUtils.parseDateTimeString(json.optString("updateTime"), "-", ":");
            // A missing or unparseable updateTime falls back to the current time.
            labelUpdateTime = updateTime == null ? System.currentTimeMillis() : updateTime.getTime();

            JSONArray memberUuids = json.optJSONArray("memberList");
            // Members are replaced, not merged; without memberList the list ends up empty.
            friendUUIDs.clear();
            if(memberUuids != null){
            	for (int i = 0; i < memberUuids.length(); i++) {
					friendUUIDs.add(memberUuids.getString(i));
				}
            }
        } catch (Throwable e) {
            Log.e(e);
        }
	}
}
