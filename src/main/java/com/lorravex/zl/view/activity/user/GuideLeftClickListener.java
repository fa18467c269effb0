package com.lorravex.zl.view.activity.user;

import android.view.View;

/**
 * The ID-photo screen's back arrow: leaves it, cancelling the route that it guards.
 */
class GuideLeftClickListener implements View.OnClickListener {

    private final UserIdentifyGuideActivity activity;

    GuideLeftClickListener(UserIdentifyGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close();
    }
}
