/*
 * Lists offline recharge records for one destination user in the shared refresh-list base. The
 * user id comes in through the arguments Bundle and is read in onCreate. initInject then passes it
 * to the presenter, so it relies on onCreate having run first. Load-more is off, the page size is
 * 15 and the list gets 10dp of top padding.
 */
package com.lorravex.zl.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorravex.zl.adapter.RechargeWithdrawRecordAdapter;
import com.lorravex.zl.base.BaseRefreshFragment;
import com.lorravex.zl.presenter.account.RechargeOfflineRecordPresenter;
import com.lorravex.zl.util.DisplayUtil;

public class RechargeOfflineRecordListFragment extends BaseRefreshFragment<RechargeOfflineRecordPresenter> {

    private String dstUserId;

    public static RechargeOfflineRecordListFragment getInstance(String dstUserId) {
        RechargeOfflineRecordListFragment recordFragment = new RechargeOfflineRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dstUserId", dstUserId);
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        dstUserId = args.getString("dstUserId");
    }

    @Override
    protected void initInject() {
        presenter = new RechargeOfflineRecordPresenter(dstUserId);
        loadMoreEnabled = false;
        pageSize = 15;
        adapter = new RechargeWithdrawRecordAdapter(getActivity());
        adapter.setOnItemClickListener(new RechargeOfflineItemClickListener(this));
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // The padding is set after the base initialisation has run, so the list rclvBase is
        // available by this point.
        rclvBase.setPadding(0, DisplayUtil.dp2Px(10), 0, 0);
    }
}
