/*
 * Connects ScanResultActivity's title bar and content TextView to the views of its layout. The
 * constructor finds and casts both by id, failing when either is missing. unbind nulls them once;
 * a second call throws. No click listeners are attached.
 */
package com.lorravex.zl.view.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class ScanResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private ScanResultActivity target;

  @UiThread
  public ScanResultActivity_ViewBinding(ScanResultActivity target) {
    // Binds against the window's decor view, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanResultActivity_ViewBinding(ScanResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.actionbarAbout = Utils.findRequiredViewAsType(source, R.id.actionbar_about, "field 'actionbarAbout'", DefaultTitleBar.class);
    target.tvQrcodeContent = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_content, "field 'tvQrcodeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarAbout = null;
    target.tvQrcodeContent = null;
  }
}
