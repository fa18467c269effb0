/*
 * Turns three kinds of friend-related IM messages into calls on UserFriendController. A friend
 * request becomes a received UserFriendApplyData in apply status. An "agree" authorisation updates
 * the stored request to agree. A refresh message passes its type and user names straight through.
 * Each handler logs any Throwable rather than propagating it.
 */
package com.ralreno.oncon.app.im.util;

import com.ralreno.core.util.Log;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.app.im.data.message.UserFriendApplyMsg;
import com.ralreno.oncon.app.im.data.message.UserFriendAuthMsg;
import com.ralreno.oncon.app.im.data.message.UserFriendRefreshMsg;
import com.ralreno.oncon.app.userfriend.UserFriendApplyData;
import com.ralreno.oncon.app.userfriend.UserFriendController;

public class UserFriendApplyUtil {

    public static void dealUserFriendApply(UserFriendApplyMsg msg){
        try {
            UserFriendApplyData applyData = new UserFriendApplyData();
            applyData.bizId = msg.bizId;
            applyData.friend = msg.joiner;
            applyData.nickname = msg.joinerName;
            applyData.imageUrl = msg.joinerImageUrl;
            applyData.mobile = msg.joinerMobile;
            applyData.joinReason = msg.joinReason;
            // A request from a message is always recorded as received and pending, with creatime
            // taken from the message time.
            applyData.direct = UserFriendApplyData.Direct.receive;
            applyData.setStatus(UserFriendApplyData.Status.apply);
            applyData.creatime = msg.getTime();

            OnconSDK.getController(UserFriendController.class).receiveUserFriendApply(applyData);

        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public static void dealUserFriendAuth(UserFriendAuthMsg msg){
        try {
            // Only "agree" is acted on; any other optType, including null, does nothing.
            if("agree".equals(msg.optType)){
                UserFriendApplyData applyPO = OnconSDK.getController(UserFriendController.class).queryUserFriendApply(msg.username);
                // With no stored request for msg.username, the authorisation is dropped without
                // notifying the controller.
                if (applyPO != null) {
                    applyPO.setStatus(UserFriendApplyData.Status.agree);
                    OnconSDK.getController(UserFriendController.class).receiveUserFriendAuth(applyPO);
                }
            }

        } catch (Throwable e) {
            Log.e(e);
        }
    }

    public static void dealUserFriendRefresh(UserFriendRefreshMsg msg){
        try {
            // optType and usernames are forwarded unchecked; their meaning is left to
            // refreshUserFriend.
            OnconSDK.getController(UserFriendController.class).refreshUserFriend(msg.optType, msg.usernames);

        } catch (Throwable e) {
            Log.e(e);
        }
    }
}
