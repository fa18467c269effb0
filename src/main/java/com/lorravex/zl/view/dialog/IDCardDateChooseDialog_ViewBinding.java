/*
 * Attaches an IDCardDateChooseDialog to its inflated layout. The constructor finds every required
 * view by id and writes it into the dialog's package-visible fields; only the backdrop and the
 * confirm button get click listeners, and their views are kept so unbind can detach them. unbind
 * may run once: it drops the target, nulls all nine view fields and removes both listeners, and a
 * second call throws. The toggle and wheels get no listeners here; the dialog sets those itself
 * after binding.
 */
package com.lorravex.zl.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.components.wheelview.widget.WheelView;

public class IDCardDateChooseDialog_ViewBinding implements Unbinder {
  private IDCardDateChooseDialog target;

  private View dateChooseView;

  private View wheelViewBtn;

  @UiThread
  public IDCardDateChooseDialog_ViewBinding(final IDCardDateChooseDialog target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, findRequiredView fetches it as a plain
    // View, castView then checks its type, and that same reference receives the listener.
    view = Utils.findRequiredView(source, R.id.rl_date_choose_view, "field 'rlDateChooseView' and method 'onViewCloseClick'");
    target.rlDateChooseView = Utils.castView(view, R.id.rl_date_choose_view, "field 'rlDateChooseView'", RelativeLayout.class);
    dateChooseView = view;
    view.setOnClickListener(new IDCardCloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_wheel_view_btn, "field 'rlWheelViewBtn' and method 'onViewSureClick'");
    target.rlWheelViewBtn = Utils.castView(view, R.id.rl_wheel_view_btn, "field 'rlWheelViewBtn'", RelativeLayout.class);
    wheelViewBtn = view;
    view.setOnClickListener(new IDCardSureClickListener(this, target));
    target.rlLongTerm = Utils.findRequiredViewAsType(source, R.id.rl_long_term, "field 'rlLongTerm'", RelativeLayout.class);
    // Bound as a field only; its checked-change listener is set by the dialog in initView.
    target.tlbDate = Utils.findRequiredViewAsType(source, R.id.tlb_date, "field 'tlbDate'", ToggleButton.class);
    target.wheelYear = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'wheelYear'", WheelView.class);
    target.wheelMonth = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'wheelMonth'", WheelView.class);
    target.wheelDay = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'wheelDay'", WheelView.class);
    target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
    target.llWheelView = Utils.findRequiredViewAsType(source, R.id.ll_wheel_view, "field 'llWheelView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCardDateChooseDialog target = this.target;
    // target is cleared before anything else, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDateChooseView = null;
    target.rlWheelViewBtn = null;
    target.rlLongTerm = null;
    target.tlbDate = null;
    target.wheelYear = null;
    target.wheelMonth = null;
    target.wheelDay = null;
    target.llWheel = null;
    target.llWheelView = null;

    // Each saved view has its click listener removed before its reference is dropped.
    dateChooseView.setOnClickListener(null);
    dateChooseView = null;
    wheelViewBtn.setOnClickListener(null);
    wheelViewBtn = null;
  }
}
