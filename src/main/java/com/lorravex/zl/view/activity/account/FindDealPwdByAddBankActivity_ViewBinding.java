/*
 * Binds the add-bank password-recovery screen's views into the activity's fields, wires two click
 * handlers, and undoes both in unbind(). The constructor finds each view by id under the source
 * root. The commit button and the bank-date text also get debounced listeners that call back into
 * the activity. Those two views are kept in their own fields so unbind() can detach their
 * listeners after the activity's fields are nulled. A binding must be built after the layout is
 * set, and unbind() may run only once.
 */
package com.lorravex.zl.view.activity.account;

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
import com.lorravex.zl.view.tabrow.ClearScanEditText;

public class FindDealPwdByAddBankActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind(). Once it is null, the binding counts as cleared.
   */
  private FindDealPwdByAddBankActivity target;

  /**
   * This is the same view as target.btnAddBankCommit. It is kept here so unbind() can still reach
   * it after the activity field is set to null.
   */
  private View commitView;
  private View bankDateView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups throw.
   */
  @UiThread
  public FindDealPwdByAddBankActivity_ViewBinding(FindDealPwdByAddBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDealPwdByAddBankActivity_ViewBinding(final FindDealPwdByAddBankActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given class. The quoted text only names the field in that error.
    target.barAddBank = Utils.findRequiredViewAsType(source, R.id.bar_add_bank, "field 'barAddBank'", DefaultTitleBar.class);
    target.tvAddBankRedeemPrompt = Utils.findRequiredViewAsType(source, R.id.tv_add_bank_redeem_prompt, "field 'tvAddBankRedeemPrompt'", TextView.class);
    target.tvBankTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_title, "field 'tvBankTitle'", TextView.class);
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bankAccount, "field 'etBankAccount'", ClearScanBankEditText.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.bankSelector = Utils.findRequiredViewAsType(source, R.id.bank_selector, "field 'bankSelector'", BankSelector.class);
    target.viewAddBankSendSms = Utils.findRequiredViewAsType(source, R.id.view_add_bank_send_sms, "field 'viewAddBankSendSms'", SendSMSView.class);
    target.tvBankAddBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bank_add_bottom_tip, "field 'tvBankAddBottomTip'", TextView.class);
    View view;
    // The view is fetched as a plain View and then cast, because the same object fills the typed
    // field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_add_bank_commit, "field 'btnAddBankCommit' and method 'OnAddBankCommitClick'");
    target.btnAddBankCommit = Utils.castView(view, R.id.btn_add_bank_commit, "field 'btnAddBankCommit'", Button.class);
    commitView = view;
    // The debouncing listener drops clicks that arrive before the current one has been handled, so
    // a quick double tap doesn't commit twice.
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
    view = Utils.findRequiredView(source, R.id.tv_bank_date, "field 'tvBankDate' and method 'onBankDateClick'");
    target.tvBankDate = Utils.castView(view, R.id.tv_bank_date, "field 'tvBankDate'", TextView.class);
    bankDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankDateClick(p0);
      }
    });
    target.llBankDate = Utils.findRequiredViewAsType(source, R.id.ll_bank_date, "field 'llBankDate'", LinearLayout.class);
    target.etCvn2 = Utils.findRequiredViewAsType(source, R.id.et_cvn2, "field 'etCvn2'", ClearEditText.class);
    target.llCvn2 = Utils.findRequiredViewAsType(source, R.id.ll_cvn2, "field 'llCvn2'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearScanEditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", ClearScanEditText.class);
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_idCard, "field 'llIdCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDealPwdByAddBankActivity target = this.target;
    // A second unbind() throws here. Nulling this.target right after is what makes every later
    // call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even while the activity object is still
    // referenced.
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
    target.etName = null;
    target.llName = null;
    target.etIdCard = null;
    target.llIdCard = null;

    // The anonymous listeners capture the activity, so detaching them removes the views' remaining
    // link back to it.
    commitView.setOnClickListener(null);
    commitView = null;
    bankDateView.setOnClickListener(null);
    bankDateView = null;
  }
}
