/*
 * Extends the refreshable list view with one boolean toggle for showing a bottom view; no
 * presenter is declared.
 */
package com.melvezo.maojiuhui.presenter.contract;

import com.lorravex.zl.base.BaseRefreshContract;

public class PurchaseQualificationContract {
    public interface PurchaseQualificationView extends BaseRefreshContract.View{
        void isShowBottomView(boolean show);
    }
}
