/*
 * Binds RealNameActivity's annotated fields to views found by id under a source view, and sends
 * clicks on the commit and login buttons to onClick and reLogin. The two button views are kept so
 * unbind can detach their listeners; unbind then nulls every bound field and can succeed only
 * once.
 */
package com.melvezo.maojiuhui.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanEditText;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  private View loginView;

  private View commitView;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // Without an explicit source, lookups search the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.barRealName = Utils.findRequiredViewAsType(source, R.id.bar_real_name, "field 'barRealName'", DefaultTitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", ClearScanEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_real_name_commit, "field 'btnRealNameCommit' and method 'onClick'");
    target.btnRealNameCommit = Utils.castView(view, R.id.btn_real_name_commit, "field 'btnRealNameCommit'", Button.class);
    commitView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'reLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reLogin();
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of touching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barRealName = null;
    target.etName = null;
    target.etIdCard = null;
    target.btnRealNameCommit = null;
    target.btnLogin = null;
    target.tvHint = null;

    commitView.setOnClickListener(null);
    commitView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
