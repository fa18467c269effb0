/*
 * Binds DealPasswordForgetActivity's title bar and two TableRow rows and sends row clicks to
 * onResetOldBank and onAddNewBank through dedicated listeners. The row Views are also kept in
 * private fields so unbind can detach the listeners. The one-argument constructor searches the
 * decor view, so the activity layout must already be set. unbind nulls the activity fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.lorravex.zl.view.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class DealPasswordForgetActivity_ViewBinding implements Unbinder {
  private DealPasswordForgetActivity target;

  @UiThread
  public DealPasswordForgetActivity_ViewBinding(DealPasswordForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealPasswordForgetActivity_ViewBinding(final DealPasswordForgetActivity target,
      View source) {
    this.target = target;

    View view;
    target.barEditDealPassword = Utils.findRequiredViewAsType(source, R.id.bar_edit_deal_password, "field 'barEditDealPassword'", DefaultTitleBar.class);
    // The lookup is split into find and cast so the untyped View can be stored for unbind. A
    // missing id or wrong type throws with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.tr_modify_deal_password, "field 'trModifyDealPassword' and method 'onResetOldBank'");
    target.trModifyDealPassword = Utils.castView(view, R.id.tr_modify_deal_password, "field 'trModifyDealPassword'", TableRow.class);
    resetOldBankRowView = view;
    view.setOnClickListener(new ResetOldBankClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tr_setting_deal_password, "field 'trSettingDealPassword' and method 'onAddNewBank'");
    target.trSettingDealPassword = Utils.castView(view, R.id.tr_setting_deal_password, "field 'trSettingDealPassword'", TableRow.class);
    addNewBankRowView = view;
    view.setOnClickListener(new AddNewBankClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DealPasswordForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barEditDealPassword = null;
    target.trModifyDealPassword = null;
    target.trSettingDealPassword = null;

    // Detaching the listeners drops the rows' references to listener objects that hold the
    // activity.
    resetOldBankRowView.setOnClickListener(null);
    resetOldBankRowView = null;
    addNewBankRowView.setOnClickListener(null);
    addNewBankRowView = null;
  }

  private View resetOldBankRowView;
  private View addNewBankRowView;
}
