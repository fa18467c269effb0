/*
 * Connects BuyMoreActivity's title bar, table rows, description text and calculate button to a
 * view tree, then releases them in unbind. The calculate button is looked up once and serves as
 * both a field and a click target. Its clicks go through BuyMoreCalListener, which gets this
 * binding and the activity. The button view is kept so unbind can detach its listener.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class BuyMoreActivity_ViewBinding implements Unbinder {
  private BuyMoreActivity target;

  private View viewBtnCal;

  @UiThread
  public BuyMoreActivity_ViewBinding(BuyMoreActivity target) {
    // Uses the activity window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyMoreActivity_ViewBinding(final BuyMoreActivity target, View source) {
    this.target = target;

    View view;
    target.barBuyMore = Utils.findRequiredViewAsType(source, R.id.bar_buy_more, "field 'barBuyMore'", DefaultTitleBar.class);
    target.trBrokerNumber = Utils.findRequiredViewAsType(source, R.id.tr_broker_number, "field 'trBrokerNumber'", TableRow.class);
    target.trUserNumber = Utils.findRequiredViewAsType(source, R.id.tr_user_number, "field 'trUserNumber'", TableRow.class);
    target.tvMaodouDes = Utils.findRequiredViewAsType(source, R.id.tv_maodou_des, "field 'tvMaodouDes'", TextView.class);
    // A single lookup feeds both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_cal, "field 'btnCal' and method 'onCalClick'");
    target.btnCal = Utils.castView(view, R.id.btn_cal, "field 'btnCal'", Button.class);
    viewBtnCal = view;
    view.setOnClickListener(new BuyMoreCalListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyMoreActivity target = this.target;
    // target is set to null once unbinding starts, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barBuyMore = null;
    target.trBrokerNumber = null;
    target.trUserNumber = null;
    target.tvMaodouDes = null;
    target.btnCal = null;

    // Dropping the listener stops the button from reaching the activity through it.
    viewBtnCal.setOnClickListener(null);
    viewBtnCal = null;
  }
}
