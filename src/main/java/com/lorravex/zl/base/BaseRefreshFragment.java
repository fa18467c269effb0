/*
 * Base fragment for paged lists: it hides the title bar, wires the RecyclerView, pull-to-refresh
 * and load-more to the presenter, and gets each page back through the view callbacks. A refresh
 * resets pageIndex to 1 and clears loadMore, while a load-more advances pageIndex and sets
 * loadMore. setData later reads that flag to append or replace, and refreshComplete reads it with
 * hasMoreData to pick how the refresh layout finishes. adapter, pageSize and loadMoreEnabled are
 * read in setRecyclerView, so they must be set before initEventAndData runs.
 */
package com.lorravex.zl.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.bridelia.utils.ListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.view.DefaultTitleBar;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

public abstract class  BaseRefreshFragment<T extends BaseRefreshContract.RefreshPresenter> extends BaseFragment<T> implements BaseRefreshContract.View{

    @BindView(R.id.bar_list)
    protected DefaultTitleBar barList;
    @BindView(R.id.rclv_base)
    protected RecyclerView rclvBase;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading_layout)
    protected LoadingLayout loadingLayout;
    @BindView(R.id.ll_top_view)
    protected LinearLayout llTopView;
    @BindView(R.id.ll_bottom_view)
    protected LinearLayout llBottomView;

    /**
     * Pages count from 1, and both the first load and every refresh request page 1.
     */
    int pageIndex = 1;
    public int pageSize ;
    public BaseRecyclerAdapter adapter;

    protected boolean loadMore = false;
    protected boolean hasMoreData = false;
    protected boolean loadMoreEnabled;

    @Override
    protected int getLayoutId() {
        return com.lorravex.zl.R.layout.activity_base_refresh;
    }

    @Override
    protected void initEventAndData() {
        setRecyclerView();
        barList.setVisibility(View.GONE);
        // The first load passes false for appending and true for showing the loading state.
        // Refresh and load-more below pass false for that second flag.
        presenter.loadListData(pageIndex,pageSize,false,true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rclvBase.setLayoutManager(manager);
    }

    @Override
    public void setRecyclerView() {
        initRecyclerView();
        rclvBase.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> {
            pageIndex = 1;
            loadMore = false;
            presenter.loadListData(pageIndex,pageSize,loadMore,false);
        });
        refreshLayout.setEnableLoadmore(loadMoreEnabled);
        refreshLayout.setOnLoadmoreListener(layout -> {
            // The index is raised before the request, e.g. from 1 to 2, and loadMore is set so the
            // returned page is appended.
            pageIndex++;
            loadMore = true;
            presenter.loadListData(pageIndex,pageSize,loadMore,false);
        });
        // Retry resends the request as it last stood, with the same pageIndex and loadMore, but
        // with the loading state shown.
        loadingLayout.setRetryListener(v -> presenter.loadListData(pageIndex,pageSize,loadMore,true));
    }

    public void addTopView(View view) {
        llTopView.addView(view);
    }

    public void addBottomView(View view) {
        llBottomView.addView(view);
    }

    /*----------------------回调接口实现-------------------------*/
    @Override
    public void refreshComplete() {
        if (refreshLayout != null) {
            // After a load-more, hasMoreData chooses between a normal finish and the no-more-data
            // footer. After a refresh, only the header is finished.
            if (loadMore) {
                if (hasMoreData)
                    refreshLayout.finishLoadmore();
                else
                    refreshLayout.finishLoadmoreWithNoMoreData();
            } else
                refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setData(List dataList) {
        // The choice rests on loadMore as the last refresh or load-more listener left it, not on
        // the presenter's arguments.
        if (loadMore)
            addData(dataList);
        else
            replaceData(dataList);

    }

    @Override
    public void replaceData(List dataList) {
        // When ListUtil reports the list empty, the adapter is left untouched and only the empty
        // state is shown.
        if (ListUtil.isEmpty(dataList)) {
            showEmpty();
        } else {
            adapter.replaceData(dataList);
            loadingLayout.showContent();
        }
    }

    @Override
    public void addData(List dataList) {
        // An empty appended page changes nothing: the adapter keeps its items and hasMoreData
        // keeps its previous value.
        if (!ListUtil.isEmpty(dataList)) {
            setHasMoreData(true);
            adapter.addData(dataList);
            loadingLayout.showContent();
        }
    }

    @Override
    public void showEmpty() {
        if (loadingLayout != null)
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
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

}
