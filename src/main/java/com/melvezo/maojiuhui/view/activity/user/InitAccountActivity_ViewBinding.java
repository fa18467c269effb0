/*
 * Looks up InitAccountActivity's message text and info layout in the given root view, stores them
 * in its fields, and clears them on unbind. A missing or wrongly typed view throws with the field
 * name.
 */
package com.melvezo.maojiuhui.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class InitAccountActivity_ViewBinding implements Unbinder {

    private InitAccountActivity target;

    @UiThread
    public InitAccountActivity_ViewBinding(InitAccountActivity target) {
        // The decor view is the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InitAccountActivity_ViewBinding(InitAccountActivity target, View source) {
        this.target = target;

        target.tvInitMessage = Utils.findRequiredViewAsType(source, R.id.tv_init_message, "field 'tvInitMessage'", TextView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InitAccountActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInitMessage = null;
        target.llInfo = null;
    }
}
