/*
 * Butter Knife binding for IndexListAdapter.ViewHolder: the constructor looks up the three product
 * text views in the item view and assigns them to the holder, and unbind clears them again. Each
 * lookup is required, so a layout that lacks one of these ids, or holds a view of another type
 * there, fails at bind time with the quoted field name.
 */
package com.melvezo.maojiuhui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class IndexListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexListAdapter.ViewHolder target;

  @UiThread
  public IndexListAdapter$ViewHolder_ViewBinding(IndexListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductCode = Utils.findRequiredViewAsType(source, R.id.tv_product_code, "field 'tvProductCode'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexListAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvProductCode = null;
    target.tvProductPrice = null;
  }
}
