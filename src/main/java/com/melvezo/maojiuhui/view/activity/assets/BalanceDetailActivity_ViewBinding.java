/*
 * Binds BalanceDetailActivity's seven view fields and wires four click listeners, one each for the
 * two buttons and the two warehouse-charge text views. Every clickable view is also kept in a
 * private field, so that unbind can detach its listener after the activity's fields are cleared.
 * The one-argument constructor looks views up in the window's decor view. unbind nulls the target
 * and every field, clears the listeners, and throws if called a second time.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

/**
 * Class: BalanceDetailActivity_ViewBinding
 */

public class BalanceDetailActivity_ViewBinding implements Unbinder {
    private BalanceDetailActivity target;

    private View rechargeClickView;
    private View drawClickView;
    private View cangbaoPriceClickView;
    private View cangbaoRecordClickView;

    @UiThread
    public BalanceDetailActivity_ViewBinding(BalanceDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set; otherwise the lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceDetailActivity_ViewBinding(final BalanceDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong type. The quoted text
        // only serves to name the field and method in that error.
        target.barBalance = Utils.findRequiredViewAsType(source, R.id.bar_balance, "field 'barBalance'", DefaultTitleBar.class);
        target.tvBalanceAccountTip = Utils.findRequiredViewAsType(source, R.id.tv_balance_account_tip, "field 'tvBalanceAccountTip'", TextView.class);
        target.tvBalanceAccount = Utils.findRequiredViewAsType(source, R.id.tv_balance_account, "field 'tvBalanceAccount'", TextView.class);
        // The same View is cast into the activity field and also kept locally, because unbind
        // clears the field before it removes the listener.
        View view = Utils.findRequiredView(source, R.id.btn_go_recharge, "field 'btnGoRecharge' and method 'onBtnClick'");
        target.btnGoRecharge = Utils.castView(view, R.id.btn_go_recharge, "field 'btnGoRecharge'", Button.class);
        rechargeClickView = view;
        view.setOnClickListener(new RechargeClickListener(this,target));

        view = Utils.findRequiredView(source, R.id.btn_go_draw_balance, "field 'btnGoDrawBalance' and method 'onBtnClick'");
        target.btnGoDrawBalance = Utils.castView(view, R.id.btn_go_draw_balance, "field 'btnGoDrawBalance'", Button.class);
        drawClickView = view;
        view.setOnClickListener(new DrawBalanceClickListener(this,target));

        view = Utils.findRequiredView(source, R.id.tv_cangbao_price, "field 'tvCangbaoPrice' and method 'onCangbaoClick'");
        target.tvCangbaoPrice = Utils.castView(view, R.id.tv_cangbao_price, "field 'tvCangbaoPrice'", TextView.class);
        cangbaoPriceClickView = view;
        view.setOnClickListener(new CangbaoPriceClickListener(this,target));

        view = Utils.findRequiredView(source, R.id.tv_cangbao_record, "field 'tvCangbaoRecord' and method 'onCangBaoRecordClick'");
        target.tvCangbaoRecord = Utils.castView(view, R.id.tv_cangbao_record, "field 'tvCangbaoRecord'", TextView.class);
        cangbaoRecordClickView = view;
        view.setOnClickListener(new CangbaoRecordClickListener(this,target));
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceDetailActivity target = this.target;
        // Nulling target first makes a second unbind fail fast here instead of on the
        // already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barBalance = null;
        target.tvBalanceAccountTip = null;
        target.tvBalanceAccount = null;
        target.btnGoRecharge = null;
        target.btnGoDrawBalance = null;
        target.tvCangbaoPrice = null;
        target.tvCangbaoRecord = null;
        // Removing the listeners drops the listener objects that hold the activity, so the views
        // no longer point back to it.
        rechargeClickView.setOnClickListener(null);
        rechargeClickView = null;
        drawClickView.setOnClickListener(null);
        drawClickView = null;
        cangbaoPriceClickView.setOnClickListener(null);
        cangbaoPriceClickView = null;
        cangbaoRecordClickView.setOnClickListener(null);
        cangbaoRecordClickView = null;
    }


}
