package com.melvezo.maojiuhui.view.activity.im;

import android.view.View;

/**
 * Opens the remark editor for the friend on the profile card.
 */
class AliasClickListener implements View.OnClickListener {
    private final UserProfileActivity activity;

    AliasClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserProfileEditItemActivity.startActivity(activity, UserProfileEditItemActivity.TYPE_ALIAS, activity.account);
    }
}
