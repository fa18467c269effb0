/*
 * Shows a paged consumption-record list with sticky headers, pull-to-refresh, load-more and a date
 * filter. initEventAndData sets up the views and listeners and then asks the presenter for page 1.
 * The presenter calls back through setData and refreshComplete. Paging state is kept in fields
 * shared by refresh, loadNextData and setData: the last data object, the order direction, the
 * chosen time and whether a page load is in progress.
 */
package com.lorravex.zl.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridelia.utils.ListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.R;
import com.lorravex.zl.adapter.ConsumeOrderRecordAdapter;
import com.lorravex.zl.base.BaseFragment;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.lorravex.zl.model.data.payment.PaymentRecordDataVO;
import com.lorravex.zl.presenter.account.ConsumeOrderRecordPresenter;
import com.lorravex.zl.presenter.contract.ConsumeOrderRecordContract;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.dialog.DatePickerDialog;
import com.lorravex.zl.view.header.MaterialHeader;

import ezy.ui.layout.LoadingLayout;

public class ConsumeOrderRecordFragment extends BaseFragment<ConsumeOrderRecordPresenter> implements ConsumeOrderRecordContract.View {

    @BindView(R.id.list_consume)
    StickyListHeadersListView listConsume;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    MaterialHeader header;
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.rl_check_time)
    RelativeLayout rlCheckTime;
    @BindView(R.id.rl_deal_record_title)
    RelativeLayout rlDealRecordTitle;
    @BindView(R.id.view_line)
    View viewLine;

    PaymentRecordDataVO paymentRecordData;
    ConsumeOrderRecordAdapter adapter;
    View stickyHeaderView;
    /**
     * Set by loadNextData and cleared in refreshComplete, so only one next-page request is in
     * flight at a time.
     */
    boolean loadingNextPage = false;
    boolean filterByTime = false;
    /**
     * Stays true until the first non-empty result arrives; that result supplies orderTime.
     */
    boolean firstPage = true;
    String checkedTime = "";
    long orderTime = 0;
    String orderType = PaymentRecordDataVO.DIRECTION_BOTTOM;
    boolean loadMoreMode = false;
    private boolean hasMoreData = false;

    public ConsumeOrderRecordFragment() {
    }

    public static ConsumeOrderRecordFragment getInstance() {
        return new ConsumeOrderRecordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orderrecord_consume;
    }

    @Override
    protected void initInject() {
        presenter = new ConsumeOrderRecordPresenter();
    }

    @Override
    protected void initEventAndData() {
        initView();
        initListener();
        refresh(true, true);
    }

    private void initView() {
        rlDealRecordTitle.setVisibility(View.GONE);
        viewLine.setVisibility(View.VISIBLE);
        rlCheckTime.setVisibility(View.VISIBLE);
        adapter = new ConsumeOrderRecordAdapter(getActivity());
        listConsume.setAdapter(adapter);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new ConsumeRefreshListener(this));
        adapter.setCheckedTimeOnClickListener(new CheckedTimeListener(this));
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadmoreListener(new LoadMoreListener(this));
        listConsume.setOnStickyHeaderChangedListener(new StickyHeaderChangeListener(this));
        listConsume.setOnItemClickListener(new ConsumeItemClickListener(this));
    }

    @OnClick(R.id.rl_check_time)
    public void onCheckTime(View v) {
        // The stored filter time is a string and is converted to a long to preselect the date
        // picker.
        onTimeCheckClick(StringUtils.toLong(checkedTime));
    }

    /**
     * Load-more ends with or without a no-more-data footer depending on hasMoreData. Any other
     * request ends as a pull-to-refresh. refreshLayout is null-checked because it may already be
     * unbound when the callback arrives.
     */
    @Override
    public void refreshComplete() {
        loadingNextPage = false;
        if (refreshLayout != null) {
            if (loadMoreMode) {
                if (hasMoreData) {
                    refreshLayout.finishLoadmore();
                } else {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void showError() {
        loadingLayout.showError();
    }

    @Override
    public void setData(PaymentRecordDataVO data) {
        paymentRecordData = data;

        // More data is assumed only when the list is scrolled to its last row and the server says
        // this is not the last page.
        if (listConsume.getLastVisiblePosition() == listConsume.getCount() - 1 && paymentRecordData != null && !paymentRecordData.isLastPage()) {
            hasMoreData = true;
        } else {
            hasMoreData = false;
        }

        if (ListUtil.isEmpty(paymentRecordData.getList())) {
            // An empty result shows the empty state. The title row is shown only if an earlier
            // page had records.
            if (!firstPage) rlDealRecordTitle.setVisibility(View.VISIBLE);
            loadingLayout.showEmpty();
        } else {
            if (firstPage) {
                orderTime = paymentRecordData.getList().get(0).getOrderTime();
            }
            firstPage = false;
            rlDealRecordTitle.setVisibility(View.GONE);
            loadingLayout.showContent();
        }

        adapter.setData(paymentRecordData.getList(), filterByTime);
        if (PaymentRecordDataVO.DIRECTION_TOP.equals(orderType)) {
            // For the top direction the list jumps to the last row of the newest block of 20. For
            // example, 45 items give 45 % 20 = 5, so position 4; 40 items give 0, so position 19.
            // The offset is -20dp.
            listConsume.setSelectionFromTop(paymentRecordData.getList().size() % 20 == 0 ? 19 : paymentRecordData.getList().size() % 20 - 1,
                    DisplayUtil.dp2Px(-20f));
        }
    }

    /**
     * Makes the current sticky header's check-time layout visible and redraws the list. It does
     * nothing when there is no sticky header yet or the list has been unbound.
     */
    public class HeaderRefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (stickyHeaderView != null && listConsume != null) {
                ConsumeOrderRecordAdapter.HeaderHolder headerHolder = (ConsumeOrderRecordAdapter.HeaderHolder) stickyHeaderView.getTag();
                headerHolder.checkTimeLayout.setVisibility(View.VISIBLE);
                listConsume.invalidateViews();
            }
        }
    }

    final void refresh(boolean needLoading, boolean clearData) {
        // clearData drops the time filter, goes back to the bottom direction and scrolls to the
        // top before page 1 is requested.
        if (clearData) {
            checkedTime = "";
            filterByTime = false;
            orderType = PaymentRecordDataVO.DIRECTION_BOTTOM;
            listConsume.setSelection(0);
        }
        presenter.loadData(1, orderType, checkedTime);
    }

    final void loadNextData() {
        // Needs a loaded page so that bottomCurrentPage is known. The request asks for that page
        // plus one, in the bottom direction, with the current time filter.
        if (paymentRecordData != null && !loadingNextPage) {
            loadingNextPage = true;
            hasMoreData = true;
            orderType = PaymentRecordDataVO.DIRECTION_BOTTOM;
            presenter.loadData(paymentRecordData.bottomCurrentPage + 1, orderType, checkedTime);
        }
    }

    /**
     * Opens the date picker with a fixed first argument and the current selection; picked dates
     * come back through DatePickedListener.
     */
    final void onTimeCheckClick(long selectedTime) {
        DatePickerDialog timePicker = DatePickerDialog.newInstance("1383235200000", selectedTime);
        timePicker.setOnCheckedListener(new DatePickedListener(this));
        timePicker.show(getChildFragmentManager(), "2048");
    }
}
