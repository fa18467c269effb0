/*
 * Looks up ConsumeOrderRecordDetailActivity's title bar, eight TableRow rows and type TextView by
 * id and assigns them to its fields. No click listeners are attached, so unbind only has to null
 * the fields. The one-argument form searches the window's decor view, which must already hold the
 * activity layout. Each lookup throws if the id is missing or the view has a different type.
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

public class ConsumeOrderRecordDetailActivity_ViewBinding implements Unbinder {
  private ConsumeOrderRecordDetailActivity target;

  @UiThread
  public ConsumeOrderRecordDetailActivity_ViewBinding(ConsumeOrderRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeOrderRecordDetailActivity_ViewBinding(ConsumeOrderRecordDetailActivity target,
      View source) {
    this.target = target;

    // Each assignment is independent, so their order carries no meaning; tvType simply comes last.
    target.abTradingDetail = Utils.findRequiredViewAsType(source, R.id.ab_trading_detail, "field 'abTradingDetail'", DefaultTitleBar.class);
    target.tabName = Utils.findRequiredViewAsType(source, R.id.tab_name, "field 'tabName'", TableRow.class);
    target.tabAmount = Utils.findRequiredViewAsType(source, R.id.tab_amount, "field 'tabAmount'", TableRow.class);
    target.tabDetail = Utils.findRequiredViewAsType(source, R.id.tab_detail, "field 'tabDetail'", TableRow.class);
    target.tabStatus = Utils.findRequiredViewAsType(source, R.id.tab_status, "field 'tabStatus'", TableRow.class);
    target.tabTime = Utils.findRequiredViewAsType(source, R.id.tab_time, "field 'tabTime'", TableRow.class);
    target.tabOrderNo = Utils.findRequiredViewAsType(source, R.id.tab_orderNo, "field 'tabOrderNo'", TableRow.class);
    target.tabVoucherNo = Utils.findRequiredViewAsType(source, R.id.tab_voucherNo, "field 'tabVoucherNo'", TableRow.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeOrderRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind fails at the null check
    // instead of touching the activity again.
    this.target = null;

    target.abTradingDetail = null;
    target.tabName = null;
    target.tabAmount = null;
    target.tabDetail = null;
    target.tabStatus = null;
    target.tabTime = null;
    target.tabOrderNo = null;
    target.tabVoucherNo = null;
    target.tvType = null;
  }
}
