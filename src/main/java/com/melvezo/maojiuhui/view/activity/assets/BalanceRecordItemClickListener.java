/*
 * Item listener for BalanceRecordListFragment's transfer records: a tap opens
 * BalanceRecordDetailActivity for the tapped record, started from the clicked view's context.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.melvezo.maojiuhui.model.data.assets.TransferAccountDetailVO;

/**
 * A tap on a transfer record opens its detail.
 */
class BalanceRecordItemClickListener implements BaseRecyclerAdapter.OnItemActionListener<TransferAccountDetailVO> {
    final BalanceRecordListFragment owner;

    BalanceRecordItemClickListener(BalanceRecordListFragment owner) {
        this.owner = owner;
    }

    /**
     * Long presses on a record do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position, TransferAccountDetailVO data) {
    }

    @Override
    public void onItemClick(View view, int position, TransferAccountDetailVO data) {
        BalanceRecordDetailActivity.startActivity(view.getContext(), data);
    }
}
