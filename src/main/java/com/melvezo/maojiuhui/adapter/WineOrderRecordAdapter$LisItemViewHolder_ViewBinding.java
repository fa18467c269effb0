/*
 * Connects each view field of the wine order row holder to its view in the inflated row, using
 * Butter Knife's runtime helpers. The constructor looks up every id in the source view and assigns
 * it to the target holder, casting it where the field has a specific widget type. unbind() nulls
 * every field and drops the holder reference. The binding is therefore used once and unbound at
 * most once.
 */
package com.melvezo.maojiuhui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

/**
 * Tied to one holder and one row view; build it on the UI thread after the row layout has been
 * inflated.
 */
public class WineOrderRecordAdapter$LisItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set until the first unbind(); its null state marks the binding as already cleared.
   */
  private WineOrderRecordAdapter.LisItemViewHolder target;

  @UiThread
  public WineOrderRecordAdapter$LisItemViewHolder_ViewBinding(WineOrderRecordAdapter.LisItemViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing from the row or the found view is not a TextView; the quoted
    // field name is used in the error text.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // The field is a plain View, so only presence is checked and no cast is needed.
    target.viewOrderLine = Utils.findRequiredView(source, R.id.view_order_line, "field 'viewOrderLine'");
    target.ivOrderLogo = Utils.findRequiredViewAsType(source, R.id.iv_order_logo, "field 'ivOrderLogo'", ImageView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderProductName = Utils.findRequiredViewAsType(source, R.id.tv_order_product_name, "field 'tvOrderProductName'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.btnWl = Utils.findRequiredViewAsType(source, R.id.btn_wl, "field 'btnWl'", Button.class);
    target.btnW2 = Utils.findRequiredViewAsType(source, R.id.btn_w2, "field 'btnW2'", Button.class);
    target.btnW3 = Utils.findRequiredViewAsType(source, R.id.btn_w3, "field 'btnW3'", Button.class);
    target.rlWl = Utils.findRequiredViewAsType(source, R.id.rl_wl, "field 'rlWl'", RelativeLayout.class);
    target.rlOrderContent = Utils.findRequiredViewAsType(source, R.id.rl_order_content, "field 'rlOrderContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WineOrderRecordAdapter.LisItemViewHolder target = this.target;
    // Calling unbind() twice fails here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so the binding counts as unbound even if a later step
    // fails.
    this.target = null;

    target.tvOrderNo = null;
    target.tvOrderStatus = null;
    target.viewOrderLine = null;
    target.ivOrderLogo = null;
    target.tvOrderType = null;
    target.tvOrderProductName = null;
    target.llType = null;
    target.tvOrderMoney = null;
    target.rlType = null;
    target.tvOrderTime = null;
    target.tvOrderAmount = null;
    target.rlInfo = null;
    target.btnWl = null;
    target.btnW2 = null;
    target.btnW3 = null;
    target.rlWl = null;
    target.rlOrderContent = null;
  }
}
