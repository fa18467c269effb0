/*
 * Feeds the refreshable list of one purchase-qualification tab. The response is already an
 * ArrayList of MyPurchaseQualificationVO rows, so getDataList is inherited, not overridden.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.assets.MyPurchaseQualificationVO;
import com.melvezo.maojiuhui.presenter.contract.MyPurchaseQualificationContract;
import java.util.ArrayList;
import java.util.List;

/**
 * The purchase qualifications of one tab.
 */
class PurchaseQualificationListSubscriber extends BaseRefreshSubscriber<ArrayList<MyPurchaseQualificationVO>, MyPurchaseQualificationVO> {
    final MyPurchaseQualificationPresenter presenter;
    /**
     * Kept with the qualification contract's type. The base class gets the same view.
     */
    final MyPurchaseQualificationContract.View view;

    PurchaseQualificationListSubscriber(MyPurchaseQualificationPresenter presenter, MyPurchaseQualificationContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }
}
