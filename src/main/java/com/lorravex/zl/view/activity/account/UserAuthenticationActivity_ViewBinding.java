/*
 * Binds UserAuthenticationActivity's annotated fields to views found by id and wires its confirm
 * button to onConfirmClick. The constructor fills every field from the source view and fails if
 * any id is missing or of the wrong type. It also keeps the button so unbind can detach the
 * button's listener. unbind reverses this once: it clears the target, nulls every field and
 * removes the click listener, and a second call throws.
 */
package com.lorravex.zl.view.activity.account;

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
import com.lorravex.zl.view.tabrow.ClearScanBankEditText;
import com.lorravex.zl.view.tabrow.ClearScanEditText;

public class UserAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private UserAuthenticationActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the confirm button.
   */
  private View viewAuthenticationConfirm;

  @UiThread
  public UserAuthenticationActivity_ViewBinding(UserAuthenticationActivity target) {
    // Without an explicit source, views are looked up from the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthenticationActivity_ViewBinding(final UserAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class; the string names the field in that error.
    target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
    target.barAuthentication = Utils.findRequiredViewAsType(source, R.id.bar_authentication, "field 'barAuthentication'", DefaultTitleBar.class);
    target.ssvAuthentication = Utils.findRequiredViewAsType(source, R.id.ssv_authentication, "field 'ssvAuthentication'", SendSMSView.class);
    // The button is found once as a plain View so the same instance is both cast into the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_authentication_confirm, "field 'btnAuthenticationConfirm' and method 'onConfirmClick'");
    target.btnAuthenticationConfirm = Utils.castView(view, R.id.btn_authentication_confirm, "field 'btnAuthenticationConfirm'", Button.class);
    viewAuthenticationConfirm = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so quick double taps reach
    // onConfirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClick(clickedView);
      }
    });
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", ClearScanEditText.class);
    target.bankSelector = Utils.findRequiredViewAsType(source, R.id.bank_selector, "field 'bankSelector'", BankAccountSelector.class);
    target.tvBankTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_title, "field 'tvBankTitle'", TextView.class);
    target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bankAccount, "field 'etBankAccount'", ClearScanBankEditText.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.tvBankAddBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bank_add_bottom_tip, "field 'tvBankAddBottomTip'", TextView.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'etBankPhone'", ClearEditText.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAuthenticationActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutFocus = null;
    target.barAuthentication = null;
    target.ssvAuthentication = null;
    target.btnAuthenticationConfirm = null;
    target.etIdCard = null;
    target.bankSelector = null;
    target.tvBankTitle = null;
    target.etBankAccount = null;
    target.llAccount = null;
    target.tvBankAddBottomTip = null;
    target.etBankPhone = null;
    target.tvEdit = null;
    target.llBank = null;

    // The listener captures the target, so removing it drops that reference from the button.
    viewAuthenticationConfirm.setOnClickListener(null);
    viewAuthenticationConfirm = null;
  }
}
