/*
 * Fills the seven view fields of a BalanceRecordAdapter.TransferAccountViewHolder from an item
 * view and clears them again through ButterKnife's Unbinder. The constructor must run before the
 * holder touches any of these fields, and unbind ends the pairing for good.
 */
package com.melvezo.maojiuhui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class BalanceRecordAdapter$TransferAccountViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. Unbind sets it to null, which marks this binding as spent.
   */
  private BalanceRecordAdapter.TransferAccountViewHolder target;

  @UiThread
  public BalanceRecordAdapter$TransferAccountViewHolder_ViewBinding(
      BalanceRecordAdapter.TransferAccountViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes
    // findRequiredViewAsType throw here with the field name in its message.
    target.tvBar = Utils.findRequiredViewAsType(source, R.id.tv_bar, "field 'tvBar'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatusBalance = Utils.findRequiredViewAsType(source, R.id.tv_status_balance, "field 'tvStatusBalance'", TextView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.rlSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_select_background, "field 'rlSelectBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRecordAdapter.TransferAccountViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBar = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvStatusBalance = null;
    target.rlInfo = null;
    target.rlSelectBackground = null;
  }
}
