/*
 * Connects PaymentResultActivity's @BindView fields and click handlers to the views of its layout.
 * The constructor finds each id under the source view, casts it to the field's type and writes it
 * into the activity's package-private fields. The two buttons also get debounced click listeners
 * that call onRecord and OnReturn. unbind reverses this once by nulling every field and detaching
 * both listeners; a second call throws.
 */
package com.lorravex.zl.view.activity.payment;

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

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.PaymentResultTableRow;

public class PaymentResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state is what makes a repeated unbind
   * throw.
   */
  private PaymentResultActivity target;

  /**
   * Kept so unbind can still reach the button and detach its listener after the activity's
   * btnRecord field has been nulled.
   */
  private View btnRecordView;

  private View btnReturnView;

  /**
   * Binds against the window's decor view, so every view in the activity's content hierarchy can
   * be found.
   */
  @UiThread
  public PaymentResultActivity_ViewBinding(PaymentResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentResultActivity_ViewBinding(final PaymentResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.barResult = Utils.findRequiredViewAsType(source, R.id.bar_result, "field 'barResult'", DefaultTitleBar.class);
    target.imgResultIcon = Utils.findRequiredViewAsType(source, R.id.img_result_icon, "field 'imgResultIcon'", ImageView.class);
    target.tvResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvResultTitle'", TextView.class);
    target.tvSuccessMoney = Utils.findRequiredViewAsType(source, R.id.tv_success_money, "field 'tvSuccessMoney'", TextView.class);
    target.tvPaddingTip = Utils.findRequiredViewAsType(source, R.id.tv_padding_tip, "field 'tvPaddingTip'", TextView.class);
    target.tabPayeeName = Utils.findRequiredViewAsType(source, R.id.tab_payeeName, "field 'tabPayeeName'", PaymentResultTableRow.class);
    target.tabOrderNo = Utils.findRequiredViewAsType(source, R.id.tab_orderNo, "field 'tabOrderNo'", PaymentResultTableRow.class);
    target.tabVoucherNo = Utils.findRequiredViewAsType(source, R.id.tab_voucherNo, "field 'tabVoucherNo'", PaymentResultTableRow.class);
    target.tabRealAmt = Utils.findRequiredViewAsType(source, R.id.tab_realAmt, "field 'tabRealAmt'", PaymentResultTableRow.class);
    target.tabCouponDesc = Utils.findRequiredViewAsType(source, R.id.tab_couponDesc, "field 'tabCouponDesc'", PaymentResultTableRow.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The button is looked up once as a plain View, so one reference serves the field cast, the
    // stored listener target and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onRecord'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", Button.class);
    btnRecordView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not route or
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecord(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'OnReturn'");
    target.btnReturn = Utils.castView(view, R.id.btn_return, "field 'btnReturn'", Button.class);
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnReturn(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentResultActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled listener
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barResult = null;
    target.imgResultIcon = null;
    target.tvResultTitle = null;
    target.tvSuccessMoney = null;
    target.tvPaddingTip = null;
    target.tabPayeeName = null;
    target.tabOrderNo = null;
    target.tabVoucherNo = null;
    target.tabRealAmt = null;
    target.tabCouponDesc = null;
    target.llContent = null;
    target.btnRecord = null;
    target.btnReturn = null;
    target.llBottom = null;

    // Listeners are removed through the stored view references, because the matching activity
    // fields were nulled just above.
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
