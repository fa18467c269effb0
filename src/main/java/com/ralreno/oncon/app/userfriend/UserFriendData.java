/*
 * Models one friend or colleague contact, filled from server JSON by parseFromJson or from stored
 * strings by the parse* methods. Three label lists are kept: labels, labelsV2 and plain friend
 * label names, each with a string serializer and a parser. genPinyin derives the sort and search
 * pinyin from the remark or the nickname. The search helpers match a keyword against remark,
 * pinyin and mobile, and decorateSearch blanks the fields that did not match.
 */
package com.ralreno.oncon.app.userfriend;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.PinyinUtil;
import com.ralreno.oncon.app.label.LabelData;
import com.ralreno.oncon.app.label.SystemLabelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFriendData implements Serializable{

    public static final String Status_Y = "1";
    public static final String Status_N = "0";

    /**
     * isValid is true only while this is exactly Status_Y.
     */
    public String status = Status_Y;

    /**
     * 好友Id
     */
    public String friend;
    public String friendNickname;

    /**
     * 同事名字
     */
    public String colleagueName;

    /**
     * 好友手机号码
     */
    public String mobile;

    /**
     * 头像
     */
    public String imageUrl;

    /**
     * 好友备注
     */
    public String remark;

    /**
     * 好友用户类型
     */
    public int userType;

    public String imNotDisturb = "0";

    /**
     * 用户拼音
     */
    public String pinyin;
    
    /**
     * 用户昵称拼音
     */
    public String nicknamePinyin;

    /**
     * 是否是联系人
     */
    public boolean isFriend;

    /**
     * 是否是同事
     */
    public boolean isColleague;

    public String affiliation;

    /**
     * Filled through LabelData.parseFromJson, while labelsV2 uses parseFromJsonV2.
     */
    public List<LabelData> labels = new ArrayList<LabelData>();
    
    /**
     * 好友标签信息V2
     */
    public List<LabelData> labelsV2 = new ArrayList<LabelData>();
    
    public String deptPath = "";
    
    public List<String> friendLabelNames = new ArrayList<String>();
    
    /**
     * Returns the live list, not a copy.
     */
    public List<String> getFriendLabels() {
        return friendLabelNames;
    }
    public String empId;

    public String enterCode;
    public String deptId;
    public String deptName;

    /**
     * Joins names with "、": ["A","B"] gives "A、B", an empty list gives "". parseFriendLabels
     * splits on the same mark, so a name containing "、" comes back as two.
     */
    public String getFriendLabelsStr() {
        StringBuffer label = new StringBuffer();
        for (int i = 0; i < friendLabelNames.size(); i++) {
            label.append(friendLabelNames.get(i));
            if(i < friendLabelNames.size() - 1){
            	label.append("、");
            }
        }
        return label.toString();
    }
    
    /**
     * A null name is appended as the text "null" by StringBuffer.
     */
    public String getLabelNameStr() {
        StringBuffer label = new StringBuffer();
        try {
            int i = 0;
            for (LabelData item : labels) {
                if (i > 0) {
                    label.append("、");
                }
                label.append(item.name);
                i++;
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return label.toString();
    }

    /**
     * Builds a JSON array string with one object per label holding code, name and sort. On an
     * exception the array built so far is returned.
     */
    public String getLabelStr() {
        JSONArray j = new JSONArray();
        try {
            for (LabelData item : labels) {
                JSONObject obj = new JSONObject();
                obj.put("code", item.code);
                obj.put("name", item.name);
                obj.put("sort", item.sort);
                j.put(obj);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return j.toString();
    }
    
    public String getLabelsV2Str() {
        JSONArray arr = new JSONArray();
        try {
            for (int i = 0; i < labelsV2.size(); i++) {
                LabelData d = labelsV2.get(i);
                arr.put(d.getJsonObjectV2());
            }
        } catch (Throwable e) {
            Log.e(e);
        }
        return arr.toString();
    }
    
    /**
     * Copies code, name and type of each labelsV2 entry that isRelationLabel accepts into new
     * SystemLabelData objects.
     */
    public List<SystemLabelData> getSystemLabels() {
        List<SystemLabelData> labels = new ArrayList<SystemLabelData>();
        for(LabelData labelData : labelsV2){
        	if(labelData.isRelationLabel()){
        		SystemLabelData systemLabelData = new SystemLabelData();
        		systemLabelData.code = labelData.code;
                systemLabelData.name = labelData.name;
                systemLabelData.type = labelData.type;
                labels.add(systemLabelData);
        	}
        }
        return labels;
    }
    
    public String getSystemLabelsNameStr() {
        StringBuffer label = new StringBuffer();
        int i = 0;
        for(LabelData labelData : labelsV2){
        	if(labelData.isRelationLabel()){
	            if (i > 0) {
	                label.append("、");
	            }
	            // Code and name are joined with no separator: code "C1" and name "Boss" give
	            // "C1Boss".
	            label.append(labelData.code + labelData.name);
	            i++;
        	}
        }
        return label.toString();
    }

    public boolean isValid() {
        return Status_Y.equals(status);
    }
    
    @Override
    public String toString() {
        try {
            return "UserFriendData{" +
                    "friend='" + friend + '\'' +
                    ", friendNickname='" + friendNickname + '\'' +
                    ", colleagueName='" + colleagueName + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", remark='" + remark + '\'' +
                    ", isFriend='" + isFriend + '\'' +
                    ", isColleague='" + isColleague + '\'' +
                    ", empId='" + empId + '\'' +
                    ", enterCode='" + enterCode + '\'' +
                    ", deptId='" + deptId + '\'' +
                    ", deptName='" + deptName + '\'' +
                    ", userType=" + userType +
                    "', labels=" + labels +
                    '}';
        } catch (Throwable e) {
            Log.e(e);
            return "";
        }
    }
    
    public String getSummary() {
        return "friend='" + friend + '\'' +
                ", friendNickname='" + friendNickname + '\'' +
                ", colleagueName='" + colleagueName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", remark='" + remark + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", isFriend='" + isFriend + '\'' +
                ", isColleague='" + isColleague + '\'' +
                ", empId='" + empId + '\'' +
                ", enterCode='" + enterCode + '\'' +
                ", deptId='" + deptId + '\'' +
                ", deptName='" + deptName + '\'' +
                ", userType=" + userType +
                "', labels=" + labels
                ;
    }


    /**
     * Always clears first, so null or empty input leaves no names. split drops trailing empty
     * pieces, so "A、B、" yields two names.
     */
    public void parseFriendLabels(String str) {
        friendLabelNames.clear();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            String[] arr = str.split("、");
            for(int i = 0; i < arr.length; i++){
            	friendLabelNames.add(arr[i]);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }
    
    /**
     * A malformed string keeps the labels parsed before the error, which is then logged.
     */
    public void parseLabels(String str) {
        labels.clear();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONArray j = new JSONArray(str);
            for (int i = 0; i < j.length(); i++) {
                JSONObject obj = j.getJSONObject(i);
                LabelData data = new LabelData();
                data.parseFromJson(obj);
                labels.add(data);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }
    
    public void parseLabelsV2(String str) {
        labelsV2.clear();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONArray j = new JSONArray(str);
            for (int i = 0; i < j.length(); i++) {
                JSONObject obj = j.getJSONObject(i);
                LabelData data = new LabelData();
                data.parseFromJsonV2(obj);
                labelsV2.add(data);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * Must run after friendNickname and remark are set. pinyin prefers the remark and falls back
     * to nicknamePinyin when the remark is empty, so sorting follows what the user sees.
     */
    public void genPinyin(){
    	if(TextUtils.isEmpty(friendNickname)){
    		nicknamePinyin = "";
    	} else {
    		nicknamePinyin = PinyinUtil.getPingYin(friendNickname);
    	}
    	if(TextUtils.isEmpty(remark)){
    		pinyin = nicknamePinyin;
    	} else {
    		pinyin = PinyinUtil.getPingYin(remark);
    	}
    }
    
    /**
     * Missing string keys become "", and status defaults to "1". Label lists and deptPath change
     * only when their key is present. A wrong type on friendLabelName or labels throws, and the
     * outer catch skips all later fields.
     */
    public void parseFromJson(JSONObject json) {
        try {
                this.friend = json.optString("friend");
                this.affiliation = json.optString("affiliation");
                this.friendNickname = json.optString("nickname");
                this.mobile = json.optString("mobile");
                this.imageUrl = json.optString("imageUrl");
                this.remark = json.optString("friendRemark");
                this.userType = json.optInt("userType");
                this.status = json.optString("status", UserFriendData.Status_Y);
                genPinyin();

                if (json.has("label")) {
                	// "label" may be a JSON array or a string holding one; an unparseable string
                	// is logged and labels keep their old content.
                	Object o = json.opt("label");
                	JSONArray labelJsonData = null;
                	if(o instanceof JSONArray){
                		labelJsonData = (JSONArray) o;
                	} else if(o instanceof String){
                		String labels = (String) o;
                		if(!TextUtils.isEmpty(labels)){
                			try {
                				labelJsonData = new JSONArray(labels);
							} catch (Throwable e) {
								Log.e(e);
							}
                		}
                	}
                    if (labelJsonData != null) {
                        labels.clear();
                        for (int i = 0; i < labelJsonData.length(); i++) {
                            JSONObject obj = labelJsonData.getJSONObject(i);
                            LabelData data = new LabelData();
                            data.parseFromJson(obj);
                            labels.add(data);
                        }
                    }
                }

                if( json.has("friendLabelName")){
                    JSONArray arr = json.getJSONArray("friendLabelName");
                    friendLabelNames.clear();
                    for(int i=0;i<arr.length();i++){
                        friendLabelNames.add(arr.getString(i));
                    }
                }
                
                if (json.has("labels")) {
                    JSONArray labels = json.getJSONArray("labels");
                    labelsV2.clear();
                    for (int i = 0; i < labels.length(); i++) {
                        JSONObject obj = labels.getJSONObject(i);
                        LabelData data = new LabelData();
                        data.parseFromJsonV2(obj);
                        labelsV2.add(data);
                    }
                }
                
                if (json.has("deptPath")) {
                    this.deptPath = json.optString("deptPath");
                }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * Case-insensitive substring match on the remark or pinyin; an empty remark always fails, even
     * when pinyin would match.
     */
    public boolean isMatchRemark(String keyword) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(remark)) {
            return false;
        }
        keyword = keyword.toLowerCase();
        if (remark.toLowerCase().contains(keyword)) {
            return true;
        }
        if (!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().contains(keyword)) {
            return true;
        }
        return false;
    }

    public boolean isMatchMobile(String keyword) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(mobile)) {
            return false;
        }
        keyword = keyword.toLowerCase();
        if (mobile.toLowerCase().contains(keyword)) {
            return true;
        }
        return false;
    }

    /**
     * Mutates this object so that only the matching field is left. If the remark matches, mobile
     * is blanked. Otherwise the remark is blanked, and mobile too unless it matches. Example:
     * keyword "138", remark "Tom", mobile "13800" leaves remark "" and mobile "13800".
     */
    public void decorateSearch(String keyword) {
        boolean isMatchRemark = isMatchRemark(keyword);
        boolean isMatchMobile = isMatchMobile(keyword);
        if (isMatchRemark) {
            mobile = "";
        } else {
            remark = "";
            if (!isMatchMobile) {
                mobile = "";
            }
        }
    }
}
