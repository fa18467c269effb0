/*
 * Connects the exchange screen's focus layout, title bar, code input and confirm button to the
 * activity's fields. The button gets a debounced listener that calls onConfirm. The one-argument
 * constructor uses the window's decor view as the lookup root. unbind() nulls the fields, detaches
 * the listener and refuses a second call.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.InputTableRow;

/**
 * <p>兑换酒品
 */

public class ExchangeWineActivity_ViewBinding implements Unbinder {

    /**
     * Null once unbind() has run.
     */
    private ExchangeWineActivity target;
    /**
     * Kept so unbind() can remove the click listener after the activity's field is nulled.
     */
    private View btnConfirmView;


    @UiThread
    public ExchangeWineActivity_ViewBinding(ExchangeWineActivity target) {
        // The decor view only holds these ids after the activity's layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeWineActivity_ViewBinding(ExchangeWineActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the quoted field when the id is missing or the view
        // has another type.
        target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
        target.barExchangeWine = Utils.findRequiredViewAsType(source, R.id.bar_exchange_wine, "field 'barExchangeWine'", DefaultTitleBar.class);
        target.inputExchangePwd = Utils.findRequiredViewAsType(source, R.id.input_exchange_pwd, "field 'inputExchangePwd'", InputTableRow.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        // A rapid second tap is dropped, which helps keep one double tap from sending the exchange
        // request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeWineActivity target = this.target;
        // A second unbind() throws here; target is nulled right after so the guard holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayoutFocus = null;
        target.barExchangeWine = null;
        target.inputExchangePwd = null;
        target.btnConfirm = null;

        // The listener captures the activity, so detaching it releases the button's link back to
        // it.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;

    }
}
