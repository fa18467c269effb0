package com.lorravex.zl.view.activity.user;

import android.view.View;

/**
 * The agreement list's close button, like the back key.
 */
class ProtocolBackClickListener implements View.OnClickListener {

    private final ProtocolListActivity activity;

    ProtocolBackClickListener(ProtocolListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close();
    }
}
