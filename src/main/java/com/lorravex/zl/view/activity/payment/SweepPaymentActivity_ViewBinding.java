/*
 * Binds SweepPaymentActivity's views in the Butter Knife style. The constructor looks each view up
 * by id, assigns it to the activity's field, and attaches debouncing click listeners that forward
 * to the matching click methods. Views that only carry a listener are kept in this object's own
 * fields. unbind clears the activity's fields, detaches every listener and drops all references,
 * and it can only run once. The one-argument constructor binds against the window's decor view.
 */
package com.lorravex.zl.view.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.lorravex.zl.view.selector.BankAccountPaymentSelector;

public class SweepPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and the null value marks the binding as already released.
   */
  private SweepPaymentActivity target;

  /**
   * Kept only so unbind can remove the click listeners it attached.
   */
  private View barCodeView;
  private View barCodeTipView;
  private View qrCodeView;
  private View bankSelectorView;
  private View retryButtonView;
  private View openButtonView;
  private View scanView;

  @UiThread
  public SweepPaymentActivity_ViewBinding(SweepPaymentActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepPaymentActivity_ViewBinding(final SweepPaymentActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.abScanCode = Utils.findRequiredViewAsType(source, R.id.ab_scan_code, "field 'abScanCode'", DefaultTitleBar.class);
    target.llTopTip = Utils.findRequiredViewAsType(source, R.id.ll_top_tip, "field 'llTopTip'", LinearLayout.class);
    // The view is looked up once, then cast for the field and given the click listener, so the
    // field and the handler share one view.
    view = Utils.findRequiredView(source, R.id.img_barCode, "field 'imgBarCode' and method 'onBarClick'");
    target.imgBarCode = Utils.castView(view, R.id.img_barCode, "field 'imgBarCode'", ImageView.class);
    barCodeView = view;
    // The debouncing base class suppresses rapid repeat taps before doClick forwards to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBarClick(clicked);
      }
    });
    // The tip text is wired to onBarClick too, so tapping either the barcode or its caption
    // enlarges it.
    view = Utils.findRequiredView(source, R.id.tv_bar_code_tip, "field 'tvBarCodeTip' and method 'onBarClick'");
    target.tvBarCodeTip = Utils.castView(view, R.id.tv_bar_code_tip, "field 'tvBarCodeTip'", TextView.class);
    barCodeTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBarClick(clicked);
      }
    });
    target.barCodeDivider = Utils.findRequiredView(source, R.id.view1, "field 'barCodeDivider'");
    target.llQrCode = Utils.findRequiredViewAsType(source, R.id.ll_qrCode, "field 'llQrCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_qrCode, "field 'imgQrCode' and method 'onQrClick'");
    target.imgQrCode = Utils.castView(view, R.id.img_qrCode, "field 'imgQrCode'", ImageView.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQrClick(clicked);
      }
    });
    target.qrCodeDivider = Utils.findRequiredView(source, R.id.view2, "field 'qrCodeDivider'");
    target.imgBankIcon = Utils.findRequiredViewAsType(source, R.id.img_bank_icon, "field 'imgBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_selector, "field 'bankSelector' and method 'onBankSelector'");
    target.bankSelector = Utils.castView(view, R.id.bank_selector, "field 'bankSelector'", BankAccountPaymentSelector.class);
    bankSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBankSelector(clicked);
      }
    });
    target.captureContainter = Utils.findRequiredViewAsType(source, R.id.capture_containter, "field 'captureContainter'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.openPaymentView = Utils.findRequiredView(source, R.id.open_payment_view, "field 'openPaymentView'");
    // The retry, open and scan buttons have no activity fields. They are kept here only so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'OnRetryClick'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnRetryClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'OnOpenPaymentClick'");
    openButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnOpenPaymentClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'OnScanClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnScanClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SweepPaymentActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first, then the view fields and listeners are cleared.
    this.target = null;

    target.abScanCode = null;
    target.llTopTip = null;
    target.imgBarCode = null;
    target.tvBarCodeTip = null;
    target.barCodeDivider = null;
    target.llQrCode = null;
    target.imgQrCode = null;
    target.qrCodeDivider = null;
    target.imgBankIcon = null;
    target.tvBankName = null;
    target.bankSelector = null;
    target.captureContainter = null;
    target.llContent = null;
    target.errorView = null;
    target.openPaymentView = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    barCodeView.setOnClickListener(null);
    barCodeView = null;
    barCodeTipView.setOnClickListener(null);
    barCodeTipView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    bankSelectorView.setOnClickListener(null);
    bankSelectorView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    openButtonView.setOnClickListener(null);
    openButtonView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
