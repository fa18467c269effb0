/*
 * Binds the views of ConsumeOrderRecordFragment and later clears them. The constructor looks up
 * each required view in the source view and assigns it to the fragment field. The check-time view
 * also gets a click listener and is kept in checkTimeView so unbind can detach it.
 */
package com.lorravex.zl.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.lorravex.zl.view.header.MaterialHeader;

import ezy.ui.layout.LoadingLayout;

public class ConsumeOrderRecordFragment_ViewBinding implements Unbinder {
    private ConsumeOrderRecordFragment target;

    private View checkTimeView;

    @UiThread
    public ConsumeOrderRecordFragment_ViewBinding(final ConsumeOrderRecordFragment target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
        target.listConsume = Utils.findRequiredViewAsType(source, R.id.list_consume, "field 'listConsume'", StickyListHeadersListView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
        View view;
        // The view is fetched once and used both for the rlCheckTime field and for the click
        // handler that calls onCheckTime.
        target.rlCheckTime = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_check_time, "field 'rlCheckTime' and method 'onCheckTime'"),
                R.id.rl_check_time, "field 'rlCheckTime'", RelativeLayout.class);
        checkTimeView = view;
        view.setOnClickListener(new RecordCheckTimeClickListener(this, target));
        target.rlDealRecordTitle = Utils.findRequiredViewAsType(source, R.id.rl_deal_record_title, "field 'rlDealRecordTitle'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumeOrderRecordFragment target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.viewLine = null;
        target.header = null;
        target.listConsume = null;
        target.loadingLayout = null;
        target.refreshLayout = null;
        target.rlBackground = null;
        target.rlCheckTime = null;
        target.rlDealRecordTitle = null;

        // The listener is removed so the view no longer holds this binding, and through it the
        // fragment.
        checkTimeView.setOnClickListener(null);
        checkTimeView = null;
    }
}
