/*
 * Lists recharge and withdrawal records for one destination user and flow type in the shared
 * refresh-list base. Both values travel in the arguments Bundle, are read in onCreate and are
 * given to the presenter in initInject. initInject also turns load-more off, sets a page size of
 * 15 and installs the item click listener.
 */
package com.lorravex.zl.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorravex.zl.adapter.RechargeWithdrawRecordAdapter;
import com.lorravex.zl.base.BaseRefreshFragment;
import com.lorravex.zl.presenter.account.RechargeWithdrawRecordPresenter;
import com.lorravex.zl.util.DisplayUtil;

public class RechargeWithdrawRecordListFragment extends BaseRefreshFragment<RechargeWithdrawRecordPresenter> {

    private String dstUserId;
    private String flowType;

    /**
     * Uses flow type "0" when no flow type is given.
     */
    public static RechargeWithdrawRecordListFragment getInstance(String dstUserId) {
        return getInstance(dstUserId, "0");
    }

    public static RechargeWithdrawRecordListFragment getInstance(String dstUserId, String flowType) {
        RechargeWithdrawRecordListFragment recordFragment = new RechargeWithdrawRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dstUserId", dstUserId);
        bundle.putString("flowType", flowType);
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        dstUserId = args.getString("dstUserId");
        flowType = args.getString("flowType");
    }

    /**
     * dstUserId and flowType are read here, so this depends on onCreate having stored them first.
     */
    @Override
    protected void initInject() {
        presenter = new RechargeWithdrawRecordPresenter(dstUserId, flowType);
        loadMoreEnabled = false;
        pageSize = 15;
        adapter = new RechargeWithdrawRecordAdapter(getActivity());
        adapter.setOnItemClickListener(new RechargeWithdrawItemClickListener(this));
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // Adds 10dp of top padding only, leaving the other sides at zero.
        rclvBase.setPadding(0, DisplayUtil.dp2Px(10), 0, 0);
    }
}
