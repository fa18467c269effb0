/*
 * Wires the list row holder's five view fields to views found by id under the row's root view, and
 * nulls them on unbind. The divider is looked up as a plain View with no type check, while the
 * other four must match their declared widget classes.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class MyIntegrationActivity$LisItemViewHolder_ViewBinding implements Unbinder {
  private MyIntegrationActivity.LisItemViewHolder target;

  @UiThread
  public MyIntegrationActivity$LisItemViewHolder_ViewBinding(MyIntegrationActivity.LisItemViewHolder target,
      View source) {
    this.target = target;

    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_item_container, "field 'rlItemContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegrationActivity.LisItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks this binding as spent, so the null check above
    // rejects any repeat call with IllegalStateException.
    this.target = null;

    target.viewDivider = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.rlItemContainer = null;
  }
}
