/*
 * Binds the chart, name and price views of IndexNewestFragment from the source view by id and
 * type, and sets them back to null on unbind.
 */
package com.melvezo.maojiuhui.view.fragment.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.CustomLineChart;

public class IndexNewestFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind, so it also marks whether unbind has run.
     */
    private IndexNewestFragment target;

    @UiThread
    public IndexNewestFragment_ViewBinding(IndexNewestFragment target, View source) {
        this.target = target;

        target.customLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'customLineChart'", CustomLineChart.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.index_name, "field 'tvName'", TextView.class);
        target.tvLastWeekPrice = Utils.findRequiredViewAsType(source, R.id.last_week_price, "field 'tvLastWeekPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexNewestFragment target = this.target;
        // Unbinding twice throws instead of clearing fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the view references while the fragment object may still be held by the pager.
        target.customLineChart = null;
        target.tvName = null;
        target.tvLastWeekPrice = null;
    }
}
