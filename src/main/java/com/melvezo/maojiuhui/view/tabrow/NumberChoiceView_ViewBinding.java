/*
 * Connects NumberChoiceView's three labels to its fields and routes clicks on the minus and plus
 * labels to onClickBtn, then undoes all of it in unbind. A lookup throws an exception naming the
 * field if a required id is missing from the inflated layout. The two clickable views are kept
 * separately so their listeners can still be removed after the target's fields are cleared.
 */
package com.melvezo.maojiuhui.view.tabrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class NumberChoiceView_ViewBinding implements Unbinder {
    private NumberChoiceView target;

    private View viewTvMinus;
    private View viewTvAdd;

    /**
     * The widget is its own root view, so it serves as both the target and the search source.
     */
    @UiThread
    public NumberChoiceView_ViewBinding(NumberChoiceView target) {
        this(target, target);
    }

    @UiThread
    public NumberChoiceView_ViewBinding(final NumberChoiceView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_minus, "field 'tvMinus' and method 'onClickBtn'");
        target.tvMinus = Utils.castView(view, R.id.tv_minus, "field 'tvMinus'", TextView.class);
        viewTvMinus = view;
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled, so one tap changes the number only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClickBtn'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
    }

    /**
     * Can run only once: target is nulled first, so a second call throws. Clearing the listeners
     * stops the labels from calling back into the widget.
     */
    @Override
    @CallSuper
    public void unbind() {
        NumberChoiceView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMinus = null;
        target.tvNumber = null;
        target.tvAdd = null;

        viewTvMinus.setOnClickListener(null);
        viewTvMinus = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
    }
}
