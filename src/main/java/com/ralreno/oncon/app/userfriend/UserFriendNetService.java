/*
 * Wraps the server's friend-relation, friend-application, remark and friend-label operations as
 * blocking calls. Each public method builds a request with createReqJsonSimple(version, operation
 * name) and adds its own fields. It then sends the request through callServiceN to
 * Constants.common_https with the same name and version, and on success turns the response's
 * "data" into typed objects stored as the result's extension. The two friend-list queries also
 * call updateFriendRemark while parsing, so one query can send extra remark updates to the server.
 * Exceptions are caught and logged rather than thrown, so callers read failures from the returned
 * status object.
 */
package com.ralreno.oncon.app.userfriend;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.app.label.SystemLabelData;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFriendNetService extends NetIF {
    /**
     * The context goes straight to NetIF; this class declares no fields of its own, so the calls
     * below share no state here.
     */
    public UserFriendNetService(Context mContext) {
        super(mContext);
    }

    /**
     * 查询用户的好友关系列表
     */
    public NetInterfaceStatusDataStruct queryFriendRelationList(String username) {
        // A fresh status object is created first so the early-return and exception paths have
        // something to return; it is replaced by callServiceN's result once the request is sent.
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            // An empty or null username is rejected locally with result "1" before any network
            // call.
            if (TextUtils.isEmpty(username)) {
                result.setResult("1");
                result.setMessage("username is empty");
                return result;
            }

            // This is the only request here sent with version "2.0"; the same name and version are
            // repeated in the callServiceN call below.
            JSONObject reqJson = this.createReqJsonSimple("2.0", "queryUserFriendRelationList");
            reqJson.put("username", username);
            reqJson.put("appId", getPackageName());
            result = callServiceN(Constants.common_https, "queryUserFriendRelationList", "2.0", reqJson);

            if (result.isSuccess()) {
                List<UserFriendData> userFriends = new ArrayList<>();
                // Records are bucketed by friend id, valid ones in validMap and the rest in
                // invalidMap. A later record for the same id in the same bucket replaces the
                // earlier one, so each map holds at most one record per friend.
                Map<String, UserFriendData> validMap = new HashMap<>();
                Map<String, UserFriendData> invalidMap = new HashMap<>();
                if (result.getObj() instanceof JSONObject) {
                    JSONObject respJson = (JSONObject) result.getObj();
                    JSONObject data = respJson.optJSONObject("data");
                    if (data != null) {
                        JSONArray array = data.optJSONArray("list");
                        if (array != null) {
                            Log.d("queryUserFriendRelationList.size:" + array.length());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                UserFriendData userFriend = new UserFriendData();
                                userFriend.parseFromJson(o);
                                // Records without a friend id are dropped, since they cannot be
                                // keyed in either map.
                                if (TextUtils.isEmpty(userFriend.friend)) {
                                    continue;
                                }
                                if (userFriend.isValid()) {
                                    validMap.put(userFriend.friend, userFriend);
                                } else {
                                    invalidMap.put(userFriend.friend, userFriend);
                                }
                            }

                            // If no record is valid, nothing is added and the extension becomes an
                            // empty list; invalid records never reach the returned list.
                            if (validMap.size() > 0) {
                                // 用失效记录中的备注同步有效好友的备注
                                for (UserFriendData validData : validMap.values()) {
                                    // Example: friend "A" appears once as valid with remark "old"
                                    // and once as invalid with remark "new". validData.remark
                                    // becomes "new" and updateFriendRemark(current UUID, "A",
                                    // "new") is sent. An empty or identical invalid remark sends
                                    // nothing.
                                    UserFriendData invalidData = invalidMap.get(validData.friend);
                                    if (invalidData != null && !TextUtils.isEmpty(invalidData.remark)) {
                                        if (!TextUtils.equals(validData.remark, invalidData.remark)) {
                                            validData.remark = invalidData.remark;
                                            // This blocking server call runs inside the loop, once
                                            // per changed friend. Its returned status is not
                                            // checked, so the list carries the copied remark
                                            // either way. The owner passed is
                                            // OnconSDK.getCurrentUUID() rather than the username
                                            // parameter.
                                            updateFriendRemark(OnconSDK.getCurrentUUID(), validData.friend, validData.remark);
                                        }
                                    }
                                }
                                // The order follows HashMap iteration, not the order of the
                                // server's list.
                                userFriends.addAll(validMap.values());
                            }
                        }
                    }
                }
                // This is set on every successful call, even when the response has no data or
                // list, so success means a List<UserFriendData> extension unless parsing threw
                // first.
                result.setExtension(userFriends);
            }
        } catch (Exception e) {
            // A parse failure after callServiceN still returns that call's status, but without the
            // extension.
            Log.e(e);
        }

        return result;
    }

    /**
     * 查专属客户经理
     */
    public NetInterfaceStatusDataStruct queryEmployeeList(String username) {
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            if (TextUtils.isEmpty(username)) {
                result.setResult("1");
                result.setMessage("username is empty");
                return result;
            }

            // This follows the same flow as queryFriendRelationList, but sends operation
            // customerManagerList at version "1.0" and adds a "source" field from
            // Constants.source. The response gets the same valid/invalid split and remark sync.
            JSONObject reqJson = this.createReqJsonSimple("1.0", "customerManagerList");
            reqJson.put("username", username);
            reqJson.put("appId", getPackageName());
            reqJson.put("source", Constants.source);
            result = callServiceN(Constants.common_https, "customerManagerList", "1.0", reqJson);

            if (result.isSuccess()) {
                List<UserFriendData> userFriends = new ArrayList<>();
                Map<String, UserFriendData> validMap = new HashMap<>();
                Map<String, UserFriendData> invalidMap = new HashMap<>();
                if (result.getObj() instanceof JSONObject) {
                    JSONObject respJson = (JSONObject) result.getObj();
                    JSONObject data = respJson.optJSONObject("data");
                    if (data != null) {
                        JSONArray array = data.optJSONArray("list");
                        if (array != null) {
                            Log.d("queryUserFriendRelationList.size:" + array.length());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                UserFriendData userFriend = new UserFriendData();
                                userFriend.parseFromJson(o);
                                if (TextUtils.isEmpty(userFriend.friend)) {
                                    continue;
                                }
                                if (userFriend.isValid()) {
                                    validMap.put(userFriend.friend, userFriend);
                                } else {
                                    invalidMap.put(userFriend.friend, userFriend);
                                }
                            }

                            if (validMap.size() > 0) {
                                // 用失效记录中的备注同步有效好友的备注
                                for (UserFriendData validData : validMap.values()) {
                                    UserFriendData invalidData = invalidMap.get(validData.friend);
                                    if (invalidData != null && !TextUtils.isEmpty(invalidData.remark)) {
                                        if (!TextUtils.equals(validData.remark, invalidData.remark)) {
                                            validData.remark = invalidData.remark;
                                            // As in the relation query, a differing remark from an
                                            // invalid record is pushed to the server under the
                                            // current SDK UUID, and the status is not checked.
                                            updateFriendRemark(OnconSDK.getCurrentUUID(), validData.friend, validData.remark);
                                        }
                                    }
                                }
                                userFriends.addAll(validMap.values());
                            }
                        }
                    }
                }
                // The extension is an empty list whenever the call succeeded but no valid record
                // was found.
                result.setExtension(userFriends);
            }
        } catch (Exception e) {
            Log.e(e);
        }

        return result;
    }


    /**
     * Fetches one friend application by bizId, which is sent as given with no empty check. On
     * success with a "data" object the extension is a UserFriendJoinData; otherwise it is left
     * unset.
     */
    public NetInterfaceStatusDataStruct queryApplyInfo(String bizId) {
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            JSONObject reqJson = this.createReqJsonSimple("1.0", "getUserFriendApplyInfo");
            reqJson.put("bizId", bizId);
            result = callServiceN(Constants.common_https, "getUserFriendApplyInfo", "1.0", reqJson);

            if (result.isSuccess()) {
                if (result.getObj() instanceof JSONObject) {
                    JSONObject respJson = (JSONObject) result.getObj();
                    JSONObject data = respJson.optJSONObject("data");
                    if (data != null) {
                        UserFriendJoinData userFriendJoin = new UserFriendJoinData();
                        // parseFromJson turns missing keys into "", so absent fields appear as
                        // empty strings rather than null.
                        userFriendJoin.parseFromJson(data);
                        result.setExtension(userFriendJoin);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return result;
    }

    /**
     * 更新好友备注
     */
    public NetInterfaceStatusDataStruct updateFriendRemark(String username, String friend, String friendRemark) {
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            // The two friend-list queries call this while syncing remarks, so changing this
            // request affects them too.
            JSONObject reqJson = this.createReqJsonSimple("1.0", "updateUserFriendRemark");
            reqJson.put("username", username);
            reqJson.put("friend", friend);
            reqJson.put("friendRemark", friendRemark);
            // userType is fixed to "1" here, while deleteFriendRelation takes it from the caller.
            reqJson.put("userType", "1");
            result = callServiceN(Constants.common_https, "updateUserFriendRemark", "1.0", reqJson);
        } catch (Exception e) {
            Log.e(e);
        }
        return result;
    }

    /**
     * 查询用户关系标签列表
     */
    public NetInterfaceStatusDataStruct querySystemLabels(String username) {
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            JSONObject reqJson = this.createReqJsonSimple("1.0", "queryRelationLabelList");
            reqJson.put("username", username);
            result = callServiceN(Constants.common_https, "queryRelationLabelList", "1.0", reqJson);

            if (result.isSuccess()) {
                if (result.getObj() instanceof JSONObject) {
                    JSONObject respJson = (JSONObject) result.getObj();
                    // Unlike the friend queries, this response's "data" is read directly as an
                    // array of labels, not as an object with a nested list.
                    JSONArray array = respJson.optJSONArray("data");
                    // A missing or empty array leaves the extension unset instead of setting an
                    // empty list, so callers must handle success without an extension.
                    if (array != null && array.length() > 0) {
                        List<SystemLabelData> systemLabels = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            SystemLabelData systemLabelData = new SystemLabelData();
                            systemLabelData.parseFromJson(jsonObject);
                            systemLabels.add(systemLabelData);
                        }
                        result.setExtension(systemLabels);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }

        return result;
    }
    
    /**
     * 好友关系标签明细
     */
    public NetInterfaceStatusDataStruct queryFriendLabelDetails(String username) {
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            JSONObject reqJson = this.createReqJsonSimple("1.0", "queryFriendLabelDetail");
            reqJson.put("username", username);
            // The request asks for two label tags, FriendLabelData.LabelTag_ZDY and LabelTag_GK;
            // labels under other tags are not requested.
            JSONArray labelTagList = new JSONArray();
            labelTagList.put(FriendLabelData.LabelTag_ZDY);
            labelTagList.put(FriendLabelData.LabelTag_GK);
            reqJson.put("labelTagList", labelTagList);
            result = callServiceN(Constants.common_https, "queryFriendLabelDetail", "1.0", reqJson);

            if (result.isSuccess()) {
                if (result.getObj() instanceof JSONObject) {
                    JSONObject respJson = (JSONObject) result.getObj();
                    JSONObject data = respJson.optJSONObject("data");
                    if (data != null) {
                        // Labels come from data.friendLabelDetailList. As in querySystemLabels, an
                        // empty or missing list leaves the extension unset.
                        JSONArray array = data.optJSONArray("friendLabelDetailList");
                        if (array != null && array.length() > 0) {
                            List<FriendLabelData> friendLabels = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // getJSONObject throws if an element is not an object. Parsing
                                // then ends in the catch, and the success status is returned with
                                // no extension.
                                JSONObject jsonObject = array.getJSONObject(i);
                                FriendLabelData friendLabelData = new FriendLabelData();
                                friendLabelData.parseFromJson(jsonObject);
                                friendLabels.add(friendLabelData);
                            }
                            result.setExtension(friendLabels);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }

        return result;
    }

    /**
     * 删除好友关系
     */
    public NetInterfaceStatusDataStruct deleteFriendRelation(String username, String friend, String userType) {
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            JSONObject reqJson = this.createReqJsonSimple("1.0", "deleteUserFriendRelation");
            reqJson.put("username", username);
            reqJson.put("friend", friend);
            // userType is passed through exactly as the caller gives it.
            reqJson.put("userType", userType);
            result = callServiceN(Constants.common_https, "deleteUserFriendRelation", "1.0", reqJson);
        } catch (Exception e) {
            Log.e(e);
        }
        return result;
    }

    public NetInterfaceStatusDataStruct applyFriend(String username, String joiner, String joinReason) {
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            // An empty username is rejected locally with result "1" and nothing is sent.
            if (TextUtils.isEmpty(username)) {
                result.setResult("1");
                result.setMessage("username is empty");
                return result;
            }

            JSONObject reqJson = this.createReqJsonSimple("1.0", "applyUserFriendRelation");
            reqJson.put("username", username);
            reqJson.put("joiner", joiner);
            reqJson.put("joinReason", joinReason);
            result = callServiceN(Constants.common_https, "applyUserFriendRelation", "1.0", reqJson);
            if (result.isSuccess()) {
                if (result.getObj() instanceof JSONObject) {
                    JSONObject respJson = (JSONObject) result.getObj();
                    // getJSONObject and getString throw if "data" or "bizId" is missing. The catch
                    // logs this, and the success status is returned without a bizId extension.
                    result.setExtension(respJson.getJSONObject("data").getString("bizId"));
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }

        return result;
    }


    public NetInterfaceStatusDataStruct auditFriendApply(String bizId, String optType, String refuseReason) {
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {

            JSONObject reqJson = this.createReqJsonSimple("1.0", "auditUserFriendRelation");
            reqJson.put("bizId", bizId);
            reqJson.put("optType", optType);
            // refuseReason is sent only when non-empty; optType goes through unchanged.
            if (!TextUtils.isEmpty(refuseReason)) {
                reqJson.put("refuseReason", refuseReason);
            }
            result = callServiceN(Constants.common_https, "auditUserFriendRelation", "1.0", reqJson);
        } catch (Exception e) {
            Log.e(e);
        }

        return result;
    }

    /**
     *创建好友标签
     * @return 返回标签code
     */
    public NetInterfaceStatusDataStruct createFriendLabel(String username, List<String> memberList, String labelName, String labelColor){
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            JSONObject reqJson = this.createReqJsonSimple("1.0", "createFriendLabel");
            reqJson.put("username", username);
            JSONArray memberArray = new JSONArray();
            // A null memberList is sent as an empty array rather than omitted.
            if (memberList != null) {
                for (String member : memberList) {
                    memberArray.put(member);
                }
            }
            reqJson.put("memberList", memberArray);
            reqJson.put("labelName", labelName);
            // labelColor is left out of the request when StringUtils.isNull reports it null.
            if(!StringUtils.isNull(labelColor)){
                reqJson.put("labelColor", labelColor);
            }
            result = callServiceN(Constants.common_https, "createFriendLabel", "1.0", reqJson);
            if (result.isSuccess()) {
                if (result.getObj() instanceof JSONObject) {
                    JSONObject respJson = (JSONObject) result.getObj();
                    JSONObject data = respJson.optJSONObject("data");
                    if(data != null){
                        // optString yields "" for a missing labelCode, so the extension is set
                        // only when the server returned a non-empty code.
                        String labelCode = data.optString("labelCode");
                        if(!TextUtils.isEmpty(labelCode)){
                            result.setExtension(labelCode);
                        }
                    }

                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return result;
    }

    /**
     * 给好友打标签
     */
    public NetInterfaceStatusDataStruct setFriendLabels(String username, String friend, List<String> labelCodeList){
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            JSONObject reqJson = this.createReqJsonSimple("1.0", "setFriendLabel");
            reqJson.put("username", username);
            reqJson.put("friend", friend);
            JSONArray labelCodeArray = new JSONArray();
            // A null labelCodeList is sent as an empty array.
            if (labelCodeList != null) {
                for (String labelCode : labelCodeList) {
                    labelCodeArray.put(labelCode);
                }
            }
            reqJson.put("labelCodeList", labelCodeArray);
            result = callServiceN(Constants.common_https, "setFriendLabel", "1.0", reqJson);
        } catch (Exception e) {
            Log.e(e);
        }
        return result;
    }


    public NetInterfaceStatusDataStruct deleteFriendLabels(String username, List<String> labelCodeList){
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            JSONObject reqJson = this.createReqJsonSimple("1.0", "deleteFriendLabel");
            reqJson.put("username", username);
            JSONArray labelCodeArray = new JSONArray();
            // As in setFriendLabels, a null list becomes an empty labelCodeList array in the
            // request.
            if (labelCodeList != null) {
                for (String labelCode : labelCodeList) {
                    labelCodeArray.put(labelCode);
                }
            }
            reqJson.put("labelCodeList", labelCodeArray);
            result = callServiceN(Constants.common_https, "deleteFriendLabel", "1.0", reqJson);
        } catch (Exception e) {
            Log.e(e);
        }
        return result;
    }

    /**
     * 修改好友标签
     */
    public NetInterfaceStatusDataStruct updateFriendLabel(String username, List<String> memberList,String labelCode,  String labelName, String labelColor){
        NetInterfaceStatusDataStruct result = new NetInterfaceStatusDataStruct();
        try {
            JSONObject reqJson = this.createReqJsonSimple("1.0", "updateFriendLabel");
            reqJson.put("username", username);
            JSONArray memberArray = new JSONArray();
            // A null memberList is sent as an empty array, as in createFriendLabel.
            if (memberList != null) {
                for (String member : memberList) {
                    memberArray.put(member);
                }
            }
            reqJson.put("memberList", memberArray);
            // labelCode picks the label to change. labelName is always sent, while labelColor is
            // added only when StringUtils.isNull reports it not null.
            reqJson.put("labelCode", labelCode);
            reqJson.put("labelName", labelName);
            if(!StringUtils.isNull(labelColor)){
                reqJson.put("labelColor", labelColor);
            }
            result = callServiceN(Constants.common_https, "updateFriendLabel", "1.0", reqJson);
        } catch (Exception e) {
            Log.e(e);
        }
        return result;
    }
}
