package com.melvezo.maojiuhui.view.activity.user;

import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;
import com.melvezo.maojiuhui.common.CustomUserManager;

/**
 * After the refresh that follows a login, the IM account and token of the user are kept and the
 * IM login is started.
 */
class LoginUserInfoCallback implements UserManager.UserVOListener {
    final CustomLoginActivity activity;

    LoginUserInfoCallback(CustomLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserVOChanged(UserVO vo) {
        CustomUserManager.sharedInstance().saveIMAccidAndToken();
        CustomUserManager.sharedInstance().loginIM();
    }
}
