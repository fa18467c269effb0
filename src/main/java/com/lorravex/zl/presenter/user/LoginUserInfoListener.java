package com.lorravex.zl.presenter.user;

import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;

/**
 * After logging in, the refreshed user closes the login screen as a success; when no user could be
 * had, the screen stays.
 */
class LoginUserInfoListener implements UserManager.UserVOListener {

    private final LoginPresenter presenter;

    LoginUserInfoListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserVOChanged(UserVO vo) {
        if (vo != null && presenter.view != null) {
            presenter.view.close(false);
        }
    }
}
