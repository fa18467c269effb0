/*
 * Connects `GiveWineActivity`'s annotated fields and click handlers to its layout. The constructor
 * looks up each required view by id, assigns it into the activity, and sets debounced listeners on
 * the other-charge row and the submit button that forward to `onClickOtherCharge` and
 * `commitClick`. `unbind` reverses this by nulling every field and removing both listeners. It may
 * be called only once per binding, because it clears `target` and rejects a second call.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.TableRow;

public class GiveWineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; a null here means the bindings were already
   * cleared.
   */
  private GiveWineActivity target;

  /**
   * The two clickable views are kept so `unbind` can remove their listeners after the activity's
   * fields are nulled.
   */
  private View otherChargeView;
  private View submitView;

  @UiThread
  public GiveWineActivity_ViewBinding(GiveWineActivity target) {
    // The decor view is used as the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveWineActivity_ViewBinding(final GiveWineActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is missing or the view is not of the given class,
    // so a layout change breaks binding immediately.
    target.barTransfer = Utils.findRequiredViewAsType(source, R.id.bar_transfer, "field 'barTransfer'", DefaultTitleBar.class);
    target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buyPrice, "field 'tvBuyPrice'", TextView.class);
    target.tvIndexPrice = Utils.findRequiredViewAsType(source, R.id.tv_indexPrice, "field 'tvIndexPrice'", TextView.class);
    target.llIndexPrice = Utils.findRequiredViewAsType(source, R.id.ll_index_price, "field 'llIndexPrice'", LinearLayout.class);
    target.tvTransferTitle = Utils.findRequiredViewAsType(source, R.id.tv_transfer_title, "field 'tvTransferTitle'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.etTransferAmount = Utils.findRequiredViewAsType(source, R.id.et_transfer_amount, "field 'etTransferAmount'", ClearEditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", ClearEditText.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    // The view is fetched untyped first because it serves both as the typed field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.tr_other_charge, "field 'trOtherCharge' and method 'onClickOtherCharge'");
    target.trOtherCharge = Utils.castView(view, R.id.tr_other_charge, "field 'trOtherCharge'", TableRow.class);
    otherChargeView = view;
    // Butter Knife's debouncing listener drops clicks arriving in quick succession, so a double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOtherCharge(p0);
      }
    });
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llFeeTip = Utils.findRequiredViewAsType(source, R.id.ll_fee_tip, "field 'llFeeTip'", LinearLayout.class);
    target.viewTransferSendSms = Utils.findRequiredViewAsType(source, R.id.view_transfer_send_sms, "field 'viewTransferSendSms'", SendSMSView.class);
    view = Utils.findRequiredView(source, R.id.btn_transfer_submit, "field 'btnTransferSubmit' and method 'commitClick'");
    target.btnTransferSubmit = Utils.castView(view, R.id.btn_transfer_submit, "field 'btnTransferSubmit'", Button.class);
    submitView = view;
    // Debounced like the row above, so one quick double tap does not run `commitClick` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick(p0);
      }
    });
    // These separators are plain Views, so no cast is needed.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    target.tvIndexPriceTip = Utils.findRequiredViewAsType(source, R.id.tv_index_price_tip, "field 'tvIndexPriceTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveWineActivity target = this.target;
    // A second `unbind` fails loudly here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barTransfer = null;
    target.linearLayoutFocus = null;
    target.imgLogo = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvBuyPrice = null;
    target.tvIndexPrice = null;
    target.llIndexPrice = null;
    target.tvTransferTitle = null;
    target.tvSymbol = null;
    target.etTransferAmount = null;
    target.etNumber = null;
    target.llNumber = null;
    target.trOtherCharge = null;
    target.tvFee = null;
    target.tvTip = null;
    target.llFeeTip = null;
    target.viewTransferSendSms = null;
    target.btnTransferSubmit = null;
    target.viewLine1 = null;
    target.viewLine2 = null;
    target.tvIndexPriceTip = null;

    // Removing the listeners drops their references to the activity held by the anonymous classes.
    otherChargeView.setOnClickListener(null);
    otherChargeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
