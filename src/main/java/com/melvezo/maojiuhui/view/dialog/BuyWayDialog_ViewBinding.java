/*
 * Butter Knife view binding for BuyWayDialog. The constructor looks up each required view in the
 * inflated layout and stores the save-asset TextView into the dialog's field. It then attaches
 * debounced click listeners that forward to saveAsset, cancel, drawWine and explanation. The
 * clicked views are kept here so unbind can detach their listeners.
 */
package com.melvezo.maojiuhui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class BuyWayDialog_ViewBinding implements Unbinder {
  private BuyWayDialog target;

  private View viewSaveAsset;

  private View viewCancel;

  private View viewDrawWine;

  private View viewExplanation;

  @UiThread
  public BuyWayDialog_ViewBinding(final BuyWayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout, and castView does the same if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_save_asset, "field 'tvSaveAsset' and method 'saveAsset'");
    target.tvSaveAsset = Utils.castView(view, R.id.tv_save_asset, "field 'tvSaveAsset'", TextView.class);
    viewSaveAsset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAsset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draw_wine, "method 'drawWine'");
    viewDrawWine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.drawWine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_way_explanation, "method 'explanation'");
    viewExplanation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.explanation(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call throws instead of touching the views again. The dialog's
   * field and all four listeners are then released.
   */
  @Override
  @CallSuper
  public void unbind() {
    BuyWayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSaveAsset = null;

    viewSaveAsset.setOnClickListener(null);
    viewSaveAsset = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDrawWine.setOnClickListener(null);
    viewDrawWine = null;
    viewExplanation.setOnClickListener(null);
    viewExplanation = null;
  }
}
