/*
 * Connects the list row holder's view fields to the views inside an inflated row, and clears them
 * again. The constructor looks up ten views by id in the given source view and stores them into
 * the holder's package-private fields. unbind releases the holder and nulls those same fields, so
 * it must follow construction and may run only once.
 */
package com.lorravex.zl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class BankAccountSelectSDKPaymentAdapter$BankListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a second unbind is detected.
   */
  private BankAccountSelectSDKPaymentAdapter.BankListViewHolder target;

  @UiThread
  public BankAccountSelectSDKPaymentAdapter$BankListViewHolder_ViewBinding(BankAccountSelectSDKPaymentAdapter.BankListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, with the quoted
    // field name in the error, instead of leaving a null field.
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvPayLimit = Utils.findRequiredViewAsType(source, R.id.tv_pay_limit, "field 'tvPayLimit'", TextView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
    target.tvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tvSignStatus'", TextView.class);
    target.rlBankInfo = Utils.findRequiredViewAsType(source, R.id.rl_bank_info, "field 'rlBankInfo'", RelativeLayout.class);
    target.rlBankSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_bank_select_background, "field 'rlBankSelectBackground'", RelativeLayout.class);
    // Looked up as a plain View, so no type check is done for this one.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.btnAddHc = Utils.findRequiredViewAsType(source, R.id.btn_add_hc, "field 'btnAddHc'", Button.class);
    target.btnAddBank = Utils.findRequiredViewAsType(source, R.id.btn_add_bank, "field 'btnAddBank'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAccountSelectSDKPaymentAdapter.BankListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvPayLimit = null;
    target.imgSelected = null;
    target.tvSignStatus = null;
    target.rlBankInfo = null;
    target.rlBankSelectBackground = null;
    target.viewAdd = null;
    target.btnAddHc = null;
    target.btnAddBank = null;
  }
}
