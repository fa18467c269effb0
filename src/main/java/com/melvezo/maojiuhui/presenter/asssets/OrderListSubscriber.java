/*
 * Feeds the trade-record list. The base refresh subscriber receives each OrderRecordVO page and
 * takes its OrderRecordItemVO rows through getDataList.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;
import com.melvezo.maojiuhui.model.data.assets.OrderRecordVO;
import java.util.List;

/**
 * A page of trade records.
 */
class OrderListSubscriber extends BaseRefreshSubscriber<OrderRecordVO, OrderRecordItemVO> {
    final OrderListPresenter presenter;
    final BaseRefreshContract.View view;

    OrderListSubscriber(OrderListPresenter presenter, BaseRefreshContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Returns the response's own list, not a copy, so a null list passes through as null.
     */
    @Override
    public List<OrderRecordItemVO> getDataList(OrderRecordVO result) {
        return result.getDataList();
    }
}
