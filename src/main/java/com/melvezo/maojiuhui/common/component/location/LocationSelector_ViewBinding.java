/*
 * Binds LocationSelector's four view fields to views found by id and clears them again in unbind.
 * The one-argument constructor searches the selector itself. Each lookup throws if the id is
 * missing or the view has the wrong type, and the message names the field.
 */
package com.melvezo.maojiuhui.common.component.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class LocationSelector_ViewBinding implements Unbinder {
  private LocationSelector target;

  @UiThread
  public LocationSelector_ViewBinding(LocationSelector target) {
    this(target, target);
  }

  @UiThread
  public LocationSelector_ViewBinding(LocationSelector target, View source) {
    this.target = target;

    target.tvFormSelecorTitle = Utils.findRequiredViewAsType(source, R.id.tv_form_selecor_title, "field 'tvFormSelecorTitle'", TextView.class);
    target.tvFormSelectorPlaceHolder = Utils.findRequiredViewAsType(source, R.id.tv_form_selector_placeHolder, "field 'tvFormSelectorPlaceHolder'", TextView.class);
    target.tvFormSelectorName = Utils.findRequiredViewAsType(source, R.id.tv_form_selector_name, "field 'tvFormSelectorName'", TextView.class);
    target.ivIconTableRowArrow = Utils.findRequiredViewAsType(source, R.id.iv_icon_table_row_arrow, "field 'ivIconTableRowArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSelector target = this.target;
    // Only one unbind is allowed: target is cleared before the fields, so a second call throws
    // here instead of touching the released selector.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFormSelecorTitle = null;
    target.tvFormSelectorPlaceHolder = null;
    target.tvFormSelectorName = null;
    target.ivIconTableRowArrow = null;
  }
}
