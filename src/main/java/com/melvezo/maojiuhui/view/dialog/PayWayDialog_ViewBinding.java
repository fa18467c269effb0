/*
 * Connects a PayWayDialog to its inflated layout. The constructor looks up each required view
 * under source, stores it in the dialog's fields and attaches debounced click listeners that
 * forward to the dialog's handler methods, and unbind undoes this. The recharge and commit views
 * only carry a click handler, so they are kept in this class's view fields alone, which lets
 * unbind detach their listeners. unbind may run once after construction: it clears target, so a
 * second call throws.
 */
package com.melvezo.maojiuhui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.components.smsview.SendSMSView;

public class PayWayDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. unbind sets it to null, and that null also marks the binding as released.
   */
  private PayWayDialog target;

  /**
   * Each view field keeps a clicked view so that unbind can remove its listener, even where the
   * dialog has no field for that view.
   */
  private View viewPayBalance;

  private View viewPayOffline;

  private View viewPayWeixin;

  private View viewImgClose;

  private View viewRecharge;

  private View viewCommit;

  @UiThread
  public PayWayDialog_ViewBinding(final PayWayDialog target, View source) {
    this.target = target;

    View view;
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    // findRequiredView throws if the id is not under source, and the string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_pay_balance, "field 'llPayBalance' and method 'payBalance'");
    target.llPayBalance = Utils.castView(view, R.id.ll_pay_balance, "field 'llPayBalance'", LinearLayout.class);
    viewPayBalance = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not call payBalance twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payBalance(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_offline, "field 'llPayOffline' and method 'payOffline'");
    target.llPayOffline = Utils.castView(view, R.id.ll_pay_offline, "field 'llPayOffline'", LinearLayout.class);
    viewPayOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOffline(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_weixin, "field 'llPayWeixin' and method 'payWeiXin'");
    target.llPayWeixin = Utils.castView(view, R.id.ll_pay_weixin, "field 'llPayWeixin'", LinearLayout.class);
    viewPayWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payWeiXin(p0);
      }
    });
    target.tvBalanceMount = Utils.findRequiredViewAsType(source, R.id.tv_balance_mount, "field 'tvBalanceMount'", TextView.class);
    target.sendSMSView = Utils.findRequiredViewAsType(source, R.id.send_pay_offline, "field 'sendSMSView'", SendSMSView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewCloseClick'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCloseClick(p0);
      }
    });
    target.rlSms = Utils.findRequiredViewAsType(source, R.id.rl_sms, "field 'rlSms'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // There is no castView here, because the dialog has no field for this view, only the recharege
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'recharege'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharege(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWayDialog target = this.target;
    // This guard makes a repeated unbind fail at once instead of calling setOnClickListener on
    // view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's view fields lets the layout be collected even while the dialog object
    // stays reachable.
    target.llView = null;
    target.llPayBalance = null;
    target.llPayOffline = null;
    target.llPayWeixin = null;
    target.tvBalanceMount = null;
    target.sendSMSView = null;
    target.imgClose = null;
    target.rlSms = null;
    target.tvTitle = null;

    // The listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the dialog reachable from its views.
    viewPayBalance.setOnClickListener(null);
    viewPayBalance = null;
    viewPayOffline.setOnClickListener(null);
    viewPayOffline = null;
    viewPayWeixin.setOnClickListener(null);
    viewPayWeixin = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
