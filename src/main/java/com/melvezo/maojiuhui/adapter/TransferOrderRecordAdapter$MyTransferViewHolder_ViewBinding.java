/*
 * Connects each view field of the transfer-record row holder to its view in the inflated row,
 * using Butter Knife's runtime helpers. The constructor looks up every id in the source view,
 * casts it to the field's declared type and stores it on the target holder. unbind() reverses this
 * by nulling every field. It also drops the holder reference, so the binding is built once and
 * unbound at most once.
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
 * Each instance is tied to one holder and one row view; construct it on the UI thread after the
 * row layout has been inflated.
 */
public class TransferOrderRecordAdapter$MyTransferViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind(); unbind() uses its null value to
   * detect a repeated call.
   */
  private TransferOrderRecordAdapter.MyTransferViewHolder target;

  @UiThread
  public TransferOrderRecordAdapter$MyTransferViewHolder_ViewBinding(TransferOrderRecordAdapter.MyTransferViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // requested class; the quoted field name goes into that error message.
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    target.llTransferTimeStatus = Utils.findRequiredViewAsType(source, R.id.ll_transfer_time_status, "field 'llTransferTimeStatus'", LinearLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.llNameNumber = Utils.findRequiredViewAsType(source, R.id.ll_name_number, "field 'llNameNumber'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llDesPrice = Utils.findRequiredViewAsType(source, R.id.ll_des_price, "field 'llDesPrice'", LinearLayout.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_allAmount, "field 'tvAllAmount'", TextView.class);
    target.rlTransferEd = Utils.findRequiredViewAsType(source, R.id.rl_transfer_ed, "field 'rlTransferEd'", RelativeLayout.class);
    target.tvDealCount = Utils.findRequiredViewAsType(source, R.id.tv_deal_count, "field 'tvDealCount'", TextView.class);
    target.btnWl = Utils.findRequiredViewAsType(source, R.id.btn_wl, "field 'btnWl'", Button.class);
    target.rlTransferIng = Utils.findRequiredViewAsType(source, R.id.rl_transfer_ing, "field 'rlTransferIng'", RelativeLayout.class);
    // Although the field name starts with "rl", the layout view and the field are both
    // LinearLayout, so the class passed here must stay LinearLayout.
    target.rlSelectBackground = Utils.findRequiredViewAsType(source, R.id.rl_select_background, "field 'rlSelectBackground'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferOrderRecordAdapter.MyTransferViewHolder target = this.target;
    // A second unbind() fails here rather than silently nulling an already-cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a failure partway through still leaves this
    // binding marked as unbound.
    this.target = null;

    target.tvDealTime = null;
    target.llTransferTimeStatus = null;
    target.imgLogo = null;
    target.tvTitle = null;
    target.tvNumber = null;
    target.llNameNumber = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.llDesPrice = null;
    target.rlItem = null;
    target.tvInfo = null;
    target.tvAllAmount = null;
    target.rlTransferEd = null;
    target.tvDealCount = null;
    target.btnWl = null;
    target.rlTransferIng = null;
    target.rlSelectBackground = null;
  }
}
