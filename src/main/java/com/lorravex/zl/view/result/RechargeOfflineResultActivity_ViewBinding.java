/*
 * Binds RechargeOfflineResultActivity's title bar, mobile text and confirm button with ButterKnife
 * helpers, and wires the button to the activity's OnClick method. The button view is kept in this
 * class so unbind can remove its listener. unbind nulls all three fields and may run only once.
 */
package com.lorravex.zl.view.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class RechargeOfflineResultActivity_ViewBinding implements Unbinder {
    private RechargeOfflineResultActivity target;

    private View btnSureView;

    @UiThread
    public RechargeOfflineResultActivity_ViewBinding(RechargeOfflineResultActivity target) {
        // Searches the window's decor view, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeOfflineResultActivity_ViewBinding(final RechargeOfflineResultActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is not of the given type;
        // the quoted text names the field in that error.
        target.barResult = Utils.findRequiredViewAsType(source, R.id.bar_result, "field 'barResult'", DefaultTitleBar.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        // The error text names both the field and the OnClick method bound to this id.
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'OnClick'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        btnSureView = view;
        // DebouncingOnClickListener ignores repeat clicks until it resets, so the balance route
        // starts only once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeOfflineResultActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barResult = null;
        target.tvMobile = null;
        target.btnSure = null;

        // Removing the listener drops the view's reference to the activity.
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
