/*
 * Binds BalanceRecordDetailActivity's six view fields from its layout. There are no click
 * listeners here, so unbind only has to null the target and those fields. Calling unbind a second
 * time throws IllegalStateException.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

/**
 * Class: BalanceRecordDetailActivity_ViewBinding
 */

public class BalanceRecordDetailActivity_ViewBinding implements Unbinder {
    private BalanceRecordDetailActivity target;

    @UiThread
    public BalanceRecordDetailActivity_ViewBinding(BalanceRecordDetailActivity target) {
        // The search root defaults to the window's decor view, so the activity's layout must be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceRecordDetailActivity_ViewBinding(BalanceRecordDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class. The
        // quoted name appears only in that error.
        target.barTransferAccountDetail = Utils.findRequiredViewAsType(source, R.id.bar_transferaccount_detail, "field 'barTransferAccountDetail'", DefaultTitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.trMoney = Utils.findRequiredViewAsType(source, R.id.tr_money, "field 'trMoney'", TableRow.class);
        target.trTime = Utils.findRequiredViewAsType(source, R.id.tr_time, "field 'trTime'", TableRow.class);
        target.trResult = Utils.findRequiredViewAsType(source, R.id.tr_result, "field 'trResult'", TableRow.class);
        target.tvResultDes = Utils.findRequiredViewAsType(source, R.id.tv_result_des, "field 'tvResultDes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceRecordDetailActivity target = this.target;
        // A cleared target means unbind already ran, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barTransferAccountDetail = null;
        target.tvName = null;
        target.trMoney = null;
        target.trTime = null;
        target.trResult = null;
        target.tvResultDes = null;
    }
}
