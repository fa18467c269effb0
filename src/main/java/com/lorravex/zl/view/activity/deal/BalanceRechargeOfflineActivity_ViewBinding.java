/*
 * Binds BalanceRechargeOfflineActivity's eleven view fields to views looked up by id under a root
 * view, each required to exist with the expected type, and attaches the commit button's click
 * listener. The one-argument constructor binds against the activity window's decor view. unbind
 * clears the target reference first, then nulls every field and removes the click listener;
 * calling it twice throws IllegalStateException.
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
import com.lorravex.zl.view.selector.BankSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;

public class BalanceRechargeOfflineActivity_ViewBinding implements Unbinder {
  private BalanceRechargeOfflineActivity target;

  /**
   * Kept only so unbind can remove the click listener after target.btnCommit has been nulled.
   */
  private View submitView;

  @UiThread
  public BalanceRechargeOfflineActivity_ViewBinding(BalanceRechargeOfflineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceRechargeOfflineActivity_ViewBinding(final BalanceRechargeOfflineActivity target,
      View source) {
    this.target = target;

    target.barRechargeOffline = Utils.findRequiredViewAsType(source, R.id.bar_recharge_offline, "field 'barRechargeOffline'", DefaultTitleBar.class);
    target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
    target.bankSelector = Utils.findRequiredViewAsType(source, R.id.bank_selector, "field 'bankSelector'", BankSelector.class);
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bankAccount, "field 'etBankAccount'", ClearScanBankEditText.class);
    target.tvRechargeTitle = Utils.findRequiredViewAsType(source, R.id.tv_recharge_title, "field 'tvRechargeTitle'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.etRechargeAmount = Utils.findRequiredViewAsType(source, R.id.et_recharge_amount, "field 'etRechargeAmount'", ClearEditText.class);
    // The commit button is found once and reused: cast into btnCommit, stored as submitView, and
    // given a listener holding both this binding and the activity. The description string names
    // the field and OnClickCommit for error messages.
    View view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'OnClickCommit'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    submitView = view;
    view.setOnClickListener(new OfflineCommitClickListener(this, target));
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRechargeOfflineActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind fail at this check rather than
    // later on nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barRechargeOffline = null;
    target.linearLayoutFocus = null;
    target.bankSelector = null;
    target.etBankAccount = null;
    target.tvRechargeTitle = null;
    target.tvSymbol = null;
    target.etRechargeAmount = null;
    target.btnCommit = null;
    target.llAccount = null;
    target.tvBank = null;
    target.llBank = null;

    // Detaching works after the fields are nulled because submitView is a separate reference to
    // the button.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
