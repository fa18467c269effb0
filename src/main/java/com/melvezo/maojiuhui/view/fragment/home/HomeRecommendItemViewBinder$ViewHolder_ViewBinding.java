/*
 * Binds the six view fields of a HomeRecommendItemViewBinder.ViewHolder from an inflated item
 * view, then clears them again on unbind. The constructor looks up each view by resource id and
 * casts it to the field's type. ButterKnife's Utils.findRequiredViewAsType fails if a view is
 * missing or has the wrong type. unbind nulls the same fields and works only once per binding.
 */
package com.melvezo.maojiuhui.view.fragment.home;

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

public class HomeRecommendItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private HomeRecommendItemViewBinder.ViewHolder target;

  @UiThread
  public HomeRecommendItemViewBinder$ViewHolder_ViewBinding(HomeRecommendItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only serves the error message raised when the id is absent from the
    // layout.
    target.ivHomeProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_home_product_icon, "field 'ivHomeProductIcon'", ImageView.class);
    target.tvHomeProductName = Utils.findRequiredViewAsType(source, R.id.tv_home_product_name, "field 'tvHomeProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.btnProductBuy = Utils.findRequiredViewAsType(source, R.id.btn_product_buy, "field 'btnProductBuy'", Button.class);
    target.llProduct2Buy = Utils.findRequiredViewAsType(source, R.id.ll_product_buy, "field 'llProduct2Buy'", LinearLayout.class);
    target.rlProductContainer = Utils.findRequiredViewAsType(source, R.id.rl_product_container, "field 'rlProductContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendItemViewBinder.ViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomeProductIcon = null;
    target.tvHomeProductName = null;
    target.tvProductPrice = null;
    target.btnProductBuy = null;
    target.llProduct2Buy = null;
    target.rlProductContainer = null;
  }
}
