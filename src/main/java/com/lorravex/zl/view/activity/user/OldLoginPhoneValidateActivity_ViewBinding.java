/*
 * Binds the views of OldLoginPhoneValidateActivity. It wires the title bar, phone field, SMS view
 * and confirm button, and the button's click goes to OldPhoneClickListener. It shares its layout
 * with the new-number screen but binds neither tip nor title text view.
 */
package com.lorravex.zl.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;

public class OldLoginPhoneValidateActivity_ViewBinding implements Unbinder {
  private OldLoginPhoneValidateActivity target;

  private View validateButtonView;

  @UiThread
  public OldLoginPhoneValidateActivity_ViewBinding(OldLoginPhoneValidateActivity target) {
    // The decor view is the lookup root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldLoginPhoneValidateActivity_ViewBinding(final OldLoginPhoneValidateActivity target,
      View source) {
    this.target = target;

    View view;
    target.barValidatePhone = Utils.findRequiredViewAsType(source, R.id.bar_validate_phone, "field 'barValidatePhone'", DefaultTitleBar.class);
    target.etMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'etMobilePhone'", ClearEditText.class);
    target.viewSendSms = Utils.findRequiredViewAsType(source, R.id.view_send_sms, "field 'viewSendSms'", SendSMSView.class);
    // The single lookup serves both the cast field and validateButtonView, so unbind() detaches
    // the listener from that same button.
    view = Utils.findRequiredView(source, R.id.btn_validate_phone, "field 'btnValidatePhone' and method 'OnValidatePhone'");
    target.btnValidatePhone = Utils.castView(view, R.id.btn_validate_phone, "field 'btnValidatePhone'", Button.class);
    validateButtonView = view;
    view.setOnClickListener(new OldPhoneClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    final OldLoginPhoneValidateActivity target = this.target;
    // A second unbind() throws because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barValidatePhone = null;
    target.etMobilePhone = null;
    target.viewSendSms = null;
    target.btnValidatePhone = null;

    // Detaching the listener drops the button's reference to the binding and the activity.
    validateButtonView.setOnClickListener(null);
    validateButtonView = null;
  }
}
