/*
 * Connects SendQualificationStateActivity's annotated fields and its click handler to views under
 * a given root, and undoes that in unbind. Each view is looked up by id and cast to the field's
 * type, and a missing view fails the binding at once. The submit button is kept in clickView so
 * its listener can be removed later.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class SendQualificationStateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private SendQualificationStateActivity target;

  private View clickView;

  @UiThread
  public SendQualificationStateActivity_ViewBinding(SendQualificationStateActivity activity) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SendQualificationStateActivity_ViewBinding(final SendQualificationStateActivity target,
      View source) {
    this.target = target;

    target.defaultTitleBar = Utils.findRequiredViewAsType(source, R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateName = Utils.findRequiredViewAsType(source, R.id.tv_state_name, "field 'tvStateName'", TextView.class);
    target.tvStateCount = Utils.findRequiredViewAsType(source, R.id.tv_state_count, "field 'tvStateCount'", TextView.class);
    target.tvStateBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_state_buy_count, "field 'tvStateBuyCount'", TextView.class);
    // The button is fetched once as a plain View and then cast, so the same instance serves both
    // the btnSubmit field and the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    clickView = view;
    // Butter Knife's debouncing listener ignores repeat clicks fired in quick succession, so a
    // fast double tap should open one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    target.tvStatePrice = Utils.findRequiredViewAsType(source, R.id.tv_state_price, "field 'tvStatePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendQualificationStateActivity target = this.target;
    // Calling unbind a second time throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultTitleBar = null;
    target.imgState = null;
    target.tvState = null;
    target.tvStateName = null;
    target.tvStateCount = null;
    target.tvStateBuyCount = null;
    target.btnSubmit = null;
    target.tvStatePrice = null;

    // Removes the listener, which captures the activity, so the button no longer holds a reference
    // back to it.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
