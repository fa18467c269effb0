/*
 * Binds the seven views of the recharge/withdrawal detail screen into the activity's fields by id
 * and nulls them again in unbind(). No listeners are attached, so nothing else needs detaching.
 */
package com.lorravex.zl.view.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class RechargeWithdrawOrderRecordDetailActivity_ViewBinding implements Unbinder {
  private RechargeWithdrawOrderRecordDetailActivity target;

  @UiThread
  public RechargeWithdrawOrderRecordDetailActivity_ViewBinding(RechargeWithdrawOrderRecordDetailActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeWithdrawOrderRecordDetailActivity_ViewBinding(RechargeWithdrawOrderRecordDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class. The quoted name only
    // appears in that error message.
    target.abTradingDetail = Utils.findRequiredViewAsType(source, R.id.ab_trading_detail, "field 'abTradingDetail'", DefaultTitleBar.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tabAmount = Utils.findRequiredViewAsType(source, R.id.tab_amount, "field 'tabAmount'", TableRow.class);
    target.tabDetail = Utils.findRequiredViewAsType(source, R.id.tab_detail, "field 'tabDetail'", TableRow.class);
    target.tabStatus = Utils.findRequiredViewAsType(source, R.id.tab_status, "field 'tabStatus'", TableRow.class);
    target.tabTime = Utils.findRequiredViewAsType(source, R.id.tab_time, "field 'tabTime'", TableRow.class);
    target.tabOrderNo = Utils.findRequiredViewAsType(source, R.id.tab_orderNo, "field 'tabOrderNo'", TableRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeWithdrawOrderRecordDetailActivity target = this.target;
    // A second unbind() throws here. Clearing this.target on the next line is what makes later
    // calls fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fields lets the views be collected while the activity object is still
    // referenced.
    target.abTradingDetail = null;
    target.tvType = null;
    target.tabAmount = null;
    target.tabDetail = null;
    target.tabStatus = null;
    target.tabTime = null;
    target.tabOrderNo = null;
  }
}
