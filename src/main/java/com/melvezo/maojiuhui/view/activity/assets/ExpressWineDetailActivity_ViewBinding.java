/*
 * Binds the views of ExpressWineDetailActivity's layout into its fields by id and clears them
 * again on unbind. Each lookup is required, so a missing id or a view of another type throws while
 * the activity is being bound.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.header.MaterialHeader;

import ezy.ui.layout.LoadingLayout;

public class ExpressWineDetailActivity_ViewBinding implements Unbinder {
    private ExpressWineDetailActivity target;

    @UiThread
    public ExpressWineDetailActivity_ViewBinding(ExpressWineDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressWineDetailActivity_ViewBinding(ExpressWineDetailActivity target, View source) {
        // Kept so unbind knows which activity's fields to clear.
        this.target = target;

        target.barList = Utils.findRequiredViewAsType(source, R.id.bar_list, "field 'barList'", DefaultTitleBar.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
        target.lvBase = Utils.findRequiredViewAsType(source, R.id.lv_base, "field 'lvBase'", ListView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressWineDetailActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.barList = null;
        target.header = null;
        target.lvBase = null;
        target.loadingLayout = null;
        target.refreshLayout = null;
    }
}
