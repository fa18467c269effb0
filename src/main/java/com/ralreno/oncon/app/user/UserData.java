/*
 * Holds one user's profile as filled from server JSON, plus organization fields and a transient
 * colleague flag. parseFromJson fills the fields and stamps time. Labels travel as a JSON array
 * string: getLabelStr writes it and parseLabel reads it back, so the two must agree on the code,
 * name and sort keys. isFriend() reads the string flag.
 */
package com.ralreno.oncon.app.user;

import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.app.label.LabelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserData implements Serializable {

    public String userUUID;
    public String nickname;
    public String mobile;
    /**
     * Starts empty, never null. parseFromJson appends without clearing, so parsing twice into one
     * object duplicates labels, while parseLabel clears first.
     */
    public List<LabelData> label=new ArrayList<>();
    public String enterCode;

    public String enterName;
    public String imageUrl;
    public String bigImageUrl;

    public String isFriend; //"1":是好友；其他:非好友
    public String friendAffiliation;

    public long time;//解析时的时间戳

    // 企业和组织用户相关
    public String deptId;
    public String deptName;
    public String empId;
    public boolean isColleague;//本地字段，临时记录是否为同事，data不做存储

    /**
     * An empty list yields "[]". If building an entry throws, the entries made so far are still
     * returned.
     */
    public String getLabelStr(){
        JSONArray labelArray = new JSONArray();
        try {
            for (LabelData labelData : this.label) {
                JSONObject labelObj = new JSONObject();
                labelObj.put("code", labelData.code);
                labelObj.put("name", labelData.name);
                labelObj.put("sort", labelData.sort);
                labelArray.put(labelObj);
            }
        }catch (Throwable e){
            Log.e(e);
        }
        return labelArray.toString();
    }

    public boolean isFriend(){
        return "1".equals(isFriend);
    }

    public void parseFromJson(JSONObject contactJson) {
        try {
            // Each string field becomes "" when the key is missing or holds JSON null, so only
            // fields left unset by a failed parse stay null.
            this.userUUID = contactJson.has("userUUID") ? (!contactJson.isNull("userUUID") ? contactJson.getString("userUUID") : "") : "";
            this.nickname = contactJson.has("nickname") ? (!contactJson.isNull("nickname") ? contactJson.getString("nickname") : "") : "";
            this.mobile = contactJson.has("mobile") ? (!contactJson.isNull("mobile") ? contactJson.getString("mobile") : "") : "";
            // The label may arrive as a JSON array or as a string holding one. A malformed string
            // is logged and skipped, and any other type is ignored.
            if (contactJson.has("label")) {
                Object object = contactJson.opt("label");
                JSONArray jArrayLabel = null;
                if (object instanceof JSONArray) {
                    jArrayLabel = (JSONArray) object;
                } else if (object instanceof String) {
                    String str = (String) object;
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            jArrayLabel = new JSONArray(str);
                        }catch (Throwable e){
                            Log.e(e);
                        }
                    }
                }
                if (jArrayLabel!=null) {
                    for (int j = 0; j < jArrayLabel.length(); j++) {
                        // An element that is not an object throws to the outer catch, which ends
                        // the parse. Labels added so far stay, but enterCode through
                        // friendAffiliation and time keep their previous values.
                        JSONObject jObj = jArrayLabel.getJSONObject(j);
                        LabelData label = new LabelData();
                        label.parseFromJson(jObj);
                        this.label.add(label);
                    }
                }
            }
            this.enterCode = contactJson.has("enterCode") ? (!contactJson.isNull("enterCode") ? contactJson.getString("enterCode") : "") : "";
            this.enterName = contactJson.has("enterName") ? (!contactJson.isNull("enterName") ? contactJson.getString("enterName") : "") : "";
            this.imageUrl = contactJson.has("imageUrl") ? (!contactJson.isNull("imageUrl") ? contactJson.getString("imageUrl") : "") : "";
            this.bigImageUrl = contactJson.has("bigImageUrl") ? (!contactJson.isNull("bigImageUrl") ? contactJson.getString("bigImageUrl") : "") : "";
            this.isFriend = contactJson.has("isFriend") ? (!contactJson.isNull("isFriend") ? contactJson.getString("isFriend") : "") : "";
            this.friendAffiliation = contactJson.has("friendAffiliation") ? (!contactJson.isNull("friendAffiliation") ? contactJson.getString("friendAffiliation") : "") : "";
            // Reached only when every step above succeeds, so time marks a complete parse.
            this.time=System.currentTimeMillis();
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    /**
     * Clears first, so an empty or null string leaves no labels, and a malformed one leaves only
     * the entries parsed before the error.
     */
    public void parseLabel(String labelStr) {
        this.label.clear();
        if (TextUtils.isEmpty(labelStr)) {
            return;
        }
        try {
            JSONArray jArrayLabel = new JSONArray(labelStr);
            for (int j = 0; j < jArrayLabel.length(); j++) {
                JSONObject jObj = jArrayLabel.getJSONObject(j);
                LabelData label = new LabelData();
                label.parseFromJson(jObj);
                this.label.add(label);
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }

    @Override
    public String toString() {
        // Labels are printed through getLabelStr; the organization fields, time and isColleague
        // are left out.
        return "UserData{" +
                "userUUID='" + userUUID + '\'' +
                ", nickname='" + nickname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", label=" + getLabelStr() +
                ", enterCode='" + enterCode + '\'' +
                ", enterName='" + enterName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", bigImageUrl='" + bigImageUrl + '\'' +
                ", isFriend='" + isFriend + '\'' +
                ", friendAffiliation='" + friendAffiliation + '\'' +
                '}';
    }


}
