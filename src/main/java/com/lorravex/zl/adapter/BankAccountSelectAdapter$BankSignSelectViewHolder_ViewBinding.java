/*
 * Fills the view fields of BankSignSelectViewHolder from its inflated row and clears them again.
 * It uses the same lookup and release steps as the standard row's binding, but it also requires
 * tv_sign_status, so source must come from a layout that has that id. unbind can run only once per
 * binding, because it nulls target before the fields.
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

public class BankAccountSelectAdapter$BankSignSelectViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is null after unbind, which makes a second unbind throw.
   */
  private BankAccountSelectAdapter.BankSignSelectViewHolder target;

  @UiThread
  public BankAccountSelectAdapter$BankSignSelectViewHolder_ViewBinding(
      BankAccountSelectAdapter.BankSignSelectViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, and the error names the quoted field.
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvPayLimit = Utils.findRequiredViewAsType(source, R.id.tv_pay_limit, "field 'tvPayLimit'", TextView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
    // This is the one id the standard row's binding doesn't look up; the sign status text, color
    // and visibility are set on it when an account is bound.
    target.tvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tvSignStatus'", TextView.class);
    target.rlBankInfo = Utils.findRequiredViewAsType(source, R.id.rl_bank_info, "field 'rlBankInfo'", RelativeLayout.class);
    target.rlBankSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_bank_select_background, "field 'rlBankSelectBackground'", RelativeLayout.class);
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.btnAddHc = Utils.findRequiredViewAsType(source, R.id.btn_add_hc, "field 'btnAddHc'", Button.class);
    target.btnAddBank = Utils.findRequiredViewAsType(source, R.id.btn_add_bank, "field 'btnAddBank'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAccountSelectAdapter.BankSignSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call fails at the check above instead of nulling the fields
    // twice.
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
