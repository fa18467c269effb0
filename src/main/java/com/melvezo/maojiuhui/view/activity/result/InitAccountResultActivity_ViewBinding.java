/*
 * Binds InitAccountResultActivity's views and click handlers from a root view, and clears them
 * again in unbind. The one-argument constructor uses the activity's window decor view as that
 * root. Each required view is looked up by id and cast to its field type. The two buttons get
 * listeners that forward to the activity. unbind nulls the fields, removes the listeners and can
 * run only once.
 */
package com.melvezo.maojiuhui.view.activity.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class InitAccountResultActivity_ViewBinding implements Unbinder {
  private InitAccountResultActivity target;

  /**
   * Button views kept here so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View btnFirstView;

  private View btnSecondView;

  @UiThread
  public InitAccountResultActivity_ViewBinding(InitAccountResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitAccountResultActivity_ViewBinding(final InitAccountResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.resultFailTitle = Utils.findRequiredViewAsType(source, R.id.result_fail_title, "field 'resultFailTitle'", TextView.class);
    target.resultFailMessage = Utils.findRequiredViewAsType(source, R.id.result_fail_message, "field 'resultFailMessage'", TextView.class);
    target.resultFailService = Utils.findRequiredViewAsType(source, R.id.result_fail_service, "field 'resultFailService'", TextView.class);
    // btn_first is both a field and a click target, so a single lookup feeds both the cast field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.btn_first, "field 'btnFirst' and method 'onFirstBtnClick'");
    target.btnFirst = Utils.castView(view, R.id.btn_first, "field 'btnFirst'", Button.class);
    btnFirstView = view;
    view.setOnClickListener(new InitAccountFirstBtnListener(this, target));
    // btn_second has no field on the activity; it is held here only so its listener can be
    // detached.
    view = Utils.findRequiredView(source, R.id.btn_second, "method 'onSecondClick'");
    btnSecondView = view;
    view.setOnClickListener(new InitAccountSecondBtnListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    InitAccountResultActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultFailTitle = null;
    target.resultFailMessage = null;
    target.resultFailService = null;
    target.btnFirst = null;

    btnFirstView.setOnClickListener(null);
    btnFirstView = null;
    btnSecondView.setOnClickListener(null);
    btnSecondView = null;
  }
}
