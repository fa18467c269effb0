/*
 * Connects the offline-recharge confirmation layout to the activity's fields and routes taps on
 * the confirm button to onClickSend. The two-argument constructor looks up every required view
 * under the given root and stores it in the matching field. For btn_sure it also keeps the view
 * and attaches a debouncing listener. unbind clears those fields, detaches the listener and marks
 * the binding as finished. A second call to unbind throws.
 */
package com.lorravex.zl.view.activity.deal;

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
import com.lorravex.zl.view.tabrow.TableRow;

public class BalanceRechargeOfflineSureActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind also uses it as the flag that tells whether
     * the binding was already cleared.
     */
    private BalanceRechargeOfflineSureActivity target;

    /**
     * Kept separately because unbind nulls target.btnSure before it detaches the listener, and
     * still needs a reference to the button.
     */
    private View sureButtonView;

    @UiThread
    public BalanceRechargeOfflineSureActivity_ViewBinding(BalanceRechargeOfflineSureActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set; otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceRechargeOfflineSureActivity_ViewBinding(final BalanceRechargeOfflineSureActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws, quoting the description string, if the id is
        // missing under source or the view is not of the given class.
        target.barRechargeOfflineSure = Utils.findRequiredViewAsType(source, R.id.bar_recharge_offline_sure, "field 'barRechargeOfflineSure'", DefaultTitleBar.class);
        target.tabOutName = Utils.findRequiredViewAsType(source, R.id.tab_out_name, "field 'tabOutName'", TableRow.class);
        target.tabOutBank = Utils.findRequiredViewAsType(source, R.id.tab_out_bank, "field 'tabOutBank'", TableRow.class);
        target.tabOutCard = Utils.findRequiredViewAsType(source, R.id.tab_out_card, "field 'tabOutCard'", TableRow.class);
        target.tabOutMoney = Utils.findRequiredViewAsType(source, R.id.tab_out_money, "field 'tabOutMoney'", TableRow.class);
        target.tabInName = Utils.findRequiredViewAsType(source, R.id.tab_in_name, "field 'tabInName'", TableRow.class);
        target.tabInBank = Utils.findRequiredViewAsType(source, R.id.tab_in_bank, "field 'tabInBank'", TableRow.class);
        target.tabInCard = Utils.findRequiredViewAsType(source, R.id.tab_in_card, "field 'tabInCard'", TableRow.class);
        target.tvInCode = Utils.findRequiredViewAsType(source, R.id.tv_in_code, "field 'tvInCode'", TextView.class);
        // The button is looked up once as a plain View, so it can serve both as the field value
        // (after castView) and as the click target.
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClickSend'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        sureButtonView = view;
        // ButterKnife's DebouncingOnClickListener ignores a second tap that arrives before the
        // first one has been handled. This keeps onClickSend from firing twice in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSend(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceRechargeOfflineSureActivity target = this.target;
        // Unbinding twice is a usage error and fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views, so any later access to
        // them fails with a NullPointerException.
        target.barRechargeOfflineSure = null;
        target.tabOutName = null;
        target.tabOutBank = null;
        target.tabOutCard = null;
        target.tabOutMoney = null;
        target.tabInName = null;
        target.tabInBank = null;
        target.tabInCard = null;
        target.tvInCode = null;
        target.btnSure = null;

        // Removing the listener breaks the reference from the button back to the activity through
        // the anonymous class.
        sureButtonView.setOnClickListener(null);
        sureButtonView = null;

    }
}
