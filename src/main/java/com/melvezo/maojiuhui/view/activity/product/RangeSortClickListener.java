/*
 * Handles a tap on the change column header of the index list, picking the new-wine or old-wine
 * group from the header's position and toggling that group's change rule through the presenter.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.view.View;

import com.melvezo.maojiuhui.presenter.product.IndexListPresenter;

/**
 * The change header of the index list sorts the new-wine or old-wine indexes by their change,
 * descending first, then ascending.
 */
class RangeSortClickListener implements View.OnClickListener {
    final IndexListActivity activity;
    final int position;

    RangeSortClickListener(IndexListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        IndexListPresenter presenter = activity.presenter;
        // Positions below newIndexSize() are the new-wine group 0. Any rule other than
        // change-descending, such as a price rule, goes to descending, and change-descending goes
        // to ascending.
        if (position < presenter.newIndexSize()) {
            presenter.handleSortClick(0, presenter.getNewSortRule() == IndexListPresenter.NEW_XFZS_DESC
                    ? IndexListPresenter.NEW_XFZS_ASC : IndexListPresenter.NEW_XFZS_DESC);
        } else {
            presenter.handleSortClick(1, presenter.getOldSortRule() == IndexListPresenter.OLD_XFZS_DESC
                    ? IndexListPresenter.OLD_XFZS_ASC : IndexListPresenter.OLD_XFZS_DESC);
        }
    }
}
