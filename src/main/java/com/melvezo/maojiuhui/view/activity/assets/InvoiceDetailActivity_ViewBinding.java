/*
 * Wires InvoiceDetailActivity's view fields to views in its layout under ButterKnife's Unbinder
 * contract, and clears them again. Either constructor looks up eighteen ids under a root view and
 * stores each view in the matching field of the activity. unbind later nulls the same fields and
 * drops the activity reference. Binding must happen once the layout is in place, and unbind may
 * run only once per binding, because a second call throws.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only from construction until unbind; a null value marks this binding as
   * already cleared.
   */
  private InvoiceDetailActivity target;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has a different class, so the layout must hold all eighteen ids with matching view types.
    target.barInvoiceDetail = Utils.findRequiredViewAsType(source, R.id.bar_invoice_detail, "field 'barInvoiceDetail'", DefaultTitleBar.class);
    // TableRow here is the library class from com.lorravex.zl.view.tabrow, not
    // android.widget.TableRow, so the views with these ids must be of that class.
    target.trInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.tr_invoice_status, "field 'trInvoiceStatus'", TableRow.class);
    target.trInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tr_invoice_no, "field 'trInvoiceNo'", TableRow.class);
    target.trInvoiceTime = Utils.findRequiredViewAsType(source, R.id.tr_invoice_time, "field 'trInvoiceTime'", TableRow.class);
    target.trInvoiceType = Utils.findRequiredViewAsType(source, R.id.tr_invoice_type, "field 'trInvoiceType'", TableRow.class);
    target.tvTitleLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_left_title, "field 'tvTitleLeftTitle'", TextView.class);
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
    target.trInvoiceCode = Utils.findRequiredViewAsType(source, R.id.tr_invoice_code, "field 'trInvoiceCode'", TableRow.class);
    target.trInvoiceRegisterPhone = Utils.findRequiredViewAsType(source, R.id.tr_invoice_register_phone, "field 'trInvoiceRegisterPhone'", TableRow.class);
    target.trInvoiceRegisterKinName = Utils.findRequiredViewAsType(source, R.id.tr_invoice_register_kin_name, "field 'trInvoiceRegisterKinName'", TableRow.class);
    target.trInvoiceRegisterKinCode = Utils.findRequiredViewAsType(source, R.id.tr_invoice_register_kin_code, "field 'trInvoiceRegisterKinCode'", TableRow.class);
    target.tvInvoiceContentLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content_left_title, "field 'tvInvoiceContentLeftTitle'", TextView.class);
    target.tvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'", TextView.class);
    target.tvInvoiceAddressLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_address_left_title, "field 'tvInvoiceAddressLeftTitle'", TextView.class);
    target.tvInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_invoice_address, "field 'tvInvoiceAddress'", TextView.class);
    target.tvInvoiceRegisterAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_register_address_title, "field 'tvInvoiceRegisterAddressTitle'", TextView.class);
    target.tvInvoiceRegisterAddress = Utils.findRequiredViewAsType(source, R.id.tv_invoice_register_address, "field 'tvInvoiceRegisterAddress'", TextView.class);
    target.rlInvoiceRegisterAddress = Utils.findRequiredViewAsType(source, R.id.rl_invoice_register_address, "field 'rlInvoiceRegisterAddress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before clearing the views, so a second unbind
    // finds null and throws instead of running twice.
    InvoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor; a field added there must also be nulled
    // here, or the activity keeps holding that view after unbinding.
    target.barInvoiceDetail = null;
    target.trInvoiceStatus = null;
    target.trInvoiceNo = null;
    target.trInvoiceTime = null;
    target.trInvoiceType = null;
    target.tvTitleLeftTitle = null;
    target.tvInvoiceTitle = null;
    target.trInvoiceCode = null;
    target.trInvoiceRegisterPhone = null;
    target.trInvoiceRegisterKinName = null;
    target.trInvoiceRegisterKinCode = null;
    target.tvInvoiceContentLeftTitle = null;
    target.tvInvoiceContent = null;
    target.tvInvoiceAddressLeftTitle = null;
    target.tvInvoiceAddress = null;
    target.tvInvoiceRegisterAddressTitle = null;
    target.tvInvoiceRegisterAddress = null;
    target.rlInvoiceRegisterAddress = null;
  }
}
