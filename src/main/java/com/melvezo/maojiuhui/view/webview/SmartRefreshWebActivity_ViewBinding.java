/*
 * Binds SmartRefreshWebActivity's title bar, container layout and back image from the activity's
 * window, and forwards clicks on the back image to the activity's onClick. unbind reverses this by
 * clearing the three fields and the click listener, so the views no longer reference the activity.
 */
package com.melvezo.maojiuhui.view.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class SmartRefreshWebActivity_ViewBinding implements Unbinder {
    private SmartRefreshWebActivity target;

    private View viewImgBack;

    /**
     * For an activity, the search starts at the window's decor view, which holds the content set
     * by setContentView; the lookups below throw unless that layout is already in place.
     */
    @UiThread
    public SmartRefreshWebActivity_ViewBinding(SmartRefreshWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmartRefreshWebActivity_ViewBinding(final SmartRefreshWebActivity target, View source) {
        this.target = target;

        View view;
        target.barBaseWebview = Utils.findRequiredViewAsType(source, R.id.bar_base_webview, "field 'barBaseWebview'", DefaultTitleBar.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        viewImgBack = view;
        // Repeat clicks that arrive before the previous one has been handled are dropped, so a
        // quick double tap invokes onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws, since target is cleared first.
     */
    @Override
    @CallSuper
    public void unbind() {
        SmartRefreshWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barBaseWebview = null;
        target.llContainer = null;
        target.imgBack = null;

        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
    }
}
