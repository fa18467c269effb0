/*
 * Binds the five TextViews of a recharge/withdraw record row (title, name, money, time, status)
 * into the holder's fields by id, and nulls them again on unbind. The holder's bindData reads
 * these fields, so they must be set before it runs.
 */
package com.lorravex.zl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class RechargeWithdrawRecordAdapter$RechargeWithdrawViewHolder_ViewBinding implements Unbinder {

  private RechargeWithdrawRecordAdapter.RechargeWithdrawViewHolder target;

  @UiThread
  public RechargeWithdrawRecordAdapter$RechargeWithdrawViewHolder_ViewBinding(
      RechargeWithdrawRecordAdapter.RechargeWithdrawViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the layout lacks the id or the view is not a
    // TextView, so a renamed id in item_record_list fails here when the row is created.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeWithdrawRecordAdapter.RechargeWithdrawViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.tvStatus = null;
  }
}
