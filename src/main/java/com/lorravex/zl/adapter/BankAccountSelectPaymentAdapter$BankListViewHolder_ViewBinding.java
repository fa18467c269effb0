/*
 * Binds the ten view fields of the payment adapter's list-row holder, including the sign-status
 * label, to views found in an inflated row, and later clears them. The constructor resolves every
 * id against the source view. unbind nulls the same fields so the holder stops referencing the
 * row.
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

public class BankAccountSelectPaymentAdapter$BankListViewHolder_ViewBinding implements Unbinder {
  private BankAccountSelectPaymentAdapter.BankListViewHolder target;

  @UiThread
  public BankAccountSelectPaymentAdapter$BankListViewHolder_ViewBinding(BankAccountSelectPaymentAdapter.BankListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another class, so any
    // layout used with this holder needs all ten ids. The quoted field name goes into that error
    // message.
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvPayLimit = Utils.findRequiredViewAsType(source, R.id.tv_pay_limit, "field 'tvPayLimit'", TextView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
    target.tvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tvSignStatus'", TextView.class);
    target.rlBankInfo = Utils.findRequiredViewAsType(source, R.id.rl_bank_info, "field 'rlBankInfo'", RelativeLayout.class);
    target.rlBankSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_bank_select_background, "field 'rlBankSelectBackground'", RelativeLayout.class);
    // viewAdd is looked up without a type check because the holder field is a plain View.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.btnAddHc = Utils.findRequiredViewAsType(source, R.id.btn_add_hc, "field 'btnAddHc'", Button.class);
    target.btnAddBank = Utils.findRequiredViewAsType(source, R.id.btn_add_bank, "field 'btnAddBank'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAccountSelectPaymentAdapter.BankListViewHolder target = this.target;
    // target is nulled right after this check, so only the first unbind succeeds and any later
    // call throws here.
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
