/*
 * Binds the seven view fields of HomeTransferFragment.NewLisItemViewHolder from a row view and
 * clears them on unbind. Each view is found by resource id and cast to its field's type.
 * Utils.findRequiredViewAsType fails if a view is missing or of the wrong type. unbind nulls the
 * same fields once; a second call throws.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class HomeTransferFragment$NewLisItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; nulled by unbind so a repeated call can be detected.
   */
  private HomeTransferFragment.NewLisItemViewHolder target;

  @UiThread
  public HomeTransferFragment$NewLisItemViewHolder_ViewBinding(
      HomeTransferFragment.NewLisItemViewHolder target, View source) {
    this.target = target;

    target.tvWineName = Utils.findRequiredViewAsType(source, R.id.tv_wine_name, "field 'tvWineName'", TextView.class);
    target.tvWineDes = Utils.findRequiredViewAsType(source, R.id.tv_wine_des, "field 'tvWineDes'", TextView.class);
    target.tvWinePrice = Utils.findRequiredViewAsType(source, R.id.tv_wine_price, "field 'tvWinePrice'", TextView.class);
    target.tvTransferNum = Utils.findRequiredViewAsType(source, R.id.tv_transfer_num, "field 'tvTransferNum'", TextView.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // The footer container must exist in the new-wine row layout, or binding fails here.
    target.llHomeFootContainer = Utils.findRequiredViewAsType(source, R.id.ll_home_foot_container, "field 'llHomeFootContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTransferFragment.NewLisItemViewHolder target = this.target;
    // Throws on a second unbind because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWineName = null;
    target.tvWineDes = null;
    target.tvWinePrice = null;
    target.tvTransferNum = null;
    target.tvLatestPrice = null;
    target.llContainer = null;
    target.llHomeFootContainer = null;
  }
}
