/*
 * Binding for BankAccountPaymentSelector that assigns its five annotated view fields by id and
 * sets them back to null on unbind. The one-argument constructor looks up the views inside the
 * selector itself. Each lookup fails if the id is missing from the view tree or the view has
 * another type.
 */
package com.lorravex.zl.view.selector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class BankAccountPaymentSelector_ViewBinding  implements Unbinder  {
    private BankAccountPaymentSelector target;

    @UiThread
    public BankAccountPaymentSelector_ViewBinding(BankAccountPaymentSelector target) {
        // The selector is both the binding target and the view tree searched for ids.
        this(target, target);
    }

    @UiThread
    public BankAccountPaymentSelector_ViewBinding(BankAccountPaymentSelector target, View source) {
        // Kept so unbind can null the same fields later.
        this.target = target;

        // The description string names the field in the error raised when the id is absent or of
        // the wrong type.
        target.imgBankIcon = Utils.findRequiredViewAsType(source, R.id.img_bank_icon, "field 'imgBankIcon'", ImageView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.llBankSelect = Utils.findRequiredViewAsType(source, R.id.ll_bank_select, "field 'llBankSelect'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankAccountPaymentSelector target = this.target;
        // A second unbind finds target already cleared and throws instead of acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call sees the binding as
        // already released.
        this.target = null;

        target.imgBankIcon = null;
        target.tvBankName = null;
        target.tvBankNumber = null;
        target.imgBack = null;
        target.llBankSelect = null;
    }
}
