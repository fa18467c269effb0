/*
 * Connects AddInvoiceActivity's annotated fields to the views in its layout and attaches click
 * listeners to the two invoice-type tabs and the save button, following Butter Knife's Unbinder
 * pattern. The constructor looks up each id in the source view and writes the result straight into
 * the activity's package-visible fields; a missing view or a view of the wrong type makes Butter
 * Knife's Utils throw an exception that names the field description. unbind reverses this: it
 * nulls every bound field, detaches the three listeners and drops the references it kept, and a
 * second call throws.
 */
package com.melvezo.maojiuhui.common.component.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.tabrow.EditTextMoreLineTableRow;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearWithSpaceEditText;

public class AddInvoiceActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks the bindings as cleared.
     */
    private AddInvoiceActivity target;
    /**
     * These three views are kept only so that unbind can remove their click listeners.
     */
    private View normalTypeView;
    private View specialTypeView;
    private View saveView;

    @UiThread
    public AddInvoiceActivity_ViewBinding(AddInvoiceActivity target) {
        // With no explicit source, the window's decor view is searched, so every id must exist in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddInvoiceActivity_ViewBinding(AddInvoiceActivity target, View source) {
        this.target = target;

        target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field \'linearLayoutFocus\'", LinearLayout.class);
        target.barInvoice = Utils.findRequiredViewAsType(source, R.id.bar_common, "field \'barInvoice\'", DefaultTitleBar.class);
        // A lookup and cast done in two steps, because the same view is both stored in a field and
        // given a listener; the description names both so a failure points at each.
        View view = Utils.findRequiredView(source, R.id.tv_normal, "field \'tvNormal\' and method \'onInvoiceTypeClick\'");
        target.tvNormal = Utils.castView(view, R.id.tv_normal, "field \'tvNormal\'", TextView.class);
        this.normalTypeView = view;
        // The listener gets both this binding and the activity; the description string above pairs
        // this tab with onInvoiceTypeClick.
        view.setOnClickListener(new NormalTypeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_special, "field \'tvSpecial\' and method \'onInvoiceTypeClick\'");
        target.tvSpecial = Utils.castView(view, R.id.tv_special, "field \'tvSpecial\'", TextView.class);
        this.specialTypeView = view;
        // The special tab gets its own listener object, paired with the same onInvoiceTypeClick
        // method as the normal tab.
        view.setOnClickListener(new SpecialTypeClickListener(this, target));
        target.rbCompany = Utils.findRequiredViewAsType(source, R.id.rb_company, "field \'rbCompany\'", RadioButton.class);
        target.rgNormalType = Utils.findRequiredViewAsType(source, R.id.rg_normal_type, "field \'rgNormalType\'", RadioGroup.class);
        target.rlInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.rl_invoice_title, "field \'rlInvoiceTitle\'", RelativeLayout.class);
        target.trInvoiceCompanyName = Utils.findRequiredViewAsType(source, R.id.tr_invoice_company_name, "field \'trInvoiceCompanyName\'", EditTextMoreLineTableRow.class);
        target.etInvoiceCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_code, "field \'etInvoiceCode\'", ClearEditText.class);
        target.trInvoiceRegisterAddress = Utils.findRequiredViewAsType(source, R.id.tr_invoice_register_address, "field \'trInvoiceRegisterAddress\'", EditTextMoreLineTableRow.class);
        target.etInvoiceRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_invoice_register_phone, "field \'etInvoiceRegisterPhone\'", ClearEditText.class);
        target.etInvoiceRegisterKinName = Utils.findRequiredViewAsType(source, R.id.et_invoice_register_kin_name, "field \'etInvoiceRegisterKinName\'", ClearEditText.class);
        target.openAccountBankTitile = Utils.findRequiredViewAsType(source, R.id.open_account_bank_titile, "field \'openAccountBankTitile\'", TextView.class);
        target.etInvoiceRegisterKinCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_register_kin_code, "field \'etInvoiceRegisterKinCode\'", ClearWithSpaceEditText.class);
        target.llInvoiceSpacial = Utils.findRequiredViewAsType(source, R.id.ll_invoice_spacial, "field \'llInvoiceSpacial\'", LinearLayout.class);
        // The save button follows the same field-plus-listener pattern, paired with
        // onAddInvoiceClick.
        view = Utils.findRequiredView(source, R.id.btn_invoice_save, "field \'btnInvoiceSave\' and method \'onAddInvoiceClick\'");
        target.btnInvoiceSave = Utils.castView(view, R.id.btn_invoice_save, "field \'btnInvoiceSave\'", Button.class);
        this.saveView = view;
        view.setOnClickListener(new SaveInvoiceClickListener(this, target));
        target.rbPerson = Utils.findRequiredViewAsType(source, R.id.rb_person, "field \'rbPerson\'", RadioButton.class);
        target.rbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field \'rbOther\'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local first so the binding can be marked cleared before its
        // fields are nulled; a repeated unbind finds null and throws.
        AddInvoiceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field set by the constructor, including rbPerson and rbOther, which were
        // bound last.
        target.linearLayoutFocus = null;
        target.barInvoice = null;
        target.tvNormal = null;
        target.tvSpecial = null;
        target.rbCompany = null;
        target.rgNormalType = null;
        target.rlInvoiceTitle = null;
        target.trInvoiceCompanyName = null;
        target.etInvoiceCode = null;
        target.trInvoiceRegisterAddress = null;
        target.etInvoiceRegisterPhone = null;
        target.etInvoiceRegisterKinName = null;
        target.openAccountBankTitile = null;
        target.etInvoiceRegisterKinCode = null;
        target.llInvoiceSpacial = null;
        target.btnInvoiceSave = null;
        target.rbPerson = null;
        target.rbOther = null;

        // Detaches the listeners that were given the activity at bind time, then drops the view
        // references so the binding holds no views.
        normalTypeView.setOnClickListener(null);
        normalTypeView = null;
        specialTypeView.setOnClickListener(null);
        specialTypeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
