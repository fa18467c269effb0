/*
 * Wraps two server calls to Constants.common_https through NetIF.callServiceN. Each builds a JSON
 * request and sends it; on success it stores the parsed answer as the extension of the returned
 * status struct. The friend lookup stores a UserData, and the mobile lookup stores a UUID string.
 * Caught exceptions are logged, and the struct is returned in whatever state it reached.
 */
package com.ralreno.oncon.app.user;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.Constants;
import com.ralreno.core.util.Log;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNetService extends NetIF {

    public UserNetService(Context context) {
        super(context);
    }

    /**
     * 获取好友信息
     *
     * @param username
     * @param fromResolveMobile
     * @param currentUserID
     * @return
     */
    public NetInterfaceStatusDataStruct getFriendByUsername(String username, String fromResolveMobile, String currentUserID) {
        NetInterfaceStatusDataStruct inter = new NetInterfaceStatusDataStruct();
        try {
            // An empty username returns result "1" with a message before any request is built or
            // sent.
            if (TextUtils.isEmpty(username)) {
                inter.setResult("1");
                inter.setMessage("username is empty");
                return inter;
            }

            JSONObject jsonrequest = createReqJsonSimple("1.0", "getMyFriendByUsername");
            jsonrequest.put("username", username);
            // The lookup kind ("1" by UUID or "2" by mobile, as UserController documents) goes out
            // as userType.
            jsonrequest.put("userType", fromResolveMobile);
            jsonrequest.put("appId", getPackageName());
            jsonrequest.put("userUUID", currentUserID);

            inter = callServiceN(Constants.common_https, "getMyFriendByUsername", "1.0", jsonrequest);
            if (inter.isSuccess()) {
                if (inter.getObj() instanceof JSONObject) {
                    // The profile sits under "data". A success without it leaves the extension
                    // unset.
                    JSONObject object=((JSONObject) inter.getObj()).optJSONObject("data");
                    if (object!=null) {
                        UserData userData = new UserData();
                        userData.parseFromJson(object);
                        inter.setExtension(userData);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return inter;
    }


    /**
     * 电话号码转ONCON号
     *
     * @param mobile
     * @return
     */
    public NetInterfaceStatusDataStruct getOnconUUIDByMobile(String mobile) {
        // Builds the request envelope by hand rather than through createReqJsonSimple, and has no
        // empty-mobile check.
        JSONObject requestJson = new JSONObject();
        NetInterfaceStatusDataStruct inter = new NetInterfaceStatusDataStruct();
        try {
            requestJson.put("version", "1.0");
            requestJson.put("id", NetIF.getRandomNumber());
            requestJson.put("type", "getOnconUUIDByMobile");
            requestJson.put("action", "request");
            requestJson.put("appId", mContext.getPackageName());
            requestJson.put("mobile", mobile);

            inter = callServiceN(Constants.common_https, "getOnconUUIDByMobile", "1.0", requestJson);
            if (inter.isSuccess()) {
                if (inter.getObj() instanceof JSONObject) {
                    // A success lacking onconUUID yields "" as the extension. Only JSONException
                    // is caught, so other exceptions reach the caller.
                    String onconUUID = ((JSONObject) inter.getObj()).has("onconUUID") ? ((JSONObject) inter.getObj()).getString("onconUUID") : "";
                    inter.setExtension(onconUUID);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return inter;
    }

}
