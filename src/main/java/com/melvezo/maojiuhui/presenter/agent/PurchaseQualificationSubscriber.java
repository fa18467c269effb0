/*
 * Handles one qualification-list response. The base class takes the page through getDataList, and
 * onNext then shows the bottom bar only when that response has at least one item.
 */
package com.melvezo.maojiuhui.presenter.agent;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.agent.PurchaseQualificationDataVO;
import com.melvezo.maojiuhui.model.data.agent.PurchaseQualificationItemVO;
import com.melvezo.maojiuhui.presenter.contract.PurchaseQualificationContract;
import java.util.List;

/**
 * A page of a customer's purchase qualifications; the bottom bar shows while there are any.
 */
class PurchaseQualificationSubscriber extends BaseRefreshSubscriber<PurchaseQualificationDataVO, PurchaseQualificationItemVO> {
    final PurchaseQualificationListPresenter presenter;
    final PurchaseQualificationContract.PurchaseQualificationView view;

    PurchaseQualificationSubscriber(PurchaseQualificationListPresenter presenter, PurchaseQualificationContract.PurchaseQualificationView view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Returns dataList directly; result must not be null, or this call throws.
     */
    @Override
    public List<PurchaseQualificationItemVO> getDataList(PurchaseQualificationDataVO result) {
        return result.getDataList();
    }

    @Override
    public void onNext(HttpStatus<PurchaseQualificationDataVO> status) {
        // The base handling runs before the bar is updated.
        super.onNext(status);
        // Evaluated for each response, so a later empty page hides the bar again. For example, 3
        // items show the bar, while null data or 0 items hide it.
        view.isShowBottomView(status != null && status.getData() != null && status.getData().getDataList() != null
                && !status.getData().getDataList().isEmpty());
    }
}
