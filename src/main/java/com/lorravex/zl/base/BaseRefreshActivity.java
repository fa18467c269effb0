/*
 * Base for list screens: a title bar, optional top and bottom views, and a RecyclerView inside a
 * pull-to-refresh layout wrapped by a loading layout. initEventAndData wires the list and the
 * refresh listeners, then asks the presenter for the first page. The presenter answers through
 * setData, setHasMoreData and refreshComplete. The loadMore flag decides whether results append to
 * or replace the adapter list, and which refresh finish is signalled.
 */
package com.lorravex.zl.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.bridelia.utils.ListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.header.MaterialHeader;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public abstract class BaseRefreshActivity<T extends BaseRefreshContract.RefreshPresenter> extends BaseActivity<T> implements BaseRefreshContract.View {

    @BindView(R.id.ll_top_view)
    protected LinearLayout llTopView;

    @BindView(R.id.rclv_base)
    protected RecyclerView rclvBase;

    @BindView(R.id.rl_background)
    protected RelativeLayout rlBackground;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.header)
    protected MaterialHeader header;

    @BindView(R.id.bar_list)
    protected DefaultTitleBar barList;

    @BindView(R.id.ll_bottom_view)
    protected LinearLayout llBottomView;

    @BindView(R.id.loading_layout)
    protected LoadingLayout loadingLayout;

    /**
     * Must be assigned before initEventAndData runs, e.g. in initInject, since setRecyclerView
     * installs it on the list.
     */
    public BaseRecyclerAdapter adapter;

    protected boolean enableLoadMore;

    public int pageIndex = 1;

    public boolean loadMore = false;

    /**
     * Passed unchanged to the presenter; it stays 0 unless a subclass sets it.
     */
    public int pageSize;

    protected boolean hasMoreData = false;

    @Override
    protected int getLayout() {
        return com.lorravex.zl.R.layout.activity_base_refresh;
    }

    @Override
    protected void initEventAndData() {
        setRecyclerView();
        loadData();
    }

    public void loadData() {
        presenter.loadListData(pageIndex, pageSize, false, false);
    }

    @Override
    public void setRecyclerView() {
        rclvBase.setLayoutManager(new LinearLayoutManager(this));
        rclvBase.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Load-more stays off unless a subclass sets enableLoadMore to true before this runs.
        refreshLayout.setEnableLoadmore(enableLoadMore);
        refreshLayout.setOnLoadmoreListener(new LoadMoreListener(this));
        loadingLayout.setRetryListener(new RetryListener(this));
    }

    @Override
    public void refreshComplete() {
        if (loadMore) {
            // In load-more mode, hasMoreData chooses between a normal finish and one that marks
            // the end of the data; otherwise the pull-to-refresh is finished.
            if (hasMoreData)
                refreshLayout.finishLoadmore();
            else
                refreshLayout.finishLoadmoreWithNoMoreData();
        } else
            refreshLayout.finishRefresh();
    }

    @Override
    public void setData(List data) {
        if (loadMore)
            addData(data);
        else
            replaceData(data);
    }

    @Override
    public void replaceData(List data) {
        // An empty first page shows the empty state without touching the adapter, so rows from an
        // earlier load stay in it.
        if (ListUtil.isEmpty(data)) {
            showEmpty();
        } else {
            adapter.replaceData(data);
            loadingLayout.showContent();
        }
    }

    public void addTopView(View topView){
        llTopView.addView(topView);
    }

    @Override
    public void addData(List data) {
        // An empty extra page is ignored and the current content stays visible.
        if (ListUtil.isEmpty(data)) {
            return;
        }
        adapter.addData(data);
        loadingLayout.showContent();
    }

    @Override
    public void showEmpty() {
        loadingLayout.showEmpty();
    }

    @Override
    public void showError() {
        loadingLayout.showError();
    }

    @Override
    public void showContent() {
        loadingLayout.showContent();
    }

    @Override
    public boolean isLoadMore() {
        return loadMore;
    }

    @Override
    public void setHasMoreData(boolean hasMore) {
        this.hasMoreData = hasMore;
    }

}
