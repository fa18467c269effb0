/*
 * Connects the delivery-type dialog's five views to its fields. It sends clicks on the express,
 * self and close texts to the matching handler methods through debounced listeners. The clickable
 * views are also kept here, so unbind() can detach their listeners after the dialog's fields are
 * nulled. The caller passes the root view explicitly; this class never reaches for a window.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class DrawWineTypeChooseDialog_ViewBinding implements Unbinder {

    /**
     * Null once unbind() has run; a second unbind() then throws.
     */
    private DrawWineTypeChooseDialog target;
    /**
     * Kept apart from the dialog's fields because unbind() nulls those fields first and still
     * needs these views to remove their listeners.
     */
    private View tvTypeExpressView;
    private View tvTypeSelfView;
    private View tvCloseView;

    @UiThread
    public DrawWineTypeChooseDialog_ViewBinding(DrawWineTypeChooseDialog target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the quoted field when the id is absent or the view
        // is not a RelativeLayout.
        target.rlBgView = Utils.findRequiredViewAsType(source, R.id.rl_bg_view, "field 'rlBgView'", RelativeLayout.class);
        View view;
        // One lookup serves both the field and the click handler. The description names both, so a
        // missing id points at either.
        view = Utils.findRequiredView(source, R.id.tv_type_express, "field 'tvTypeExpress' and method 'onTypeExpressClick'");
        // castView throws if the found view is not a TextView.
        target.tvTypeExpress = Utils.castView(view, R.id.tv_type_express, "field 'tvTypeExpress'", TextView.class);
        tvTypeExpressView = view;
        // The debouncing listener drops a rapid repeat tap, which keeps one quick double tap from
        // reporting twice; the tapped view is passed on to the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTypeExpressClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_self, "field 'tvTypeSelf' and method 'onTypeSelfClick'");
        target.tvTypeSelf = Utils.castView(view, R.id.tv_type_self, "field 'tvTypeSelf'", TextView.class);
        tvTypeSelfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTypeSelfClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewCloseClick'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        tvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewCloseClick(p0);
            }
        });
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawWineTypeChooseDialog target = this.target;
        // Guards against a second unbind(); target is nulled right after so the guard works next
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBgView = null;
        target.tvTypeExpress = null;
        target.tvTypeSelf = null;
        target.tvClose = null;
        target.llContent = null;

        // The anonymous listeners capture the dialog, so detaching them breaks the views' link
        // back to it.
        tvTypeExpressView.setOnClickListener(null);
        tvTypeExpressView = null;
        tvTypeSelfView.setOnClickListener(null);
        tvTypeSelfView = null;
        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
    }
}
