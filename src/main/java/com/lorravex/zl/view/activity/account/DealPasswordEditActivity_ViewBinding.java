/*
 * Binds DealPasswordEditActivity's title bar and two TableRow rows and routes clicks on the rows
 * to onModify and onSetting through dedicated listeners. The row Views are also stored in private
 * fields so unbind can remove those listeners. The one-argument constructor searches the
 * activity's decor view, so the layout must already be set. unbind nulls the activity fields,
 * detaches both listeners and throws IllegalStateException if called a second time.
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

public class DealPasswordEditActivity_ViewBinding implements Unbinder {
  private DealPasswordEditActivity target;

  @UiThread
  public DealPasswordEditActivity_ViewBinding(DealPasswordEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealPasswordEditActivity_ViewBinding(final DealPasswordEditActivity target, View source) {
    this.target = target;

    View view;
    target.barEditDealPassword = Utils.findRequiredViewAsType(source, R.id.bar_edit_deal_password, "field 'barEditDealPassword'", DefaultTitleBar.class);
    // The row is found as a plain View and cast separately, so the same View is kept for listener
    // removal. A missing id or a non-TableRow view throws here.
    view = Utils.findRequiredView(source, R.id.tr_modify_deal_password, "field 'trModifyDealPassword' and method 'onModify'");
    target.trModifyDealPassword = Utils.castView(view, R.id.tr_modify_deal_password, "field 'trModifyDealPassword'", TableRow.class);
    modifyRowView = view;
    view.setOnClickListener(new ModifyDealPasswordClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tr_setting_deal_password, "field 'trSettingDealPassword' and method 'onSetting'");
    target.trSettingDealPassword = Utils.castView(view, R.id.tr_setting_deal_password, "field 'trSettingDealPassword'", TableRow.class);
    settingRowView = view;
    view.setOnClickListener(new SettingDealPasswordClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DealPasswordEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barEditDealPassword = null;
    target.trModifyDealPassword = null;
    target.trSettingDealPassword = null;

    // Removing the listeners drops the rows' references to listener objects that hold the
    // activity.
    modifyRowView.setOnClickListener(null);
    modifyRowView = null;
    settingRowView.setOnClickListener(null);
    settingRowView = null;
  }

  private View modifyRowView;
  private View settingRowView;
}
