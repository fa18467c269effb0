/*
 * Looks up the seven views of the pickup detail screen by id, stores them in the activity's
 * fields, and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the root, so it has to run after the content view is set, or the lookups throw.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class SinceWineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SinceWineDetailActivity target;

  @UiThread
  public SinceWineDetailActivity_ViewBinding(SinceWineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinceWineDetailActivity_ViewBinding(SinceWineDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is of another class.
    target.barSinceWineDetail = Utils.findRequiredViewAsType(source, R.id.bar_sinceWine_detail, "field 'barSinceWineDetail'", DefaultTitleBar.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_expressNumber, "field 'tvExpressNumber'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinceWineDetailActivity target = this.target;
    // A second unbind throws here instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views go once the activity drops this binding.
    target.barSinceWineDetail = null;
    target.imgLogo = null;
    target.tvStatus = null;
    target.tvExpressNumber = null;
    target.tvInfo = null;
    target.tvAddress = null;
    target.tvTip = null;
  }
}
