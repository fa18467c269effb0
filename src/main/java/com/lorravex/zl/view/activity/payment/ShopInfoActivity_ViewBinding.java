/*
 * Connects ShopInfoActivity's annotated fields to the views in its layout and hooks the confirm
 * button to a click listener. unbind undoes this, and it may run only once per binding. The
 * one-argument constructor searches the window's decor view.
 */
package com.lorravex.zl.view.activity.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;

public class ShopInfoActivity_ViewBinding implements Unbinder {
  private ShopInfoActivity target;

  private View btnConfirmView;

  @UiThread
  public ShopInfoActivity_ViewBinding(ShopInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopInfoActivity_ViewBinding(final ShopInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing or has the
    // wrong view type.
    target.abConsumerPayment = Utils.findRequiredViewAsType(source, R.id.ab_consumer_payment, "field 'abConsumerPayment'", DefaultTitleBar.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.etPayAmount = Utils.findRequiredViewAsType(source, R.id.et_pay_amount, "field 'etPayAmount'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'submit'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // The button is kept so that unbind can remove its listener.
    btnConfirmView = view;
    view.setOnClickListener(new ShopInfoConfirmClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abConsumerPayment = null;
    target.tvShopName = null;
    target.container = null;
    target.etPayAmount = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
