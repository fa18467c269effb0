/*
 * Connects TransferActivity's annotated view fields to views found by id under a root view, and
 * wires the submit button to transferSubmit. Binding must happen after the layout is in place,
 * because every lookup is required. unbind later releases every field and the click listener, and
 * it may run only once.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.TableRow;

public class TransferActivity_ViewBinding implements Unbinder {
  private TransferActivity target;

  private View submitView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole window
   * content.
   */
  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each typed lookup fails with an error naming the field if the id is absent or the view has
   * another class, so the layout and the field types must stay in sync.
   */
  @UiThread
  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;

    View view;
    target.barTransfer = Utils.findRequiredViewAsType(source, R.id.bar_transfer, "field 'barTransfer'", DefaultTitleBar.class);
    target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buyPrice, "field 'tvBuyPrice'", TextView.class);
    target.tvIndexPrice = Utils.findRequiredViewAsType(source, R.id.tv_indexPrice, "field 'tvIndexPrice'", TextView.class);
    target.tvTransferTitle = Utils.findRequiredViewAsType(source, R.id.tv_transfer_title, "field 'tvTransferTitle'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.etTransferAmount = Utils.findRequiredViewAsType(source, R.id.et_transfer_amount, "field 'etTransferAmount'", ClearEditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", ClearEditText.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.viewTransferSendSms = Utils.findRequiredViewAsType(source, R.id.view_transfer_send_sms, "field 'viewTransferSendSms'", SendSMSView.class);
    // The submit button is looked up once for both the field and the click handler. It is kept in
    // submitView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_transfer_submit, "field 'btnTransferSubmit' and method 'transferSubmit'");
    target.btnTransferSubmit = Utils.castView(view, R.id.btn_transfer_submit, "field 'btnTransferSubmit'", Button.class);
    submitView = view;
    // A debouncing listener drops rapid repeat taps, so one burst of taps reaches transferSubmit
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferSubmit(v);
      }
    });
    // The divider views are bound as plain View, with no type check.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    target.tvIndexPriceTip = Utils.findRequiredViewAsType(source, R.id.tv_index_price_tip, "field 'tvIndexPriceTip'", TextView.class);
    target.llIndexPrice = Utils.findRequiredViewAsType(source, R.id.ll_index_price, "field 'llIndexPrice'", LinearLayout.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    target.trOtherCharge = Utils.findRequiredViewAsType(source, R.id.tr_other_charge, "field 'trOtherCharge'", TableRow.class);
    target.llFeeTip = Utils.findRequiredViewAsType(source, R.id.ll_fee_tip, "field 'llFeeTip'", LinearLayout.class);
    target.tvFuturePriceTip = Utils.findRequiredViewAsType(source, R.id.tv_future_price_tip, "field 'tvFuturePriceTip'", TextView.class);
    target.tvFuturePrice = Utils.findRequiredViewAsType(source, R.id.tv_futurePrice, "field 'tvFuturePrice'", TextView.class);
    target.llFuturePrice = Utils.findRequiredViewAsType(source, R.id.ll_future_price, "field 'llFuturePrice'", LinearLayout.class);
    target.rlPriceContainer = Utils.findRequiredViewAsType(source, R.id.rl_price_container, "field 'rlPriceContainer'", RelativeLayout.class);
    target.llTransferFriend = Utils.findRequiredViewAsType(source, R.id.ll_transfer_friend, "field 'llTransferFriend'", RelativeLayout.class);
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException instead of nulling the
   * fields again. After this, the activity's view fields are null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    TransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barTransfer = null;
    target.linearLayoutFocus = null;
    target.imgLogo = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvBuyPrice = null;
    target.tvIndexPrice = null;
    target.tvTransferTitle = null;
    target.tvSymbol = null;
    target.etTransferAmount = null;
    target.etNumber = null;
    target.llNumber = null;
    target.tvFee = null;
    target.viewTransferSendSms = null;
    target.btnTransferSubmit = null;
    target.viewLine1 = null;
    target.tvIndexPriceTip = null;
    target.llIndexPrice = null;
    target.viewLine2 = null;
    target.trOtherCharge = null;
    target.llFeeTip = null;
    target.tvFuturePriceTip = null;
    target.tvFuturePrice = null;
    target.llFuturePrice = null;
    target.rlPriceContainer = null;
    target.llTransferFriend = null;

    // Removing the listener stops a late click from calling into the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
