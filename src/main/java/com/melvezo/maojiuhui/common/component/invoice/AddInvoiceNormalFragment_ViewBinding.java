/*
 * Connects AddInvoiceNormalFragment to its inflated view tree and later disconnects it. The
 * constructor looks up each view by id, casts it and assigns it to the matching fragment field,
 * then attaches the save-button click listener. unbind reverses this: it clears every field and
 * detaches that listener. The constructor needs the layout to exist already, and unbind may run
 * only once per binding.
 */
package com.melvezo.maojiuhui.common.component.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.tabrow.EditTextMoreLineTableRow;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearWithSpaceEditText;

public class AddInvoiceNormalFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private AddInvoiceNormalFragment target;

  /**
   * Kept separately so that unbind can still detach the click listener after the fragment's button
   * field has been nulled.
   */
  private View saveButtonView;

  @UiThread
  public AddInvoiceNormalFragment_ViewBinding(final AddInvoiceNormalFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or has the wrong type.
    // The layout must therefore contain every view listed here, including the company and bank
    // views that this fragment hides.
    target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
    target.trInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tr_invoice_title, "field 'trInvoiceTitle'", EditTextMoreLineTableRow.class);
    target.trInvoiceCompanyName = Utils.findRequiredViewAsType(source, R.id.tr_invoice_company_name, "field 'trInvoiceCompanyName'", EditTextMoreLineTableRow.class);
    target.etInvoiceCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_code, "field 'etInvoiceCode'", ClearEditText.class);
    target.trInvoiceRegisterAddress = Utils.findRequiredViewAsType(source, R.id.tr_invoice_register_address, "field 'trInvoiceRegisterAddress'", EditTextMoreLineTableRow.class);
    target.etInvoiceRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_invoice_register_phone, "field 'etInvoiceRegisterPhone'", ClearEditText.class);
    target.etInvoiceRegisterKinName = Utils.findRequiredViewAsType(source, R.id.et_invoice_register_kin_name, "field 'etInvoiceRegisterKinName'", ClearEditText.class);
    target.openAccountBankTitile = Utils.findRequiredViewAsType(source, R.id.open_account_bank_titile, "field 'openAccountBankTitile'", TextView.class);
    target.etInvoiceRegisterKinCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_register_kin_code, "field 'etInvoiceRegisterKinCode'", ClearWithSpaceEditText.class);
    target.llInvoiceSpacial = Utils.findRequiredViewAsType(source, R.id.ll_invoice_spacial, "field 'llInvoiceSpacial'", LinearLayout.class);
    target.tvChooseAddress = Utils.findRequiredViewAsType(source, R.id.tv_choose_address, "field 'tvChooseAddress'", TextView.class);
    target.trInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.tr_invoice_address, "field 'trInvoiceAddress'", EditTextMoreLineTableRow.class);
    target.etInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.et_invoice_email, "field 'etInvoiceEmail'", ClearEditText.class);
    target.etInvoiceName = Utils.findRequiredViewAsType(source, R.id.et_invoice_name, "field 'etInvoiceName'", ClearEditText.class);
    target.etInvoicePhone = Utils.findRequiredViewAsType(source, R.id.et_invoice_phone, "field 'etInvoicePhone'", ClearEditText.class);
    View view;
    // The button is fetched as a plain View because it serves both as the btnInvoiceSave field and
    // as the click source. The description names both, for use in the error message.
    view = Utils.findRequiredView(source, R.id.btn_invoice_save, "field 'btnInvoiceSave' and method 'onAddInvoiceClick'");
    target.btnInvoiceSave = Utils.castView(view, R.id.btn_invoice_save, "field 'btnInvoiceSave'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new SaveNormalInvoiceClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    AddInvoiceNormalFragment target = this.target;
    // A second unbind call finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops holding the fragment before its fields are reset.
    this.target = null;

    target.linearLayoutFocus = null;
    target.trInvoiceTitle = null;
    target.trInvoiceCompanyName = null;
    target.etInvoiceCode = null;
    target.trInvoiceRegisterAddress = null;
    target.etInvoiceRegisterPhone = null;
    target.etInvoiceRegisterKinName = null;
    target.openAccountBankTitile = null;
    target.etInvoiceRegisterKinCode = null;
    target.llInvoiceSpacial = null;
    target.tvChooseAddress = null;
    target.trInvoiceAddress = null;
    target.etInvoiceEmail = null;
    target.etInvoiceName = null;
    target.etInvoicePhone = null;
    target.btnInvoiceSave = null;

    // Removing the listener drops the button's reference to the listener, which was built with
    // this binding and the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
