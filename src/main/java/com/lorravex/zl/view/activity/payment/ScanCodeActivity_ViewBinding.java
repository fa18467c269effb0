/*
 * Connects ScanCodeActivity's @BindView fields and click handlers to the views of its layout. The
 * constructor finds each id under the source view, casts typed fields and assigns plain View
 * fields directly, then attaches debounced listeners for the torch and sweep images. unbind runs
 * once, nulling every bound field and detaching both listeners; a repeated call throws.
 */
package com.lorravex.zl.view.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class ScanCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private ScanCodeActivity target;

  /**
   * The sweep image has a click handler but no field, so this reference is the only way unbind can
   * reach it.
   */
  private View imgSweepView;

  private View imgLightView;

  @UiThread
  public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
    // Binds against the window's decor view, which contains the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeActivity_ViewBinding(final ScanCodeActivity target, View source) {
    this.target = target;

    View view;
    target.abScanCode = Utils.findRequiredViewAsType(source, R.id.ab_scan_code, "field 'abScanCode'", DefaultTitleBar.class);
    target.capturePreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'capturePreview'", SurfaceView.class);
    // Fields declared as plain View need no cast, so findRequiredView is enough; it still throws
    // if the id is missing.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvTopText1 = Utils.findRequiredViewAsType(source, R.id.tv_top_text1, "field 'tvTopText1'", TextView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.tvTopText2 = Utils.findRequiredViewAsType(source, R.id.tv_top_text2, "field 'tvTopText2'", TextView.class);
    target.captureScanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'captureScanLine'", ImageView.class);
    target.captureCropLayout = Utils.findRequiredViewAsType(source, R.id.capture_crop_layout, "field 'captureCropLayout'", RelativeLayout.class);
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.captureContainter = Utils.findRequiredViewAsType(source, R.id.capture_containter, "field 'captureContainter'", RelativeLayout.class);
    // One lookup serves both the imgLight field and the onLightClick listener.
    view = Utils.findRequiredView(source, R.id.img_light, "field 'imgLight' and method 'onLightClick'");
    target.imgLight = Utils.castView(view, R.id.img_light, "field 'imgLight'", ImageView.class);
    imgLightView = view;
    // Debouncing drops rapid repeat taps, so the torch is not toggled twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLightClick(v);
      }
    });
    // Looked up only for its listener; the quoted text names the method in the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.img_sweep, "method 'onSweepClick'");
    imgSweepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSweepClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeActivity target = this.target;
    // Makes a second unbind fail clearly instead of failing on the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abScanCode = null;
    target.capturePreview = null;
    target.viewTop = null;
    target.tvTopText1 = null;
    target.imgTop = null;
    target.tvTopText2 = null;
    target.captureScanLine = null;
    target.captureCropLayout = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.viewBottom = null;
    target.llBottom = null;
    target.captureContainter = null;
    target.imgLight = null;

    // Listeners are detached through the stored references, since the imgLight field was nulled
    // above.
    imgLightView.setOnClickListener(null);
    imgLightView = null;
    imgSweepView.setOnClickListener(null);
    imgSweepView = null;
  }
}
