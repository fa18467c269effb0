/*
 * Callbacks for friend events: an authorization or application arriving, applications being read,
 * the friend list refreshed, and a friend's remark changed.
 */
package com.ralreno.oncon.app.userfriend;

import java.util.List;

public interface UserFriendListener {
    void onUserFriendAuth(UserFriendApplyData userFriendApplyData);
    void onUserFriendApply(UserFriendApplyData userFriendApplyData);
    void readUserFriendApply();
    void onUserFriendRefresh(List<UserFriendData> data);
    void onUserFriendRemarkUpd(String friendId, String remark);
}
