/*
 * Binds the seven scan-row views directly to a ScanItemViewBinder's own fields instead of to a
 * holder, finding each one by id in the given source view. Each lookup throws if the id is missing
 * or the view has another type, and the field name goes into the message. The fields keep the
 * views of that source until unbind, which nulls all seven. A second call to unbind throws.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class ScanItemViewBinder_ViewBinding implements Unbinder {
  private ScanItemViewBinder target;

  @UiThread
  public ScanItemViewBinder_ViewBinding(ScanItemViewBinder target, View source) {
    this.target = target;

    // Same ids and types as the holder binding: the scan group first, then the pay-code group,
    // then the outer container.
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvScanTitle = Utils.findRequiredViewAsType(source, R.id.tv_scan_title, "field 'tvScanTitle'", TextView.class);
    target.llScanContainer = Utils.findRequiredViewAsType(source, R.id.ll_scan_container, "field 'llScanContainer'", LinearLayout.class);
    target.ivPaycode = Utils.findRequiredViewAsType(source, R.id.iv_paycode, "field 'ivPaycode'", ImageView.class);
    target.tvPaycodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_paycode_title, "field 'tvPaycodeTitle'", TextView.class);
    target.llPaycodeContainer = Utils.findRequiredViewAsType(source, R.id.ll_paycode_container, "field 'llPaycodeContainer'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanItemViewBinder target = this.target;
    // The binder reference is cleared before the fields are nulled, so a repeated unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the binder's references to the row's views.
    target.ivScan = null;
    target.tvScanTitle = null;
    target.llScanContainer = null;
    target.ivPaycode = null;
    target.tvPaycodeTitle = null;
    target.llPaycodeContainer = null;
    target.llContainer = null;
  }
}
