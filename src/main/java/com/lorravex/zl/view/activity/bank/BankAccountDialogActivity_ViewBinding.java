/*
 * Fills BankAccountDialogActivity's title bar, list and content container from a source view
 * through ButterKnife's Utils, failing when an id is missing or has the wrong type. unbind nulls
 * those three fields once and throws if called again.
 */
package com.lorravex.zl.view.activity.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

public class BankAccountDialogActivity_ViewBinding implements Unbinder {
  private BankAccountDialogActivity target;

  @UiThread
  public BankAccountDialogActivity_ViewBinding(BankAccountDialogActivity target) {
    // Without an explicit source, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankAccountDialogActivity_ViewBinding(BankAccountDialogActivity target, View source) {
    this.target = target;

    target.barBankSelector = Utils.findRequiredViewAsType(source, R.id.bar_bankSelector, "field 'barBankSelector'", DefaultTitleBar.class);
    target.lvBank = Utils.findRequiredViewAsType(source, R.id.lv_bank, "field 'lvBank'", ListView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAccountDialogActivity target = this.target;
    // Null target means unbind already ran; a repeat call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barBankSelector = null;
    target.lvBank = null;
    target.llContent = null;
  }
}
