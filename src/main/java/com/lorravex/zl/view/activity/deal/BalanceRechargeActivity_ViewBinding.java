/*
 * Connects BalanceRechargeActivity's annotated fields to views looked up by id under a given root
 * view, and wires the submit button's click to a listener that holds both this binding and the
 * activity. The single-argument constructor uses the window's decor view as root. unbind reverses
 * everything: it clears the target, nulls every bound field and detaches the click listener, and a
 * second call throws IllegalStateException.
 */
package com.lorravex.zl.view.activity.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.selector.BankAccountSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;

public class BalanceRechargeActivity_ViewBinding implements Unbinder {
  private BalanceRechargeActivity target;

  /**
   * Kept separately from target.btnRechargeSubmit so unbind can still remove the click listener
   * after that field is nulled.
   */
  private View submitView;

  @UiThread
  public BalanceRechargeActivity_ViewBinding(BalanceRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceRechargeActivity_ViewBinding(final BalanceRechargeActivity target, View source) {
    this.target = target;

    target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
    target.barBalanceRecharge = Utils.findRequiredViewAsType(source, R.id.bar_balance_recharge, "field 'barBalanceRecharge'", DefaultTitleBar.class);
    target.tvRechargeTitle = Utils.findRequiredViewAsType(source, R.id.tv_recharge_title, "field 'tvRechargeTitle'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.etRechargeAmount = Utils.findRequiredViewAsType(source, R.id.et_recharge_amount, "field 'etRechargeAmount'", ClearEditText.class);
    // The submit button is looked up once as a plain View, then cast into the field, stored in
    // submitView for unbind, and given the click listener; the description string names both the
    // field and onSubmit for error messages.
    View view = Utils.findRequiredView(source, R.id.btn_recharge_submit, "field 'btnRechargeSubmit' and method 'onSubmit'");
    target.btnRechargeSubmit = Utils.castView(view, R.id.btn_recharge_submit, "field 'btnRechargeSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new RechargeSubmitClickListener(this, target));
    target.bankSelector = Utils.findRequiredViewAsType(source, R.id.bank_selector, "field 'bankSelector'", BankAccountSelector.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRechargeActivity target = this.target;
    // this.target is nulled before the fields, so a repeated unbind stops at this check instead of
    // touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutFocus = null;
    target.barBalanceRecharge = null;
    target.tvRechargeTitle = null;
    target.tvSymbol = null;
    target.etRechargeAmount = null;
    target.btnRechargeSubmit = null;
    target.bankSelector = null;
    target.llRecharge = null;

    // Removing the listener drops the button's reference to the listener that holds the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
