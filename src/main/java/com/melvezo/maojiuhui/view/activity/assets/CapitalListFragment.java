/*
 * Loads capital movements for a date range into a refreshable list. The type passed to getInstance
 * picks the initial range: type 1 covers today only, and any other type runs from
 * TimeUtil.getTimeBeforeNow(6) to today. The range is computed in initInject and requested in
 * initEventAndData. refreshData replaces it and requests again with the last flag true. Refresh
 * and retry are wired to listeners built from this fragment.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melvezo.maojiuhui.adapter.CapitalListAdapter;
import com.melvezo.maojiuhui.presenter.asssets.CapitalListPresenter;
import com.lorravex.zl.base.BaseRefreshFragment;
import com.lorravex.zl.util.TimeUtil;

/**
 * 资金明细list页
 */
@SuppressWarnings("unchecked")
public class CapitalListFragment extends BaseRefreshFragment<CapitalListPresenter> {

    private static final int TYPE_TODAY = 1;
    private static final int TYPE_HISTORY = 2;

    String accountId = "";
    String bizType = "";
    String startDate;
    String endDate;

    private int tabIndex;

    public static CapitalListFragment getInstance(int index) {
        CapitalListFragment pf = new CapitalListFragment();
        Bundle bd = new Bundle();
        bd.putInt("index", index);
        pf.setArguments(bd);
        return pf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through getInstance, since getArguments() is otherwise null and this
        // line throws.
        tabIndex = getArguments().getInt("index");

    }

    @Override
    protected void initInject() {
        presenter = new CapitalListPresenter();
        loadMoreEnabled = false;
        // For type 1, both bounds are today's yyyyMMdd date. For example, a today tab sends the
        // same value as both start and end.
        if (TYPE_TODAY == tabIndex) {
            //今日详情
            endDate = TimeUtil.getTimeFormat(TimeUtil.getNow(), "yyyyMMdd");
            startDate = TimeUtil.getTimeFormat(TimeUtil.getNow(), "yyyyMMdd");
        } else {
            endDate = TimeUtil.getTimeFormat(TimeUtil.getNow(), "yyyyMMdd");
            startDate = TimeUtil.getTimeFormat(TimeUtil.getTimeBeforeNow(6), "yyyyMMdd");
        }
        adapter = new CapitalListAdapter(getActivity());
        adapter.setOnItemClickListener(new CapitalListItemClickListener(this));
    }

    @Override
    protected void initEventAndData() {
        // The superclass setup runs before the first request, so the list and listeners attached
        // in setRecyclerView are in place when data arrives.
        super.initEventAndData();
        presenter.loadListData(accountId, bizType, startDate, endDate, false, false);
    }

    @Override
    public void setRecyclerView() {
        super.setRecyclerView();
        refreshLayout.setOnRefreshListener(new CapitalListRefreshListener(this));
        loadingLayout.setRetryListener(new CapitalListRetryListener(this));
    }


    /**
     * Keeps the new bounds for later requests and reloads with the last flag true. The caller must
     * pass yyyyMMdd strings, as CapitalListActivity does.
     */
    public void refreshData(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        presenter.loadListData(accountId, bizType, startDate, endDate, false, true);
    }
}
