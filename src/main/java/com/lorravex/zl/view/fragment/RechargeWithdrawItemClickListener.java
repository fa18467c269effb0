/*
 * Opens the recharge/withdraw record detail screen for a row tapped in the recharge/withdraw
 * record list; long presses have no effect.
 */
package com.lorravex.zl.view.fragment;

import android.view.View;

import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.model.data.account.RechargeWithdrawOrderRecordVO;
import com.lorravex.zl.view.activity.account.RechargeWithdrawOrderRecordDetailActivity;

/**
 * A tap on a record of RechargeWithdrawRecordListFragment opens its detail.
 */
class RechargeWithdrawItemClickListener implements BaseRecyclerAdapter.OnItemActionListener<RechargeWithdrawOrderRecordVO> {
    final RechargeWithdrawRecordListFragment owner;

    RechargeWithdrawItemClickListener(RechargeWithdrawRecordListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position, RechargeWithdrawOrderRecordVO data) {
        // Passing false marks the detail as opened from this list.
        // RechargeOfflineItemClickListener passes true for the same screen.
        RechargeWithdrawOrderRecordDetailActivity.startActivity(owner.getActivity(), data, false);
    }

    /**
     * Long presses are ignored on this list.
     */
    @Override
    public void onItemLongClick(View view, int position, RechargeWithdrawOrderRecordVO data) {
    }
}
