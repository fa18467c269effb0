/*
 * Binds the five @BindView fields of PaymentBankAccountSelector to views looked up by id, and
 * clears them again on unbind. The fields are assigned directly, which works because they are
 * package-private and this class is in the same package.
 */
package com.lorravex.zl.paymentsdk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class PaymentBankAccountSelector_ViewBinding implements Unbinder {
  private PaymentBankAccountSelector target;

  @UiThread
  public PaymentBankAccountSelector_ViewBinding(PaymentBankAccountSelector target) {
    // The view is its own root, so the lookups search its inflated children.
    this(target, target);
  }

  @UiThread
  public PaymentBankAccountSelector_ViewBinding(PaymentBankAccountSelector target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and its
    // message names the field.
    target.imgBankIcon = Utils.findRequiredViewAsType(source, R.id.img_bank_icon, "field 'imgBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.llBankSelect = Utils.findRequiredViewAsType(source, R.id.ll_bank_select, "field 'llBankSelect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentBankAccountSelector target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    target.imgBankIcon = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.imgBack = null;
    target.llBankSelect = null;
  }
}
