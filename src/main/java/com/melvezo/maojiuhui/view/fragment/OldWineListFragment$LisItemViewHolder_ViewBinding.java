/*
 * Binds the five views of one old-wine list row into a LisItemViewHolder and later clears them.
 * The constructor finds each view by id in the source view and casts it to its field's type.
 * Butter Knife's findRequiredViewAsType throws if an id is absent or the view has another class.
 * unbind nulls the same fields and may succeed only once per binding.
 */
package com.melvezo.maojiuhui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class OldWineListFragment$LisItemViewHolder_ViewBinding implements Unbinder {
  private OldWineListFragment.LisItemViewHolder target;

  @UiThread
  public OldWineListFragment$LisItemViewHolder_ViewBinding(
      OldWineListFragment.LisItemViewHolder target, View source) {
    this.target = target;

    target.ivWineIcon = Utils.findRequiredViewAsType(source, R.id.iv_wine_icon, "field 'ivWineIcon'", ImageView.class);
    target.tvWineName = Utils.findRequiredViewAsType(source, R.id.tv_wine_name, "field 'tvWineName'", TextView.class);
    target.tvWineDes = Utils.findRequiredViewAsType(source, R.id.tv_wine_des, "field 'tvWineDes'", TextView.class);
    target.tvWinePrice = Utils.findRequiredViewAsType(source, R.id.tv_wine_price, "field 'tvWinePrice'", TextView.class);
    target.btnOldWineBuy = Utils.findRequiredViewAsType(source, R.id.btn_old_wine_buy, "field 'btnOldWineBuy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldWineListFragment.LisItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as spent even if a later step fails.
    this.target = null;

    target.ivWineIcon = null;
    target.tvWineName = null;
    target.tvWineDes = null;
    target.tvWinePrice = null;
    target.btnOldWineBuy = null;
  }
}
