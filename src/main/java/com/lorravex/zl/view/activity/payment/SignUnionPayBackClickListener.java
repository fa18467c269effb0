package com.lorravex.zl.view.activity.payment;

import android.view.View;

/**
 * The sign screen's back button: leaves it as cancelled by the user, like the back key.
 */
class SignUnionPayBackClickListener implements View.OnClickListener {

    private final SignUnionPayActivity activity;

    SignUnionPayBackClickListener(SignUnionPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close(true);
    }
}
