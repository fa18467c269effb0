/*
 * Connects SignUnionPayActivity's annotated fields (title bar, focus layout, four text views, SMS
 * view and submit button) to views in its layout and hooks the submit button to a click listener.
 * unbind nulls them all and detaches the listener, and calling it twice is an error. The
 * one-argument constructor uses the window's decor view as the search root.
 */
package com.lorravex.zl.view.activity.payment;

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

public class SignUnionPayActivity_ViewBinding implements Unbinder {
  private SignUnionPayActivity target;

  private View btnSubmitView;

  @UiThread
  public SignUnionPayActivity_ViewBinding(SignUnionPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUnionPayActivity_ViewBinding(final SignUnionPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing or has a
    // different view type.
    target.barSign = Utils.findRequiredViewAsType(source, R.id.bar_sign, "field 'barSign'", DefaultTitleBar.class);
    target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.sendSms = Utils.findRequiredViewAsType(source, R.id.send_sms, "field 'sendSms'", SendSMSView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // The raw button view is kept separately because unbind nulls the typed field but still needs
    // the view to clear its listener.
    btnSubmitView = view;
    view.setOnClickListener(new SignUnionPaySubmitClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUnionPayActivity target = this.target;
    // target is cleared on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barSign = null;
    target.linearLayoutFocus = null;
    target.tvName = null;
    target.tvIdCard = null;
    target.tvBankCard = null;
    target.tvBank = null;
    target.sendSms = null;
    target.btnSubmit = null;

    // Removing the listener drops its reference to this binding and the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
