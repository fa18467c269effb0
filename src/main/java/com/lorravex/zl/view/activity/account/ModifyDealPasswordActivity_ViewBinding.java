/*
 * Binds the payment-password change screen's focus layout, title bar, confirm button and three
 * password inputs into the activity. Confirm taps reach onConfirmClick() through a debounced
 * listener. unbind() nulls those fields, detaches the listener, and may be called only once.
 */
package com.lorravex.zl.view.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PassWordInput;

public class ModifyDealPasswordActivity_ViewBinding implements Unbinder {
  private ModifyDealPasswordActivity target;

  /**
   * The confirm button, kept so its listener can still be removed after the activity's field is
   * nulled.
   */
  private View commitView;

  @UiThread
  public ModifyDealPasswordActivity_ViewBinding(ModifyDealPasswordActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyDealPasswordActivity_ViewBinding(final ModifyDealPasswordActivity target, View source) {
    this.target = target;

    target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
    target.barModifyDealPassword = Utils.findRequiredViewAsType(source, R.id.bar_modify_deal_password, "field 'barModifyDealPassword'", DefaultTitleBar.class);
    View view;
    // Fetched as a plain View so the same instance can be cast into the field and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_modify_deal_confirm, "field 'btnModifyDealConfirm' and method 'onConfirmClick'");
    target.btnModifyDealConfirm = Utils.castView(view, R.id.btn_modify_deal_confirm, "field 'btnModifyDealConfirm'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    target.inputOld = Utils.findRequiredViewAsType(source, R.id.input_old, "field 'inputOld'", PassWordInput.class);
    target.inputNew = Utils.findRequiredViewAsType(source, R.id.input_new, "field 'inputNew'", PassWordInput.class);
    target.inputNewReset = Utils.findRequiredViewAsType(source, R.id.input_new_reset, "field 'inputNewReset'", PassWordInput.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyDealPasswordActivity target = this.target;
    // Throws on a second call. The check works because this.target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutFocus = null;
    target.barModifyDealPassword = null;
    target.btnModifyDealConfirm = null;
    target.inputOld = null;
    target.inputNew = null;
    target.inputNewReset = null;

    // The listener holds the activity, so removing it stops the button from referring back to it.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
