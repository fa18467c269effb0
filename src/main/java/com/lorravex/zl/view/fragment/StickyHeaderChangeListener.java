/*
 * Tracks which header sticks at the top of the consumption record list. It stores that header
 * view, marks its item position in the adapter, and queues a header update on the fragment's
 * handler.
 */
package com.lorravex.zl.view.fragment;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The header that sticks at the top keeps its month chooser shown.
 */
class StickyHeaderChangeListener implements StickyListHeadersListView.OnStickyHeaderChangedListener {
    private final ConsumeOrderRecordFragment owner;

    StickyHeaderChangeListener(ConsumeOrderRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        owner.stickyHeaderView = header;
        owner.adapter.setHeadCheckedPosition(itemPosition);
        // The update is sent as a message, so it runs on a later pass of the message loop instead
        // of inside this callback.
        owner.new HeaderRefreshHandler().sendEmptyMessage(0);
    }
}
