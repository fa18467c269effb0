/*
 * Opens the recharge/withdraw record detail screen for a row tapped in the offline recharge record
 * list; long presses have no effect.
 */
package com.lorravex.zl.view.fragment;

import android.view.View;

import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.model.data.account.RechargeWithdrawOrderRecordVO;
import com.lorravex.zl.view.activity.account.RechargeWithdrawOrderRecordDetailActivity;

/**
 * A tap on a record of RechargeOfflineRecordListFragment opens its detail.
 */
class RechargeOfflineItemClickListener implements BaseRecyclerAdapter.OnItemActionListener<RechargeWithdrawOrderRecordVO> {
    final RechargeOfflineRecordListFragment owner;

    RechargeOfflineItemClickListener(RechargeOfflineRecordListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position, RechargeWithdrawOrderRecordVO data) {
        // Passing true marks the detail as opened from the offline recharge list.
        // RechargeWithdrawItemClickListener passes false for the same screen.
        RechargeWithdrawOrderRecordDetailActivity.startActivity(owner.getActivity(), data, true);
    }

    /**
     * Long presses are ignored on this list.
     */
    @Override
    public void onItemLongClick(View view, int position, RechargeWithdrawOrderRecordVO data) {
    }
}
