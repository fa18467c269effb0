/*
 * Attaches a DatePickerDialog to its inflated layout: the constructor finds each required view by
 * id, writes it into the dialog's package-visible fields and gives the backdrop and the confirm
 * button click listeners. ButterKnife.bind in the dialog locates this class by its name. unbind
 * undoes the work exactly once, clearing the fields and detaching both listeners.
 */
package com.lorravex.zl.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.components.wheelview.widget.WheelView;

public class DatePickerDialog_ViewBinding implements Unbinder {
  private DatePickerDialog target;

  private View bankView;

  private View sureView;

  @UiThread
  public DatePickerDialog_ViewBinding(final DatePickerDialog target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception Utils raises if the view is missing or of the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.rl_transfer_bank_view, "field 'rlTransferBankView' and method 'onBank'");
    target.rlTransferBankView = Utils.castView(view, R.id.rl_transfer_bank_view, "field 'rlTransferBankView'", RelativeLayout.class);
    // Kept only so that unbind can remove the click listener later.
    bankView = view;
    view.setOnClickListener(new DatePickerBankClickListener(this, target));
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", WheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", WheelView.class);
    target.rlTransferWheelView = Utils.findRequiredViewAsType(source, R.id.rl_transfer_wheel_view, "field 'rlTransferWheelView'", RelativeLayout.class);
    // The confirm button is not stored on the dialog; only its click is wired.
    view = Utils.findRequiredView(source, R.id.rl_transfer_wheel_view_btn, "method 'onBankSure'");
    sureView = view;
    view.setOnClickListener(new DatePickerBankSureClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerDialog target = this.target;
    // Clearing target first makes any second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTransferBankView = null;
    target.wvYear = null;
    target.wvMonth = null;
    target.rlTransferWheelView = null;

    bankView.setOnClickListener(null);
    bankView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
