/*
 * Binds the eight view fields of HomeTransferFragment.OLdLisItemViewHolder from a row view and
 * clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType by resource id, so
 * a view that is missing or of another type makes binding fail. unbind sets the same fields to
 * null and may run only once; a second call throws IllegalStateException.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class HomeTransferFragment$OLdLisItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind to mark the binding as cleared.
   */
  private HomeTransferFragment.OLdLisItemViewHolder target;

  @UiThread
  public HomeTransferFragment$OLdLisItemViewHolder_ViewBinding(
      HomeTransferFragment.OLdLisItemViewHolder target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivWineIcon = Utils.findRequiredViewAsType(source, R.id.iv_wine_icon, "field 'ivWineIcon'", ImageView.class);
    target.tvWineName = Utils.findRequiredViewAsType(source, R.id.tv_wine_name, "field 'tvWineName'", TextView.class);
    target.tvWineDes = Utils.findRequiredViewAsType(source, R.id.tv_wine_des, "field 'tvWineDes'", TextView.class);
    target.tvWinePinxiang = Utils.findRequiredViewAsType(source, R.id.tv_wine_pinxiang, "field 'tvWinePinxiang'", TextView.class);
    target.tvWinePrice = Utils.findRequiredViewAsType(source, R.id.tv_wine_price, "field 'tvWinePrice'", TextView.class);
    target.tvWineId = Utils.findRequiredViewAsType(source, R.id.tv_wine_id, "field 'tvWineId'", TextView.class);
    // The old-wine row layout must contain the footer container, or binding fails here.
    target.llHomeFootContainer = Utils.findRequiredViewAsType(source, R.id.ll_home_foot_container, "field 'llHomeFootContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTransferFragment.OLdLisItemViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.ivWineIcon = null;
    target.tvWineName = null;
    target.tvWineDes = null;
    target.tvWinePinxiang = null;
    target.tvWinePrice = null;
    target.tvWineId = null;
    target.llHomeFootContainer = null;
  }
}
