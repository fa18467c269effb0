/*
 * Binds the three banner views of a BannerItemViewBinder.ViewHolder from the source view and
 * clears them on unbind. Each view is looked up by id and cast to its field's class, and a missing
 * or mistyped view makes findRequiredViewAsType throw. The binding keeps the holder as target
 * until unbind nulls it, so unbinding twice throws.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.banner.AutoScrollLoopViewPager;
import com.melvezo.maojiuhui.view.banner.AutoSlideBanner;

public class BannerItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private BannerItemViewBinder.ViewHolder target;

  @UiThread
  public BannerItemViewBinder$ViewHolder_ViewBinding(BannerItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.picslooper = Utils.findRequiredViewAsType(source, R.id.picslooper, "field 'picslooper'", AutoScrollLoopViewPager.class);
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", RelativeLayout.class);
    target.asbBanner = Utils.findRequiredViewAsType(source, R.id.asb_banner, "field 'asbBanner'", AutoSlideBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerItemViewBinder.ViewHolder target = this.target;
    // A repeated unbind finds target already cleared and fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picslooper = null;
    target.flBanner = null;
    target.asbBanner = null;
  }
}
