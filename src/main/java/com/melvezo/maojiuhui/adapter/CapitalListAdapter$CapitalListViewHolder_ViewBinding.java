/*
 * Fills the seven view fields of a CapitalListAdapter.CapitalListViewHolder from an item view and
 * empties them through ButterKnife's Unbinder. It looks up the same ids as the transfer-record
 * row, since both adapters inflate item_capital_list.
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

public class CapitalListAdapter$CapitalListViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; its null value is the guard against a repeated
   * unbind.
   */
  private CapitalListAdapter.CapitalListViewHolder target;

  @UiThread
  public CapitalListAdapter$CapitalListViewHolder_ViewBinding(
      CapitalListAdapter.CapitalListViewHolder target, View source) {
    this.target = target;

    // Throws at bind time, with the field name in the message, when the layout lacks this id or
    // holds another view class here.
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
    CapitalListAdapter.CapitalListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the holder no longer references the item's views after unbinding.
    target.tvBar = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvStatusBalance = null;
    target.rlInfo = null;
    target.rlSelectBackground = null;
  }
}
