/*
 * Binds the nine view fields of the dialog adapter's list-row holder to the views inside an
 * inflated row, and clears them again. The constructor looks up each id in the source view and
 * stores the result on the holder. unbind nulls the same fields, so the holder no longer keeps the
 * row's views.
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

public class BankAccountSelectDialogAdapter$BankListViewHolder_ViewBinding implements Unbinder {
  private BankAccountSelectDialogAdapter.BankListViewHolder target;

  @UiThread
  public BankAccountSelectDialogAdapter$BankListViewHolder_ViewBinding(BankAccountSelectDialogAdapter.BankListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is not of the stated
    // class, so any layout used here must contain all nine ids. The quoted field name is used in
    // that error message.
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvPayLimit = Utils.findRequiredViewAsType(source, R.id.tv_pay_limit, "field 'tvPayLimit'", TextView.class);
    target.rlBankInfo = Utils.findRequiredViewAsType(source, R.id.rl_bank_info, "field 'rlBankInfo'", RelativeLayout.class);
    target.rlBankSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_bank_select_background, "field 'rlBankSelectBackground'", RelativeLayout.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
    // viewAdd is looked up with no type check because the holder declares it as a plain View.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.btnAddHc = Utils.findRequiredViewAsType(source, R.id.btn_add_hc, "field 'btnAddHc'", Button.class);
    target.btnAddBank = Utils.findRequiredViewAsType(source, R.id.btn_add_bank, "field 'btnAddBank'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAccountSelectDialogAdapter.BankListViewHolder target = this.target;
    // target is cleared right after this check, so only the first unbind succeeds and any later
    // call fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvPayLimit = null;
    target.rlBankInfo = null;
    target.rlBankSelectBackground = null;
    target.imgSelected = null;
    target.viewAdd = null;
    target.btnAddHc = null;
    target.btnAddBank = null;
  }
}
