/*
 * Binds AccountBankDetailActivity's annotated fields to views in its layout and wires click
 * listeners on its four buttons. The constructor looks each id up under a root view and stores it
 * in the activity's package-visible fields, with the four buttons also kept here so their
 * listeners can be removed later. unbind reverses every step: it clears the target, nulls each
 * bound field and detaches the listeners. It may run only once per binding.
 */
package com.lorravex.zl.view.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class AccountBankDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null target marks the binding as already
   * released.
   */
  private AccountBankDetailActivity target;

  /**
   * The four button views are held only so unbind can remove their listeners.
   */
  private View changeView;

  private View deleteView;

  private View closeSignView;

  private View openSignView;

  @UiThread
  public AccountBankDetailActivity_ViewBinding(AccountBankDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every view in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBankDetailActivity_ViewBinding(final AccountBankDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the field when the id is missing or the
    // view has another type.
    target.barBankDetail = Utils.findRequiredViewAsType(source, R.id.bar_bankDetail, "field 'barBankDetail'", DefaultTitleBar.class);
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.imgSignTag = Utils.findRequiredViewAsType(source, R.id.img_sign_tag, "field 'imgSignTag'", ImageView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.imgAccountTag2 = Utils.findRequiredViewAsType(source, R.id.img_account_tag2, "field 'imgAccountTag2'", ImageView.class);
    target.imgAccountTag3 = Utils.findRequiredViewAsType(source, R.id.img_account_tag3, "field 'imgAccountTag3'", ImageView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.llBankNumber = Utils.findRequiredViewAsType(source, R.id.ll_bank_number, "field 'llBankNumber'", LinearLayout.class);
    target.tvSinglePen = Utils.findRequiredViewAsType(source, R.id.tv_single_pen, "field 'tvSinglePen'", TextView.class);
    target.tvSingleDay = Utils.findRequiredViewAsType(source, R.id.tv_single_day, "field 'tvSingleDay'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.tvBankTip = Utils.findRequiredViewAsType(source, R.id.tv_bank_tip, "field 'tvBankTip'", TextView.class);
    target.rlBankInfo = Utils.findRequiredViewAsType(source, R.id.rl_bank_info, "field 'rlBankInfo'", RelativeLayout.class);
    // Each button is found as a plain View first, so the same object can be cast into the field
    // and also get a click listener.
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onChangeClick'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
    changeView = view;
    // The listener is built with both this binding and the activity, so it holds a reference to
    // the activity until unbind detaches it.
    view.setOnClickListener(new ChangeClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDeleteClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DeleteClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_close_sign, "field 'btnCloseSign' and method 'onCloseSignClick'");
    target.btnCloseSign = Utils.castView(view, R.id.btn_close_sign, "field 'btnCloseSign'", Button.class);
    closeSignView = view;
    view.setOnClickListener(new CloseSignClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btn_open_sign, "field 'btnOpenSign' and method 'onOpenSignClick'");
    target.btnOpenSign = Utils.castView(view, R.id.btn_open_sign, "field 'btnOpenSign'", Button.class);
    openSignView = view;
    view.setOnClickListener(new OpenSignClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBankDetailActivity target = this.target;
    // A second unbind on the same binding throws here instead of failing on the already-null view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barBankDetail = null;
    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvPayType = null;
    target.imgSignTag = null;
    target.rlInfo = null;
    target.imgAccountTag2 = null;
    target.imgAccountTag3 = null;
    target.tvBankNumber = null;
    target.llBankNumber = null;
    target.tvSinglePen = null;
    target.tvSingleDay = null;
    target.rlItem = null;
    target.tvBankTip = null;
    target.rlBankInfo = null;
    target.btnChange = null;
    target.btnDelete = null;
    target.btnCloseSign = null;
    target.btnOpenSign = null;

    // Detaching the listeners stops the buttons from keeping the activity reachable through them
    // after unbinding.
    changeView.setOnClickListener(null);
    changeView = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    closeSignView.setOnClickListener(null);
    closeSignView = null;

    openSignView.setOnClickListener(null);
    openSignView = null;


  }
}
