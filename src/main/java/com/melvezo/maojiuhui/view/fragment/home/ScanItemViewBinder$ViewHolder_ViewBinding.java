/*
 * Finds the seven views of a ScanItemViewBinder.ViewHolder by id in an inflated row and stores
 * them in the holder's fields. unbind clears them again. Each lookup throws if the id is missing
 * or the view has another type, and the field name goes into the error message. The binding keeps
 * a reference to the holder until unbind, which nulls every field and rejects a second call.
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

public class ScanItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ScanItemViewBinder.ViewHolder target;

  @UiThread
  public ScanItemViewBinder$ViewHolder_ViewBinding(ScanItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The first three lookups fill the scan area: its icon, its title and the container that
    // receives taps.
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvScanTitle = Utils.findRequiredViewAsType(source, R.id.tv_scan_title, "field 'tvScanTitle'", TextView.class);
    target.llScanContainer = Utils.findRequiredViewAsType(source, R.id.ll_scan_container, "field 'llScanContainer'", LinearLayout.class);
    // The next three fill the pay-code area in the same order: icon, title, container.
    target.ivPaycode = Utils.findRequiredViewAsType(source, R.id.iv_paycode, "field 'ivPaycode'", ImageView.class);
    target.tvPaycodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_paycode_title, "field 'tvPaycodeTitle'", TextView.class);
    target.llPaycodeContainer = Utils.findRequiredViewAsType(source, R.id.ll_paycode_container, "field 'llPaycodeContainer'", LinearLayout.class);
    // The outer container that holds both areas.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanItemViewBinder.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScan = null;
    target.tvScanTitle = null;
    target.llScanContainer = null;
    target.ivPaycode = null;
    target.tvPaycodeTitle = null;
    target.llPaycodeContainer = null;
    target.llContainer = null;
  }
}
