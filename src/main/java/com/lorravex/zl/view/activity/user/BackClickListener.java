package com.lorravex.zl.view.activity.user;

import android.view.View;

/**
 * The card-binding screen's back arrow: leaves it the way the back key does.
 */
class BackClickListener implements View.OnClickListener {

    private final BindingCardActivity activity;

    BackClickListener(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close();
    }
}
