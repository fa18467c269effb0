/*
 * Attaches a RechargeOfflineTipDialog to its inflated layout: five required views are looked up by
 * id and written into the dialog's fields, and the checkbox row and the button get click listeners
 * whose views are kept for unbind. unbind works once and then throws; it clears the target, all
 * five fields and both listeners.
 */
package com.lorravex.zl.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class RechargeOfflineTipDialog_ViewBinding implements Unbinder {
  private RechargeOfflineTipDialog target;

  private View checkboxView;

  private View dialogButtonView;

  @UiThread
  public RechargeOfflineTipDialog_ViewBinding(final RechargeOfflineTipDialog target, View source) {
    this.target = target;

    View view;
    target.rlChooseView = Utils.findRequiredViewAsType(source, R.id.rl_choose_view, "field 'rlChooseView'", RelativeLayout.class);
    // The CheckBox gets no click listener here; the binder wires the row around it instead.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    // The description names both the field and the click method, and appears in the exception if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_checkbox, "field 'llCheckbox' and method 'onCheckboxClick'");
    target.llCheckbox = Utils.castView(view, R.id.ll_checkbox, "field 'llCheckbox'", LinearLayout.class);
    checkboxView = view;
    view.setOnClickListener(new RechargeOfflineCheckboxClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_dialog, "field 'btnDialog' and method 'onDialogClick'");
    target.btnDialog = Utils.castView(view, R.id.btn_dialog, "field 'btnDialog'", Button.class);
    dialogButtonView = view;
    view.setOnClickListener(new RechargeOfflineDialogClickListener(this, target));
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeOfflineTipDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChooseView = null;
    target.cb = null;
    target.llCheckbox = null;
    target.btnDialog = null;
    target.llView = null;

    // Each saved view has its click listener removed before its reference is dropped.
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    dialogButtonView.setOnClickListener(null);
    dialogButtonView = null;
  }
}
