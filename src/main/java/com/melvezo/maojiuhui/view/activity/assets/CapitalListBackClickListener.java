/*
 * Back arrow of CapitalListActivity: a click finishes the activity, returning to the screen that
 * started it.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

/**
 * The back arrow of the fund flow.
 */
class CapitalListBackClickListener implements View.OnClickListener {
    final CapitalListActivity owner;

    CapitalListBackClickListener(CapitalListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
