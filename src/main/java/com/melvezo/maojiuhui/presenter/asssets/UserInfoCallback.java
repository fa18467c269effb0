/*
 * Listens for user changes and asks the assets presenter's view to redraw its user data. The
 * changed UserVO is not passed on, because setUserData takes no argument.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;

/**
 * A refreshed user shows in the assets header.
 */
class UserInfoCallback implements UserManager.UserVOListener {
    final AssetsPresenter presenter;

    UserInfoCallback(AssetsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserVOChanged(UserVO vo) {
        presenter.view.setUserData();
    }
}
