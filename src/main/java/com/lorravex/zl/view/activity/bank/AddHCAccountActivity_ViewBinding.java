/*
 * Fills AddHCAccountActivity's view fields from a source view through ButterKnife's Utils and
 * attaches the commit button's click listener. Each findRequired call throws when the id is
 * missing or the view has the wrong type. unbind undoes this once: it nulls every bound field,
 * detaches the listener, and throws if called a second time.
 */
package com.lorravex.zl.view.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.selector.BankSelector;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;

public class AddHCAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private AddHCAccountActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View commitView;

  @UiThread
  public AddHCAccountActivity_ViewBinding(AddHCAccountActivity target) {
    // The single-argument form binds against the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHCAccountActivity_ViewBinding(final AddHCAccountActivity target, View source) {
    this.target = target;

    View view;
    target.barAddHcBank = Utils.findRequiredViewAsType(source, R.id.bar_add_hc_bank, "field 'barAddHcBank'", DefaultTitleBar.class);
    target.bsUserAddHcAccount = Utils.findRequiredViewAsType(source, R.id.bs_user_add_hc_account, "field 'bsUserAddHcAccount'", BankSelector.class);
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bankAccount, "field 'etBankAccount'", ClearScanBankEditText.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    // The description names both the field and the method, so a missing view error points at both.
    view = Utils.findRequiredView(source, R.id.btn_add_hc_bank_commit, "field 'btnAddHcBankCommit' and method 'OnAddBankCommitClick'");
    target.btnAddHcBankCommit = Utils.castView(view, R.id.btn_add_hc_bank_commit, "field 'btnAddHcBankCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new AddHCCommitClickListener(this, target));
    target.tvBankAddBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bank_add_bottom_tip, "field 'tvBankAddBottomTip'", TextView.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'etBankPhone'", ClearEditText.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.viewAddBankSendSms = Utils.findRequiredViewAsType(source, R.id.view_add_bank_send_sms, "field 'viewAddBankSendSms'", SendSMSView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHCAccountActivity target = this.target;
    // A second unbind call fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barAddHcBank = null;
    target.bsUserAddHcAccount = null;
    target.etBankAccount = null;
    target.llAccount = null;
    target.btnAddHcBankCommit = null;
    target.tvBankAddBottomTip = null;
    target.etBankPhone = null;
    target.tvEdit = null;
    target.llBank = null;
    target.viewAddBankSendSms = null;

    // Clearing the listener stops the button from keeping a reference to this binding and its
    // target.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
