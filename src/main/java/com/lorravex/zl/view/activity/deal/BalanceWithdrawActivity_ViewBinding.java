/*
 * Connects the withdrawal layout to BalanceWithdrawActivity's fields and routes taps to its two
 * click handlers: the "withdraw all" text goes to OnAllWithdrawClick and the submit button to
 * OnWithdrawSubmit. The two-argument constructor looks up each required view under the given root
 * and fails on a missing id or a wrong type. It also keeps the two clickable views so their
 * listeners can be detached later. unbind nulls every bound field, removes both listeners and
 * clears target. A second call throws.
 */
package com.lorravex.zl.view.activity.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.selector.BankAccountSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;

public class BalanceWithdrawActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: non-null from construction until the first unbind.
     */
    private BalanceWithdrawActivity target;

    /**
     * Kept because unbind nulls target.tvAllWithdraw before it detaches this listener.
     */
    private View withdrawAllView;
    /**
     * Held for the same reason as withdrawAllView, for the submit button.
     */
    private View submitView;

    @UiThread
    public BalanceWithdrawActivity_ViewBinding(BalanceWithdrawActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceWithdrawActivity_ViewBinding(final BalanceWithdrawActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted description if its id is missing under source or the
        // view is not of the expected class, so a layout change that drops one of these ids fails
        // here.
        target.barWithdraw = Utils.findRequiredViewAsType(source, R.id.bar_withdraw, "field 'barWithdraw'", DefaultTitleBar.class);
        target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
        target.tvWithdrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_title, "field 'tvWithdrawTitle'", TextView.class);
        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
        target.etWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'etWithdrawAmount'", ClearEditText.class);
        // The description names both the field and the handler method, so a missing id reports
        // which binding broke.
        view = Utils.findRequiredView(source, R.id.tv_allWithdraw, "field 'tvAllWithdraw' and method 'OnAllWithdrawClick'");
        target.tvAllWithdraw = Utils.castView(view, R.id.tv_allWithdraw, "field 'tvAllWithdraw'", TextView.class);
        withdrawAllView = view;
        // The debouncing listener ignores a repeat tap that arrives before the first has been
        // handled, so the amount is not rewritten twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnAllWithdrawClick(p0);
            }
        });
        target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tv_withdrawTip, "field 'tvWithdrawTip'", TextView.class);
        target.sendSms = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'sendSms'", SendSMSView.class);
        view = Utils.findRequiredView(source, R.id.btn_withdraw_submit, "field 'btnWithdrawSubmit' and method 'OnWithdrawSubmit'");
        target.btnWithdrawSubmit = Utils.castView(view, R.id.btn_withdraw_submit, "field 'btnWithdrawSubmit'", Button.class);
        submitView = view;
        // Debounced like the other handler, which also keeps a double tap from opening two
        // password dialogs in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnWithdrawSubmit(p0);
            }
        });
        target.llBalanceWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_balance_withdraw, "field 'llBalanceWithdraw'", LinearLayout.class);
        target.bankSelector = Utils.findRequiredViewAsType(source, R.id.bank_selector, "field 'bankSelector'", BankAccountSelector.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceWithdrawActivity target = this.target;
        // Calling unbind a second time is treated as a usage error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views; any later handler that
        // touches them would hit null.
        target.barWithdraw = null;
        target.linearLayoutFocus = null;
        target.tvWithdrawTitle = null;
        target.tvSymbol = null;
        target.etWithdrawAmount = null;
        target.tvAllWithdraw = null;
        target.tvWithdrawTip = null;
        target.sendSms = null;
        target.btnWithdrawSubmit = null;
        target.llBalanceWithdraw = null;
        target.bankSelector = null;

        // Listeners are removed so the views no longer refer back to the activity through the
        // anonymous classes.
        withdrawAllView.setOnClickListener(null);
        withdrawAllView = null;
        submitView.setOnClickListener(null);
        submitView = null;

    }
}
