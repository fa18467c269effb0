/*
 * Shows the account's transfer records in a refreshable list whose content depends on the tab
 * index passed to getInstance. Index 2 loads history for a date range through loadHistoryListData,
 * and any other index loads through loadListData. The tab index is read in onCreate before
 * initInject and initEventAndData run. It also chooses which refresh and retry listeners
 * setRecyclerView registers, so a pull-to-refresh or retry repeats the same kind of request as the
 * first load.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melvezo.maojiuhui.adapter.BalanceRecordAdapter;
import com.melvezo.maojiuhui.presenter.asssets.TransferAccountListPresenter;
import com.lorravex.zl.base.BaseRefreshFragment;
import com.lorravex.zl.util.TimeUtil;

/**
 * 转账记录列表页
 */
@SuppressWarnings("unchecked")
public class BalanceRecordListFragment extends BaseRefreshFragment<TransferAccountListPresenter> {

    /**
     * Tab index value that switches every branch in this class to the history request; any value
     * other than 2 takes the list path.
     */
    private static final int TYPE_HISTORY = 2;
    private static final int TYPE_LIST = 1;

    /**
     * Sent unchanged with every history request, because nothing shown here ever assigns accountId
     * or bizType.
     */
    String accountId = "";
    String bizType = "";
    String startDate;
    String endDate;

    private int tabIndex;

    public static BalanceRecordListFragment getInstance(int index) {
        BalanceRecordListFragment pf = new BalanceRecordListFragment();
        Bundle bd = new Bundle();
        bd.putInt("index", index);
        pf.setArguments(bd);
        return pf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built through getInstance, so creating it
        // any other way throws here.
        tabIndex = getArguments().getInt("index");

    }

    @Override
    protected void initInject() {
        presenter = new TransferAccountListPresenter();
        loadMoreEnabled = false;
        // Both bounds use yyyyMMdd, the format the presenter receives here and in refreshData. The
        // start bound comes from TimeUtil.getTimeBeforeNow(6).
        endDate = TimeUtil.getTimeFormat(TimeUtil.getNow(), "yyyyMMdd");
        startDate = TimeUtil.getTimeFormat(TimeUtil.getTimeBeforeNow(6), "yyyyMMdd");
        adapter = new BalanceRecordAdapter(getActivity());
        adapter.setOnItemClickListener(new BalanceRecordItemClickListener(this));
    }

    @Override
    protected void initEventAndData() {
        // Calls setRecyclerView directly instead of a superclass setup, so the adapter and
        // listeners are attached before the first request goes out.
        setRecyclerView();

        // 不设置日期查询区间
        barList.setVisibility(View.GONE);
        if (TYPE_HISTORY == tabIndex) {
            // 请求历史
            presenter.loadHistoryListData(accountId, bizType, startDate, endDate, false, false);
        } else {
            // The non-history path passes only two zeros and the flags, and none of the account or
            // date fields.
            presenter.loadListData(0, 0, false, false);
        }
    }

    @Override
    public void setRecyclerView() {
        rclvBase.setLayoutManager(new LinearLayoutManager(getActivity()));
        rclvBase.setAdapter(adapter);
        refreshLayout.setEnableLoadmore(loadMoreEnabled);
        // Registering by tab keeps a refresh or retry on the same request type as the first load.
        // Without it, a history tab could reload the non-history list.
        if (TYPE_HISTORY == tabIndex) { // 历史tab注册历史请求监听事件
            refreshLayout.setOnRefreshListener(new BalanceRecordHistoryRefreshListener(this));
            loadingLayout.setRetryListener(new BalanceRecordHistoryRetryListener(this));
        } else {  //日账单tab注册日账单请求监听事件
            refreshLayout.setOnRefreshListener(new BalanceRecordListRefreshListener(this));
            loadingLayout.setRetryListener(new BalanceRecordListRetryListener(this));
        }
    }

    /**
     * Stores the new range so later requests reuse it, then always issues a history request with
     * the last flag true. This happens even on a non-history tab.
     */
    public void refreshData(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        presenter.loadHistoryListData(accountId, bizType, startDate, endDate, false, true);
    }
}
