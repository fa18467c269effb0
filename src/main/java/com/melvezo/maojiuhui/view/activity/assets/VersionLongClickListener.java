package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

/**
 * A long press on the version shows the server-host entry, which production builds hide.
 */
class VersionLongClickListener implements View.OnLongClickListener {
    final UserSettingActivity activity;

    VersionLongClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.trServerCustom.setVisibility(View.VISIBLE);
        return true;
    }
}
