/*
 * Shows a paged, refreshable list of order records, 20 per page, and patches a single row when an
 * order-cancel event arrives over RxBus. The fragment joins the bus in onCreate and leaves it in
 * onDestroy. A type 1 event only records a list position. A later type 2 event puts the event's
 * item at that stored position and redraws the list. The two events are therefore expected in that
 * order.
 */
package com.melvezo.maojiuhui.view.activity.assets.order;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.common.account.util.LogUtil;
import com.melvezo.maojiuhui.adapter.WineOrderRecordAdapter;
import com.melvezo.maojiuhui.model.event.OrderCancelEvent;
import com.melvezo.maojiuhui.presenter.asssets.OrderListPresenter;
import com.bridelia.rxbus.EventThread;
import com.bridelia.rxbus.RxBus;
import com.bridelia.rxbus.Subscribe;
import com.lorravex.zl.base.BaseRefreshContract;
import com.lorravex.zl.base.BaseRefreshFragment;

/**
 * 买卖记录
 */

public class WineOrderRecordFragment extends BaseRefreshFragment<OrderListPresenter> implements BaseRefreshContract.View {
    /**
     * Position taken from the last type 1 event; it stays 0 until one arrives, so a type 2 event
     * that comes first rewrites row 0.
     */
    private int savedPosition;

    public static WineOrderRecordFragment getInstance() {
        WineOrderRecordFragment fragment = new WineOrderRecordFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.shareInstance().register(this);
    }

    @Override
    protected void initInject() {
        presenter = new OrderListPresenter();
        pageSize = 20;
        loadMoreEnabled = true;
        adapter = new WineOrderRecordAdapter(getActivity());
    }

    /**
     * Replaces the adapter's backing item in place rather than reloading the page, then refreshes
     * every visible row.
     */
    public void notifyDataChange(int positon, OrderCancelEvent event) {
        LogUtil.i("positon=" + positon);
        adapter.getmDatas().set(positon, event.itemVO);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void subEvent(OrderCancelEvent event) {
        // Any type other than 1 or 2 is ignored.
        if (event.type == 1) {
            savedPosition = event.position;
        } else if (event.type == 2) {
            notifyDataChange(savedPosition, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.shareInstance().unRegister(this);
    }

}
