/*
 * A refreshable record list whose presenter can cancel a transfer by order number, with
 * onCancelSuccess as the only view callback added.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.lorravex.zl.base.BaseRefreshContract;

public class TransferOrderRecordContract {
    public interface View extends BaseRefreshContract.View {
        void onCancelSuccess();
    }

    public interface TransferOrderRecordPresenter extends BaseRefreshContract.RefreshPresenter<View> {
        void transferCancel(String orderNo);
    }
}
