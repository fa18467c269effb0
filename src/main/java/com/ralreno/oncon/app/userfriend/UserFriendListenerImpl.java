/*
 * Implements every UserFriendListener callback as an empty method, so a subclass can override only
 * the friend events it cares about and leave the rest as no-ops.
 */
package com.ralreno.oncon.app.userfriend;

import java.util.List;

public class UserFriendListenerImpl implements UserFriendListener {
    @Override
    public void onUserFriendAuth(UserFriendApplyData userFriendApplyData) {

    }

    @Override
    public void onUserFriendApply(UserFriendApplyData userFriendApplyData) {

    }

    @Override
    public void readUserFriendApply() {

    }

    @Override
    public void onUserFriendRefresh(List<UserFriendData> data) {

    }

    @Override
    public void onUserFriendRemarkUpd(String friendId, String remark) {

    }
}
