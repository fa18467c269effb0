/*
 * Fills the fifteen view fields of an AssetsFragment list-row holder from a row's inflated layout,
 * and clears them again on unbind. No listeners are attached here, because the holder sets its own
 * click listeners each time it binds an item.
 */
package com.melvezo.maojiuhui.view.activity.assets;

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

public class AssetsFragment$LisItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value as the already-cleared
   * flag.
   */
  private AssetsFragment.LisItemViewHolder target;

  @UiThread
  public AssetsFragment$LisItemViewHolder_ViewBinding(AssetsFragment.LisItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout edit that removes or retypes any of these views fails at bind time rather than at
    // first use.
    target.menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'menu'", ImageView.class);
    target.ll_iv_menu = Utils.findRequiredViewAsType(source, R.id.ll_iv_menu, "field 'll_iv_menu'", LinearLayout.class);
    target.ivWine = Utils.findRequiredViewAsType(source, R.id.iv_wine, "field 'ivWine'", ImageView.class);
    target.tvWineName = Utils.findRequiredViewAsType(source, R.id.tv_wine_name, "field 'tvWineName'", TextView.class);
    target.tvWineDesc = Utils.findRequiredViewAsType(source, R.id.tv_wine_desc, "field 'tvWineDesc'", TextView.class);
    target.tvFuturePrice = Utils.findRequiredViewAsType(source, R.id.tv_future_price, "field 'tvFuturePrice'", TextView.class);
    target.tvWineAccount = Utils.findRequiredViewAsType(source, R.id.tv_wine_account, "field 'tvWineAccount'", TextView.class);
    target.tvWinePrice = Utils.findRequiredViewAsType(source, R.id.tv_wine_price, "field 'tvWinePrice'", TextView.class);
    target.tvCangbaoPrice = Utils.findRequiredViewAsType(source, R.id.tv_cangbao_price, "field 'tvCangbaoPrice'", TextView.class);
    target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    target.tvDrawWine = Utils.findRequiredViewAsType(source, R.id.tv_draw_wine, "field 'tvDrawWine'", TextView.class);
    target.llHide = Utils.findRequiredViewAsType(source, R.id.ll_hide, "field 'llHide'", LinearLayout.class);
    target.tvEnableTransaction = Utils.findRequiredViewAsType(source, R.id.tv_enable_transaction, "field 'tvEnableTransaction'", TextView.class);
    target.tvEnableSupport = Utils.findRequiredViewAsType(source, R.id.tv_enable_support, "field 'tvEnableSupport'", TextView.class);
    target.rlUserWine = Utils.findRequiredViewAsType(source, R.id.rl_user_wine, "field 'rlUserWine'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsFragment.LisItemViewHolder target = this.target;
    // A second unbind throws rather than running against a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared; there are no listeners to detach, because the constructor set none.
    target.menu = null;
    target.ll_iv_menu = null;
    target.ivWine = null;
    target.tvWineName = null;
    target.tvWineDesc = null;
    target.tvFuturePrice = null;
    target.tvWineAccount = null;
    target.tvWinePrice = null;
    target.tvCangbaoPrice = null;
    target.tvTransfer = null;
    target.tvDrawWine = null;
    target.llHide = null;
    target.tvEnableTransaction = null;
    target.tvEnableSupport = null;
    target.rlUserWine = null;
  }
}
