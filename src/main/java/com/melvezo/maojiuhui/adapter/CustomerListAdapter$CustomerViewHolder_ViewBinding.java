/*
 * Fills the seven view fields of a CustomerListAdapter.CustomerViewHolder from a customer row,
 * including the gift button and the llItem layout whose margins the adapter adjusts. It clears
 * them again through ButterKnife's Unbinder. Lookups happen once in the constructor, and unbind
 * may run only once.
 */
package com.melvezo.maojiuhui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class CustomerListAdapter$CustomerViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private CustomerListAdapter.CustomerViewHolder target;

  @UiThread
  public CustomerListAdapter$CustomerViewHolder_ViewBinding(
      CustomerListAdapter.CustomerViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_allMoney, "field 'tvAllMoney'", TextView.class);
    target.tvAllBottle = Utils.findRequiredViewAsType(source, R.id.tv_allBottle, "field 'tvAllBottle'", TextView.class);
    // The layout must hold a Button under this id; a missing id or a view of another class makes
    // this lookup throw.
    target.btnGoGift = Utils.findRequiredViewAsType(source, R.id.btn_goGift, "field 'btnGoGift'", Button.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.rlSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_select_background, "field 'rlSelectBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerListAdapter.CustomerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the references so the holder no longer reaches the row's views.
    target.tvName = null;
    target.tvPhone = null;
    target.tvAllMoney = null;
    target.tvAllBottle = null;
    target.btnGoGift = null;
    target.llItem = null;
    target.rlSelectBackground = null;
  }
}
