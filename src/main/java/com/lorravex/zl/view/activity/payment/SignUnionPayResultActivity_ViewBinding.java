/*
 * Connects SignUnionPayResultActivity's title bar, success icon, title and tip views and return
 * button to its layout, and hooks the return button to a click listener. unbind nulls these fields
 * and detaches the listener. Each binding can be unbound only once. The one-argument constructor
 * uses the window's decor view.
 */
package com.lorravex.zl.view.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class SignUnionPayResultActivity_ViewBinding implements Unbinder {
  private SignUnionPayResultActivity target;

  private View btnSignReturnView;

  @UiThread
  public SignUnionPayResultActivity_ViewBinding(SignUnionPayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUnionPayResultActivity_ViewBinding(final SignUnionPayResultActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here with an error naming the field.
    target.barResult = Utils.findRequiredViewAsType(source, R.id.bar_result, "field 'barResult'", DefaultTitleBar.class);
    target.tvSignResultSuccessIcon = Utils.findRequiredViewAsType(source, R.id.tv_sign_result_success_icon, "field 'tvSignResultSuccessIcon'", ImageView.class);
    target.tvSignResultSuccessTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_result_success_title, "field 'tvSignResultSuccessTitle'", TextView.class);
    target.tvSignResultSuccessTips = Utils.findRequiredViewAsType(source, R.id.tv_sign_result_success_tips, "field 'tvSignResultSuccessTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_return, "field 'btnSignReturn' and method 'onSignReturnClick'");
    target.btnSignReturn = Utils.castView(view, R.id.btn_sign_return, "field 'btnSignReturn'", Button.class);
    // The button view is kept so that unbind can clear its listener after the field is nulled.
    btnSignReturnView = view;
    view.setOnClickListener(new SignUnionPayReturnClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUnionPayResultActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barResult = null;
    target.tvSignResultSuccessIcon = null;
    target.tvSignResultSuccessTitle = null;
    target.tvSignResultSuccessTips = null;
    target.btnSignReturn = null;

    // Clearing the listener releases its reference to the activity.
    btnSignReturnView.setOnClickListener(null);
    btnSignReturnView = null;
  }
}
