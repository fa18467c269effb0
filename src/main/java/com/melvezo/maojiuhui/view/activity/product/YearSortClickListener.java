/*
 * Sorts the transfer list by year through the presenter, then redraws the year and price headers
 * with PriceSortClickListener.showSort.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.view.View;

import com.melvezo.maojiuhui.presenter.product.TransferProductPresenter;

/**
 * The year header sorts the listed transfers by year.
 */
class YearSortClickListener implements View.OnClickListener {
    final TransferProductActivity activity;

    YearSortClickListener(TransferProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.sort(TransferProductPresenter.SORT_FIELD_YEAR);
        // showSort reads the sort field and order only after sort has changed them.
        PriceSortClickListener.showSort(activity);
    }
}
