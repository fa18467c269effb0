/*
 * Fills each view field of AddBankCardActivity from a root view by id, and attaches debounced
 * click handlers for the commit button and the date text. The single-argument constructor uses the
 * window's decor view as the root. unbind reverses all of it once: it nulls the fields and
 * detaches the two listeners, and a second call throws.
 */
package com.lorravex.zl.view.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.selector.BankSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * Kept only so unbind can detach the click listeners it set.
   */
  private View commitView;
  private View dateView;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Uses the activity window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or has the wrong type, so the layout must
    // contain each of these ids.
    target.barAddBank = Utils.findRequiredViewAsType(source, R.id.bar_add_bank, "field 'barAddBank'", DefaultTitleBar.class);
    target.tvAddBankRedeemPrompt = Utils.findRequiredViewAsType(source, R.id.tv_add_bank_redeem_prompt, "field 'tvAddBankRedeemPrompt'", TextView.class);
    target.tvBankTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_title, "field 'tvBankTitle'", TextView.class);
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bankAccount, "field 'etBankAccount'", ClearScanBankEditText.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.bankSelector = Utils.findRequiredViewAsType(source, R.id.bank_selector, "field 'bankSelector'", BankSelector.class);
    target.viewAddBankSendSms = Utils.findRequiredViewAsType(source, R.id.view_add_bank_send_sms, "field 'viewAddBankSendSms'", SendSMSView.class);
    target.tvBankAddBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bank_add_bottom_tip, "field 'tvBankAddBottomTip'", TextView.class);
    // The commit button is looked up once, cast to Button, and given a DebouncingOnClickListener,
    // which drops rapid repeat clicks before calling OnAddBankCommitClick.
    view = Utils.findRequiredView(source, R.id.btn_add_bank_commit, "field 'btnAddBankCommit' and method 'OnAddBankCommitClick'");
    target.btnAddBankCommit = Utils.castView(view, R.id.btn_add_bank_commit, "field 'btnAddBankCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAddBankCommitClick(p0);
      }
    });
    target.svUserBindBankCard = Utils.findRequiredViewAsType(source, R.id.sv_user_bind_bank_card, "field 'svUserBindBankCard'", ScrollView.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'etBankPhone'", ClearEditText.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    // Same pattern for the expiry date text, routed to onBankDateClick.
    view = Utils.findRequiredView(source, R.id.tv_bank_date, "field 'tvBankDate' and method 'onBankDateClick'");
    target.tvBankDate = Utils.castView(view, R.id.tv_bank_date, "field 'tvBankDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankDateClick(p0);
      }
    });
    target.llBankDate = Utils.findRequiredViewAsType(source, R.id.ll_bank_date, "field 'llBankDate'", LinearLayout.class);
    target.etCvn2 = Utils.findRequiredViewAsType(source, R.id.et_cvn2, "field 'etCvn2'", ClearEditText.class);
    target.llCvn2 = Utils.findRequiredViewAsType(source, R.id.ll_cvn2, "field 'llCvn2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Clearing target first makes unbind one-shot; any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barAddBank = null;
    target.tvAddBankRedeemPrompt = null;
    target.tvBankTitle = null;
    target.etBankAccount = null;
    target.llAccount = null;
    target.bankSelector = null;
    target.viewAddBankSendSms = null;
    target.tvBankAddBottomTip = null;
    target.btnAddBankCommit = null;
    target.svUserBindBankCard = null;
    target.etBankPhone = null;
    target.tvEdit = null;
    target.llBank = null;
    target.tvBankDate = null;
    target.llBankDate = null;
    target.etCvn2 = null;
    target.llCvn2 = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    commitView.setOnClickListener(null);
    commitView = null;
    dateView.setOnClickListener(null);
    dateView = null;
  }
}
