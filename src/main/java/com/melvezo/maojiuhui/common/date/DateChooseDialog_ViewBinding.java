/*
 * Binds DateChooseDialog's view fields to views found by id, wires its two clickable views, and
 * undoes both in unbind. For the backdrop and the confirm view, it looks each view up once and
 * casts it for the field. It then keeps the view reference and sets a listener built from this
 * binding and the dialog, so that unbind can detach it later. Each lookup throws if the id is
 * missing or the type does not match.
 */
package com.melvezo.maojiuhui.common.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.components.wheelview.widget.WheelView;

public class DateChooseDialog_ViewBinding implements Unbinder {
  private DateChooseDialog target;

  private View closeClickView;
  private View sureClickView;

  @UiThread
  public DateChooseDialog_ViewBinding(DateChooseDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_date_choose_view, "field 'rlDateChooseView' and method 'onViewCloseClick'");
    target.rlDateChooseView = Utils.castView(view, R.id.rl_date_choose_view, "field 'rlDateChooseView'", RelativeLayout.class);
    closeClickView = view;
    view.setOnClickListener(new CloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_wheel_view_btn, "field 'rlWheelViewBtn' and method 'onViewSureClick'");
    target.rlWheelViewBtn = Utils.castView(view, R.id.rl_wheel_view_btn, "field 'rlWheelViewBtn'", RelativeLayout.class);
    sureClickView = view;
    view.setOnClickListener(new SureClickListener(this, target));
    target.wheelYear = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'wheelYear'", WheelView.class);
    target.wheelMonth = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'wheelMonth'", WheelView.class);
    target.wheelDay = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'wheelDay'", WheelView.class);
    target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
    target.llWheelView = Utils.findRequiredViewAsType(source, R.id.ll_wheel_view, "field 'llWheelView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateChooseDialog target = this.target;
    // Only one unbind is allowed: target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDateChooseView = null;
    target.rlWheelViewBtn = null;
    target.wheelYear = null;
    target.wheelMonth = null;
    target.wheelDay = null;
    target.llWheel = null;
    target.llWheelView = null;

    // Removing the listeners stops the kept views from holding objects that point at this binding
    // and the dialog; the view references are then dropped.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}
