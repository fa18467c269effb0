/*
 * Binds BalanceRecordListActivity's six view fields and attaches click listeners to the start-date
 * button, the end-date button and the search view. Each clickable view is kept in a private field
 * so unbind can detach its listener. The search view has no matching activity field, so that
 * private field is its only reference here. unbind nulls the target and all fields, removes the
 * three listeners, and throws if called twice.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

/**
 * Class: BalanceRecordListActivity_ViewBinding
 */

public class BalanceRecordListActivity_ViewBinding implements Unbinder {
    private BalanceRecordListActivity target;

    private View startDateClickView;
    private View endDateClickView;
    private View searchClickView;

    @UiThread
    public BalanceRecordListActivity_ViewBinding(BalanceRecordListActivity target) {
        // Defaults to the window's decor view as the search root, so the activity's layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceRecordListActivity_ViewBinding(final BalanceRecordListActivity target, View source) {
        this.target = target;

        target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", DefaultTitleBar.class);
        target.tabList = Utils.findRequiredViewAsType(source, R.id.tab_list, "field 'tabList'", TabLayout.class);
        // One lookup serves as both the activity field and the listener holder. It throws if the
        // id is missing, and the quoted text only names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onStartDateBtn'");
        target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
        startDateClickView = view;
        view.setOnClickListener(new StartDateClickListener(this,target));

        view = Utils.findRequiredView(source, R.id.btn_end, "field 'btnEnd' and method 'onEndDateBtn'");
        target.btnEnd = Utils.castView(view, R.id.btn_end, "field 'btnEnd'", Button.class);
        endDateClickView = view;
        view.setOnClickListener(new EndDateClickListener(this,target));

        target.llDateChoose = Utils.findRequiredViewAsType(source, R.id.ll_date_choose, "field 'llDateChoose'", LinearLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);

        // tv_search is looked up only to attach the search listener and is not stored on the
        // activity.
        view= Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchDateList'");
        searchClickView = view;
        searchClickView.setOnClickListener(new SearchDateClickListener(this,target));

    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceRecordListActivity target = this.target;
        // Nulling target first makes a repeated unbind throw here rather than later on the cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bar = null;
        target.tabList = null;
        target.btnStart = null;
        target.btnEnd = null;
        target.llDateChoose = null;
        target.vp = null;
        // The listeners are cleared after the activity fields are nulled, using the views kept in
        // this object.
        startDateClickView.setOnClickListener(null);
        startDateClickView = null;
        endDateClickView.setOnClickListener(null);
        endDateClickView = null;
        searchClickView.setOnClickListener(null);
        searchClickView = null;
    }


}
