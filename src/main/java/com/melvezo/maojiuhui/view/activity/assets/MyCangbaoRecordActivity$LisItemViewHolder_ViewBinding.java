/*
 * Binds the five row views of MyCangbaoRecordActivity.LisItemViewHolder from a row's root view,
 * and nulls them again on unbind, under ButterKnife's Unbinder contract.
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

public class MyCangbaoRecordActivity$LisItemViewHolder_ViewBinding implements Unbinder {
  private MyCangbaoRecordActivity.LisItemViewHolder target;

  @UiThread
  public MyCangbaoRecordActivity$LisItemViewHolder_ViewBinding(MyCangbaoRecordActivity.LisItemViewHolder target,
      View source) {
    this.target = target;

    // viewDivider is looked up with no type check, so any View under view_divider fits; the other
    // four lookups throw if the id is absent or the view's class differs.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlItemContainer = Utils.findRequiredViewAsType(source, R.id.rl_item_container, "field 'rlItemContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCangbaoRecordActivity.LisItemViewHolder target = this.target;
    // A second unbind finds target already nulled by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewDivider = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.rlItemContainer = null;
  }
}
