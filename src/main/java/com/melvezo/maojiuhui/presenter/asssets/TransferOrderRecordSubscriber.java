/*
 * Feeds the transfer trade-record list. The base refresh subscriber receives each OrderRecordVO
 * page and takes its OrderRecordItemVO rows through getDataList, as OrderListSubscriber does.
 */
package com.melvezo.maojiuhui.presenter.asssets;

import com.lorravex.zl.model.BaseRefreshSubscriber;
import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;
import com.melvezo.maojiuhui.model.data.assets.OrderRecordVO;
import com.melvezo.maojiuhui.presenter.contract.TransferOrderRecordContract;
import java.util.List;

/**
 * A page of transfer trade records.
 */
class TransferOrderRecordSubscriber extends BaseRefreshSubscriber<OrderRecordVO, OrderRecordItemVO> {
    final TransferOrderRecordPresenter presenter;
    /**
     * Kept with the transfer order record contract's type. The base class gets the same object.
     */
    final TransferOrderRecordContract.View view;

    TransferOrderRecordSubscriber(TransferOrderRecordPresenter presenter, TransferOrderRecordContract.View view) {
        super(view);
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Returns the response's own list, not a copy, so null passes through.
     */
    @Override
    public List<OrderRecordItemVO> getDataList(OrderRecordVO result) {
        return result.getDataList();
    }
}
