/*
 * Binds OfflineTransferResultActivity's title bar, phone text and acknowledge button from a root
 * view, which defaults to the window decor view. unbind undoes these bindings. The button's
 * listener forwards to the activity. unbind clears the fields and the listener, and throws if it
 * is called a second time.
 */
package com.melvezo.maojiuhui.view.activity.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class OfflineTransferResultActivity_ViewBinding implements Unbinder {
  private OfflineTransferResultActivity target;

  /**
   * Kept so unbind can detach the button listener; btn_know has no field on the activity.
   */
  private View btnKnowView;

  @UiThread
  public OfflineTransferResultActivity_ViewBinding(OfflineTransferResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineTransferResultActivity_ViewBinding(final OfflineTransferResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_know, "method 'know'");
    btnKnowView = view;
    view.setOnClickListener(new OfflineKnowBtnListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    OfflineTransferResultActivity target = this.target;
    // target is nulled on the first call, so a repeat call fails at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultTitleBar = null;
    target.tvPhone = null;

    btnKnowView.setOnClickListener(null);
    btnKnowView = null;
  }
}
