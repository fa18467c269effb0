/*
 * Assigns the bottom dialog's six view fields from its layout and wires the close icon to
 * onViewCloseClick through a debouncing listener. unbind nulls all six fields and detaches that
 * listener, and it may run only once.
 */
package com.lorravex.zl.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class CommonBottomDialog_ViewBinding implements Unbinder {
    private CommonBottomDialog target;

    private View closeView;

    @UiThread
    public CommonBottomDialog_ViewBinding(final CommonBottomDialog target, View source) {
        this.target = target;

        View view;
        target.rlChooseView = Utils.findRequiredViewAsType(source, R.id.rl_choose_view, "field 'rlChooseView'", RelativeLayout.class);
        target.llChildren = Utils.findRequiredViewAsType(source, R.id.ll_children, "field 'llChildren'", LinearLayout.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
        // The close icon is looked up once and serves both as the field and as the click source
        // kept in closeView.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewCloseClick'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewCloseClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The divider is stored as a plain View, so no cast is needed.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonBottomDialog target = this.target;
        // target is cleared on the first call, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlChooseView = null;
        target.llChildren = null;
        target.llView = null;
        target.imgClose = null;
        target.tvTitle = null;
        target.viewLine = null;

        // closeView is held separately because the target's imgClose is already null by this
        // point.
        closeView.setOnClickListener(null);
        closeView = null;

    }
}
