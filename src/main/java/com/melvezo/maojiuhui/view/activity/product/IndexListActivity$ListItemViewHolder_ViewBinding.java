/*
 * Binds the views of one index-list row onto a ListItemViewHolder. These are the section header
 * with its title, the price and range sort areas with their arrows, the row body with name, code,
 * price and change, and a divider. Every lookup throws if the view is missing or has the wrong
 * class, so the row layout must contain all of these ids. unbind nulls all fourteen fields and may
 * run only once.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class IndexListActivity$ListItemViewHolder_ViewBinding implements Unbinder {
  private IndexListActivity.ListItemViewHolder target;

  /**
   * There is no one-argument form. The caller must pass the row's root view as source.
   */
  @UiThread
  public IndexListActivity$ListItemViewHolder_ViewBinding(IndexListActivity.ListItemViewHolder target, View source) {
    this.target = target;

    // Every row carries its own copy of the header. ListItemViewHolder shows it or removes it
    // based on the row's position.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.tvIndexTitle = Utils.findRequiredViewAsType(source, R.id.tv_index_title, "field 'tvIndexTitle'", TextView.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
    target.tvRangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_range_title, "field 'tvRangeTitle'", TextView.class);
    // These two containers are the tap targets for sorting by price and by change. The holder
    // attaches the sort listeners to them.
    target.llCurrentPrice = Utils.findRequiredViewAsType(source, R.id.ll_current_price, "field 'llCurrentPrice'", LinearLayout.class);
    target.llIndexRange = Utils.findRequiredViewAsType(source, R.id.ll_index_range, "field 'llIndexRange'", LinearLayout.class);
    target.imgPriceOrder = Utils.findRequiredViewAsType(source, R.id.img_price_order, "field 'imgPriceOrder'", ImageView.class);
    target.imgRangeOrder = Utils.findRequiredViewAsType(source, R.id.img_range_order, "field 'imgRangeOrder'", ImageView.class);
    // The row body container receives the holder's click listener for the product.
    target.llIndexContainer = Utils.findRequiredViewAsType(source, R.id.ll_index_container, "field 'llIndexContainer'", LinearLayout.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductCode = Utils.findRequiredViewAsType(source, R.id.tv_product_code, "field 'tvProductCode'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductIndex = Utils.findRequiredViewAsType(source, R.id.tv_product_index, "field 'tvProductIndex'", TextView.class);
    // Bound as a plain View with no class check, because only its visibility is ever changed.
    target.viewDivider2 = Utils.findRequiredView(source, R.id.view_divider_2, "field 'viewDivider2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexListActivity.ListItemViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the check above trip on a repeat call.
    this.target = null;

    // Each field bound in the constructor is reset here, in the same order, so the holder keeps no
    // view references after unbinding.
    target.rlHeader = null;
    target.tvIndexTitle = null;
    target.tvPriceTitle = null;
    target.tvRangeTitle = null;
    target.llCurrentPrice = null;
    target.llIndexRange = null;
    target.imgPriceOrder = null;
    target.imgRangeOrder = null;
    target.llIndexContainer = null;
    target.tvProductName = null;
    target.tvProductCode = null;
    target.tvProductPrice = null;
    target.tvProductIndex = null;
    target.viewDivider2 = null;
  }
}
