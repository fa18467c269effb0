/*
 * On top of the refresh contract, cancelSend takes a list position and a give code;
 * cancelSendSuccess also takes an int position, while cancelSendFail takes none.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.lorravex.zl.base.BaseRefreshContract;

public class MyPurchaseQualificationContract {
    public interface View extends BaseRefreshContract.View {
        String getType();

        void cancelSendSuccess(int position);

        void cancelSendFail();

    }

    public interface MyPurchaseQualificationPresenter extends BaseRefreshContract.RefreshPresenter<View> {
        void cancelSend(int position, String giveCode);
    }
}
