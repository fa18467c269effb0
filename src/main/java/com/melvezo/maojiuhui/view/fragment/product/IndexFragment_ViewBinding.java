/*
 * Binds the six view fields of IndexFragment by looking each id up in the given source view with a
 * type check, and clears them again on unbind. findRequiredViewAsType throws if an id is missing
 * from the layout or names a view of another type.
 */
package com.melvezo.maojiuhui.view.fragment.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, so it also marks whether unbind has
     * run.
     */
    private IndexFragment target;

    @UiThread
    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        this.target = target;

        target.viewPagerIndex = Utils.findRequiredViewAsType(source, R.id.index_viewpager, "field 'viewPagerIndex'", ViewPager.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.index_recycler, "field 'rvList'", RecyclerView.class);
        target.llCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ll_current_price, "field 'llCurrentPrice'", LinearLayout.class);
        target.ivOrder = Utils.findRequiredViewAsType(source, R.id.img_price_order, "field 'ivOrder'", ImageView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_index, "field 'magicIndicator'", MagicIndicator.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        // A second unbind throws, since the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the old view hierarchy be released while the fragment
        // object lives on.
        target.viewPagerIndex = null;
        target.rvList = null;
        target.llCurrentPrice = null;
        target.ivOrder = null;
        target.magicIndicator = null;
        target.refreshLayout = null;
    }
}
