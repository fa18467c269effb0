/*
 * A serializable group announcement whose status and read state are stored as string codes. It is
 * filled either from list JSON or from detail JSON. copyFromDetail merges a detail instance's
 * operator, time and status fields into a list entry. Times are kept as formatted strings and
 * converted to and from epoch milliseconds through DateFormatUtils with "-" and ":" separators.
 * getSummary and toString build text views for display and logging.
 */
package com.ralreno.oncon.app.im.data.announce;

import com.ralreno.core.util.DateFormatUtils;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.app.user.UserData;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class AnnounceData implements Serializable {
    /**
     * The defaults below set status "0" and readed "0", so a new instance reads as valid and
     * unread.
     */
    public static final String Status_Valid = "0";
    public static final String Status_NotValid = "1";
    public static final String Readed_Y = "1";
    public static final String Readed_N = "0";

    public String pid = "";
    /**
     * Neither parser sets this; callers must assign it.
     */
    public String groupId;
    public String content = "";
    public UserData operator = new UserData();
    public String releaseTime;
    public String updateTime;
    public String readed = "0";
    public String status = "0";

    /**
     * optString yields "" for missing keys, so these fields become empty rather than null.
     * releaseTime, status and the other operator fields are left untouched.
     */
    public void parseFromJson(JSONObject obj) {
        try {
            pid = obj.optString("pid");
            content = obj.optString("content");
            operator.userUUID = obj.optString("username");
            updateTime = obj.optString("updateTime");
        } catch (Throwable e) {
            Log.e(e);
        }
    }
    /**
    * 公告详情
    */
    public void parseDetailFromJson(JSONObject obj) {
        try {
            content = obj.optString("content");
            operator.mobile = obj.optString("mobile");
            operator.userUUID = obj.optString("username");
            operator.imageUrl = obj.optString("imageUrl");
            operator.nickname = obj.optString("nickname");
            updateTime = obj.optString("updateTime");
            releaseTime = obj.optString("createTime");

            // optInt returns 0 for a missing or non-numeric value, so an absent status maps to
            // Status_NotValid. Any non-zero value, for example 1, maps to Status_Valid ("0").
            if (obj.optInt("status") == 0) {
                status = AnnounceData.Status_NotValid;
            }else {
                status = AnnounceData.Status_Valid;
            }
        } catch (Throwable e) {
            Log.e(e);
        }
    }
    /**
     * pid, groupId, content, readed and the operator UUID are not copied, so the list entry keeps
     * its identity, text and read flag.
     */
    public void copyFromDetail(AnnounceData data) {
        operator.mobile = data.operator.mobile;
        operator.nickname = data.operator.nickname;
        operator.imageUrl = data.operator.imageUrl;
        updateTime = data.updateTime;
        releaseTime = data.releaseTime;
        status = data.status;
    }

    /**
     * Returns "" if building the JSON throws.
     */
    private String operatorToJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("uuid", operator.userUUID);
            object.put("nickname", operator.nickname);
            object.put("mobile", operator.mobile);
            object.put("imageUrl", operator.imageUrl);
            return object.toString();
        } catch (Throwable e) {
            Log.e(e);
        }
        return "";
    }

    public long getUpdateTime() {
        Date date = DateFormatUtils.parseDateTimeString(updateTime,"-",":");// 把字符串转换为日期
        // When DateFormatUtils returns null, for a null or unparseable string, the result is 0.
        return date == null ? 0 : date.getTime();
    }
    public long getReleaseTime() {
        Date date = DateFormatUtils.parseDateTimeString(releaseTime,"-",":");// 把字符串转换为日期
        return date == null ? 0 : date.getTime();
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = DateFormatUtils.getDateTimeString(updateTime, "-", ":");
    }
    /**
     * Stores releaseTime in the same format getReleaseTime parses back.
     */
    public void setReleaaseTime(long ReleaseTime) {
        this.releaseTime = DateFormatUtils.getDateTimeString(ReleaseTime, "-", ":");
    }

    public boolean isReaded() {
        return Readed_Y.equals(readed);
    }

    public boolean isValid() {
        return Status_Valid.equals(status);
    }

    public String getSummary() {
        // Read state is shown from the readed flag, and the publisher is embedded as the JSON
        // string from operatorToJson.
        return "公告{" +
                "内容='" + content + '\'' +
                ", 状态='" + (isReaded() ? "已读" : "未读") + '\'' +
                ", 发布人='" + operatorToJson() + '\'' +
                ", 发布时间='" + releaseTime + '\'' +
                '}';
    }

    @Override
    public String toString() {
        // Only the operator's UUID is included, not the whole operator object.
        return "AnnounceData{" +
                "pid='" + pid + '\'' +
                ", groupId='" + groupId + '\'' +
                ", content='" + content + '\'' +
                ", operator='" + operator.userUUID + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", readed='" + readed + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
