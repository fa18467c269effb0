/*
 * Wires BalanceDetailActivity's five view fields to their layout views and attaches click
 * listeners to the recharge and withdraw buttons. Those two buttons are also kept in private
 * fields so unbind can detach the listeners. The one-argument constructor searches the activity's
 * window decor view, so it must run after the layout is set. unbind nulls every field and clears
 * both listeners, and a second call throws IllegalStateException.
 */
package com.lorravex.zl.view.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class BalanceDetailActivity_ViewBinding implements Unbinder {
  private BalanceDetailActivity target;

  @UiThread
  public BalanceDetailActivity_ViewBinding(BalanceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceDetailActivity_ViewBinding(final BalanceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.barBalance = Utils.findRequiredViewAsType(source, R.id.bar_balance, "field 'barBalance'", DefaultTitleBar.class);
    target.tvBalanceAccountTip = Utils.findRequiredViewAsType(source, R.id.tv_balance_account_tip, "field 'tvBalanceAccountTip'", TextView.class);
    target.tvBalanceAccount = Utils.findRequiredViewAsType(source, R.id.tv_balance_account, "field 'tvBalanceAccount'", TextView.class);
    // Clickable views are found as plain Views and then cast, so the untyped View can be kept for
    // removing the listener later. A missing id or a wrong view type throws here.
    view = Utils.findRequiredView(source, R.id.btn_go_recharge, "field 'btnGoRecharge' and method 'onRechargeClick'");
    target.btnGoRecharge = Utils.castView(view, R.id.btn_go_recharge, "field 'btnGoRecharge'", Button.class);
    btnGoRechargeView = view;
    // The listener is given both this binding and the activity.
    view.setOnClickListener(new BalanceRechargeClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_go_draw_balance, "field 'btnGoDrawBalance' and method 'onDrawBalanceClick'");
    target.btnGoDrawBalance = Utils.castView(view, R.id.btn_go_draw_balance, "field 'btnGoDrawBalance'", Button.class);
    btnGoDrawBalanceView = view;
    view.setOnClickListener(new BalanceDrawClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barBalance = null;
    target.tvBalanceAccountTip = null;
    target.tvBalanceAccount = null;
    target.btnGoRecharge = null;
    target.btnGoDrawBalance = null;

    // Clearing the listeners drops the buttons' references to listeners that hold the activity.
    // This runs after the fields are nulled but still uses the private copies.
    btnGoRechargeView.setOnClickListener(null);
    btnGoRechargeView = null;
    btnGoDrawBalanceView.setOnClickListener(null);
    btnGoDrawBalanceView = null;
  }

  private View btnGoRechargeView;
  private View btnGoDrawBalanceView;
}
