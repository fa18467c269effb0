/*
 * Binds and clears the single title bar field of ChooseQualificationActivity. unbind may be called
 * only once.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class ChooseQualificationActivity_ViewBinding implements Unbinder {
    private ChooseQualificationActivity target;

    @UiThread
    public ChooseQualificationActivity_ViewBinding(ChooseQualificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseQualificationActivity_ViewBinding(ChooseQualificationActivity target, View source) {
        this.target = target;

        // Fails at bind time if the layout lacks defaultTitleBar or it is not a DefaultTitleBar,
        // rather than later when the title is set.
        target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseQualificationActivity target = this.target;
        // The first unbind nulls this.target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
    }
}
