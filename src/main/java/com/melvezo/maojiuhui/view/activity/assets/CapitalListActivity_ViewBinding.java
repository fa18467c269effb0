/*
 * Binds CapitalListActivity's view fields by id and attaches click listeners to the start, end and
 * search views. unbind clears the fields and detaches those listeners. The three clickable views
 * are kept in their own fields so their listeners can be removed even after the target's fields
 * are nulled.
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

public class CapitalListActivity_ViewBinding implements Unbinder {
    private CapitalListActivity target;

    /**
     * Held separately because unbind must clear the listener on this view, and target.btnStart is
     * already null by then.
     */
    private View startDateView;
    private View endDateView;
    private View searchView;

    @UiThread
    public CapitalListActivity_ViewBinding(CapitalListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CapitalListActivity_ViewBinding(CapitalListActivity target, View source) {
        this.target = target;

        View view;
        target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", DefaultTitleBar.class);
        target.tabList = Utils.findRequiredViewAsType(source, R.id.tab_list, "field 'tabList'", TabLayout.class);
        // One lookup serves both the Button field and its click handler. The view is found once,
        // then cast, stored and given a StartDateClickListener built from this binding and the
        // target.
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onStartDateBtn'");
        target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
        startDateView = view;
        view.setOnClickListener(new StartDateClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_end, "field 'btnEnd' and method 'onEndDateBtn'");
        target.btnEnd = Utils.castView(view, R.id.btn_end, "field 'btnEnd'", Button.class);
        endDateView = view;
        view.setOnClickListener(new EndDateClickListener(this, target));
        target.llDateChoose = Utils.findRequiredViewAsType(source, R.id.ll_date_choose, "field 'llDateChoose'", LinearLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        // The search view has no field on the target. Only searchView keeps it, which is why it
        // exists.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchDateList'");
        searchView = view;
        view.setOnClickListener(new SearchDateClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        CapitalListActivity target = this.target;
        // A second unbind throws, because the first call cleared this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bar = null;
        target.tabList = null;
        target.btnStart = null;
        target.btnEnd = null;
        target.llDateChoose = null;
        target.vp = null;

        // Detaches each click listener before dropping the reference, so the views no longer hold
        // listeners built with the activity after unbinding.
        startDateView.setOnClickListener(null);
        startDateView = null;
        endDateView.setOnClickListener(null);
        endDateView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
