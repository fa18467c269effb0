/*
 * Connects CapitalDetailActivity's view fields to views looked up by resource id, and clears them
 * again. Construction fills every bound field from a source view. unbind nulls them all and may
 * run only once, because this.target is cleared first.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class CapitalDetailActivity_ViewBinding implements Unbinder {
    private CapitalDetailActivity target;

    @UiThread
    public CapitalDetailActivity_ViewBinding(CapitalDetailActivity target) {
        // With no source given, the lookup runs over the activity window's decor view, so every id
        // must exist somewhere in the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CapitalDetailActivity_ViewBinding(CapitalDetailActivity target, View source) {
        this.target = target;
        // Each findRequiredViewAsType call both finds and casts the view. The quoted text names
        // the field in the error raised when the id is missing or has the wrong type.
        target.barCapitalDetail = Utils.findRequiredViewAsType(source, R.id.bar_capital_detail, "field 'barCapitalDetail'", DefaultTitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.trMoney = Utils.findRequiredViewAsType(source, R.id.tr_money, "field 'trMoney'", TableRow.class);
        target.trBalance = Utils.findRequiredViewAsType(source, R.id.tr_balance, "field 'trBalance'", TableRow.class);
        target.trTime = Utils.findRequiredViewAsType(source, R.id.tr_time, "field 'trTime'", TableRow.class);
        target.tvDealDes = Utils.findRequiredViewAsType(source, R.id.tv_deal_des, "field 'tvDealDes'", TextView.class);
        target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CapitalDetailActivity target = this.target;
        // Guards against a second unbind. Because this.target is set to null right after, any
        // later call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barCapitalDetail = null;
        target.tvName = null;
        target.trMoney = null;
        target.trBalance = null;
        target.trTime = null;
        target.tvDealDes = null;
        target.tvLeftTitle = null;
    }
}
