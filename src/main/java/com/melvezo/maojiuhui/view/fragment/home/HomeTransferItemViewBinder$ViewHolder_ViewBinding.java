/*
 * Connects the tab strip and pager of a HomeTransferItemViewBinder.ViewHolder to the views in an
 * inflated row, and later releases them. The constructor looks up both views by id. Each lookup
 * throws if the id is missing or the view has another type, and the field name goes into the error
 * message. unbind clears both fields.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeTransferItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HomeTransferItemViewBinder.ViewHolder target;

  @UiThread
  public HomeTransferItemViewBinder$ViewHolder_ViewBinding(HomeTransferItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.tabCommon = Utils.findRequiredViewAsType(source, R.id.tab_common, "field 'tabCommon'", MagicIndicator.class);
    target.vpCommon = Utils.findRequiredViewAsType(source, R.id.vp_common, "field 'vpCommon'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTransferItemViewBinder.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws. Each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCommon = null;
    target.vpCommon = null;
  }
}
