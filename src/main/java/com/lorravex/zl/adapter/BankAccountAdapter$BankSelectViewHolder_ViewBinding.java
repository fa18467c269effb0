/*
 * Wires the views of one BankAccountAdapter.BankSelectViewHolder to its fields and later releases
 * them. The constructor looks up each view by id under the item's root view and stores it in the
 * matching holder field. unbind nulls those same fields, so a call to unbind must follow
 * construction and may happen only once.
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

public class BankAccountAdapter$BankSelectViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in; set to null by unbind, which is how a second unbind call is detected.
   */
  private BankAccountAdapter.BankSelectViewHolder target;

  @UiThread
  public BankAccountAdapter$BankSelectViewHolder_ViewBinding(
      BankAccountAdapter.BankSelectViewHolder target, View source) {
    // Stored first so unbind can later reach the same holder whose fields are assigned below.
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from source, so
    // the item layout must contain every id listed here.
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.imgSignTag = Utils.findRequiredViewAsType(source, R.id.img_sign_tag, "field 'imgSignTag'", ImageView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.imgAccountTag2 = Utils.findRequiredViewAsType(source, R.id.img_account_tag2, "field 'imgAccountTag2'", ImageView.class);
    target.imgAccountTag3 = Utils.findRequiredViewAsType(source, R.id.img_account_tag3, "field 'imgAccountTag3'", ImageView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.rlBankInfo = Utils.findRequiredViewAsType(source, R.id.rl_bank_info, "field 'rlBankInfo'", RelativeLayout.class);
    target.rlBankSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_bank_select_background, "field 'rlBankSelectBackground'", RelativeLayout.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    // viewAdd is kept as a plain View, so no cast is checked for it.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.btnAddHc = Utils.findRequiredViewAsType(source, R.id.btn_add_hc, "field 'btnAddHc'", Button.class);
    target.btnAddBank = Utils.findRequiredViewAsType(source, R.id.btn_add_bank, "field 'btnAddBank'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAccountAdapter.BankSelectViewHolder target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding itself no longer keeps a reference to
    // the holder.
    this.target = null;

    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvPayType = null;
    target.imgSignTag = null;
    target.rlInfo = null;
    target.imgAccountTag2 = null;
    target.imgAccountTag3 = null;
    target.tvBankNumber = null;
    target.rlBankInfo = null;
    target.rlBankSelectBackground = null;
    target.rlItem = null;
    target.viewAdd = null;
    target.btnAddHc = null;
    target.btnAddBank = null;
  }
}
