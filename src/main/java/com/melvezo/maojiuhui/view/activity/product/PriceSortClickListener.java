/*
 * Handles a tap on a price column header in one of two screens, chosen by the constructor that
 * built it: a non-null transferActivity means the transfer list, otherwise the index list. For
 * transfers it asks the presenter to sort by price and then redraws both headers with showSort,
 * which YearSortClickListener also calls. For indexes it toggles the price rule of the new-wine or
 * old-wine group through the presenter.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.view.View;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.presenter.product.IndexListPresenter;
import com.melvezo.maojiuhui.presenter.product.TransferProductPresenter;

/**
 * The price header: sorts the listed transfers by price, or on the index list sorts the new-wine
 * (rows before the old ones) or old-wine indexes by price, descending first, then ascending.
 */
class PriceSortClickListener implements View.OnClickListener {
    final TransferProductActivity transferActivity;
    final IndexListActivity indexActivity;
    /**
     * Adapter position of the header row; positions below presenter.newIndexSize() belong to the
     * new-wine group 0, the rest to the old-wine group 1.
     */
    final int position;

    PriceSortClickListener(TransferProductActivity activity) {
        this.transferActivity = activity;
        this.indexActivity = null;
        this.position = 0;
    }

    PriceSortClickListener(IndexListActivity activity, int position) {
        this.transferActivity = null;
        this.indexActivity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (transferActivity != null) {
            transferActivity.presenter.sort(TransferProductPresenter.SORT_FIELD_PRICE);
            showSort(transferActivity);
        } else {
            IndexListPresenter presenter = indexActivity.presenter;
            // Any rule other than price-descending, including a change rule, switches to
            // price-descending, and price-descending flips to ascending. Example: NEW_PRICE_DESC
            // gives NEW_PRICE_ASC, while NEW_XFZS_DESC gives NEW_PRICE_DESC.
            if (position < presenter.newIndexSize()) {
                presenter.handleSortClick(0, presenter.getNewSortRule() == IndexListPresenter.NEW_PRICE_DESC
                        ? IndexListPresenter.NEW_PRICE_ASC : IndexListPresenter.NEW_PRICE_DESC);
            } else {
                presenter.handleSortClick(1, presenter.getOldSortRule() == IndexListPresenter.OLD_PRICE_DESC
                        ? IndexListPresenter.OLD_PRICE_ASC : IndexListPresenter.OLD_PRICE_DESC);
            }
        }
    }

    /** Marks the sorted header of the transfer list: ic_pxax descending, ic_pxcx ascending. */
    static void showSort(TransferProductActivity activity) {
        // Only year and price headers exist here, so any sort field other than year marks the
        // price header.
        boolean year = TransferProductPresenter.SORT_FIELD_YEAR.equals(activity.presenter.getSortField());
        int icon = TransferProductPresenter.ORDER_DESC.equals(activity.presenter.getSortOrder()) ? R.mipmap.ic_pxax : R.mipmap.ic_pxcx;
        // Example: field year and order desc give yearLogo ic_pxax, priceLogo ic_pxbx, year title
        // in C9 and price title in C4.
        activity.yearLogo.setImageResource(year ? icon : R.mipmap.ic_pxbx);
        activity.priceLogo.setImageResource(year ? R.mipmap.ic_pxbx : icon);
        int on = activity.getResources().getColor(R.color.C9);
        int off = activity.getResources().getColor(R.color.C4);
        activity.yearTitle.setTextColor(year ? on : off);
        activity.priceTitle.setTextColor(year ? off : on);
    }
}
