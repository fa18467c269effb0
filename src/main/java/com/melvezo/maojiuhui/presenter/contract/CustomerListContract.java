/*
 * Extends the refreshable list view with one callback taking two Integer counts, which unlike int
 * may be null.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.lorravex.zl.base.BaseRefreshContract;

public class CustomerListContract {
    public interface CustomerListView extends BaseRefreshContract.View {
        void showTotalMessage(Integer activateCount, Integer customerCount);
    }
}
