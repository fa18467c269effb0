/*
 * Connects BuyCalculatorActivity's view fields and click handlers to a view tree, then releases
 * them in unbind. The one-argument constructor uses the window's decor view as that tree. The
 * two-argument constructor looks up each required view by id and keeps the calculate button and
 * the date container so their listeners can be detached later. Clicks on them go through
 * BuyCalculatorCalListener and BuyCalculatorDateListener, which receive both this binding and the
 * activity.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.AddSubControllerBig;
import com.lorravex.zl.view.DefaultTitleBar;

public class BuyCalculatorActivity_ViewBinding implements Unbinder {
  private BuyCalculatorActivity target;

  /**
   * Held only so unbind can clear this view's click listener.
   */
  private View viewBtnCal;

  private View viewDateContainer;

  @UiThread
  public BuyCalculatorActivity_ViewBinding(BuyCalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCalculatorActivity_ViewBinding(final BuyCalculatorActivity target, View source) {
    this.target = target;

    View view;
    target.barBuyCal = Utils.findRequiredViewAsType(source, R.id.bar_buy_cal, "field 'barBuyCal'", DefaultTitleBar.class);
    target.ascBuyNumber = Utils.findRequiredViewAsType(source, R.id.asc_buy_number, "field 'ascBuyNumber'", AddSubControllerBig.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // A single lookup feeds both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_cal, "field 'btnCal' and method 'onCalClick'");
    target.btnCal = Utils.castView(view, R.id.btn_cal, "field 'btnCal'", Button.class);
    viewBtnCal = view;
    view.setOnClickListener(new BuyCalculatorCalListener(this, target));
    target.tvTimeCalTip = Utils.findRequiredViewAsType(source, R.id.tv_time_cal_tip, "field 'tvTimeCalTip'", TextView.class);
    // The date container has a click handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_date_container, "method 'onDateSelectorClick'");
    viewDateContainer = view;
    view.setOnClickListener(new BuyCalculatorDateListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCalculatorActivity target = this.target;
    // unbind works once only; target is set to null here, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barBuyCal = null;
    target.ascBuyNumber = null;
    target.viewDivider = null;
    target.tvTime = null;
    target.btnCal = null;
    target.tvTimeCalTip = null;

    // Dropping the listeners stops the views from reaching the activity through them.
    viewBtnCal.setOnClickListener(null);
    viewBtnCal = null;
    viewDateContainer.setOnClickListener(null);
    viewDateContainer = null;
  }
}
