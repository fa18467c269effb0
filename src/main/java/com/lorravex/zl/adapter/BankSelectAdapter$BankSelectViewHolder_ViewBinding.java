/*
 * Binds the bank selection row holder's six view fields by id from an inflated row and clears them
 * on unbind. Construction must come before unbind, and unbind may run only once.
 */
package com.lorravex.zl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class BankSelectAdapter$BankSelectViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this null check is what makes a repeated unbind throw.
   */
  private BankSelectAdapter.BankSelectViewHolder target;

  @UiThread
  public BankSelectAdapter$BankSelectViewHolder_ViewBinding(BankSelectAdapter.BankSelectViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type fails at this point, with the field named in the
    // error.
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvPayLimit = Utils.findRequiredViewAsType(source, R.id.tv_pay_limit, "field 'tvPayLimit'", TextView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
    target.rlBankInfo = Utils.findRequiredViewAsType(source, R.id.rl_bank_info, "field 'rlBankInfo'", RelativeLayout.class);
    target.rlBankSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_bank_select_background, "field 'rlBankSelectBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankSelectAdapter.BankSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvPayLimit = null;
    target.imgSelected = null;
    target.rlBankInfo = null;
    target.rlBankSelectBackground = null;
  }
}
