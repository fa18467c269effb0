package com.melvezo.maojiuhui.adapter;

import android.view.View;

import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;

/**
 * "撤销" on a listed transfer asks the adapter's cancel listener to cancel that order.
 */
class TransferCancelClickListener implements View.OnClickListener {
    final TransferOrderRecordAdapter adapter;
    final OrderRecordItemVO item;

    TransferCancelClickListener(TransferOrderRecordAdapter adapter, OrderRecordItemVO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.cancelListener != null) {
            adapter.cancelListener.transferCancel(item.getOrderNo());
        }
    }
}
