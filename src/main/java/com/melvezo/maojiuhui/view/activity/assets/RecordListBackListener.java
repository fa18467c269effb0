/*
 * When the back arrow is tapped, calls close on the transfer-record screen; no other state is read
 * or changed here.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

/**
 * The back arrow of the transfer records.
 */
class RecordListBackListener implements View.OnClickListener {
    final BalanceRecordListActivity owner;

    RecordListBackListener(BalanceRecordListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
