/*
 * Binds the ten views of one MyEWineCardFragment.LisItemViewHolder row from its root view, and
 * nulls them again on unbind, under ButterKnife's Unbinder contract. bindItem in the holder sets
 * text, visibility and listeners on every one of these fields, so all of them must be found here.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class MyEWineCardFragment$LisItemViewHolder_ViewBinding implements Unbinder {
  private MyEWineCardFragment.LisItemViewHolder target;

  @UiThread
  public MyEWineCardFragment$LisItemViewHolder_ViewBinding(MyEWineCardFragment.LisItemViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws IllegalStateException naming the field when the id is missing or
    // the view's class differs, so the row layout given to the holder must contain all ten ids.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvUsedStatus = Utils.findRequiredViewAsType(source, R.id.tv_used_status, "field 'tvUsedStatus'", TextView.class);
    target.tvGive = Utils.findRequiredViewAsType(source, R.id.tv_give, "field 'tvGive'", TextView.class);
    target.tvRevoke = Utils.findRequiredViewAsType(source, R.id.tv_revoke, "field 'tvRevoke'", TextView.class);
    target.llUsable = Utils.findRequiredViewAsType(source, R.id.ll_usable, "field 'llUsable'", LinearLayout.class);
    // viewLine is fetched with no type check, so any View class under view_line is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEWineCardFragment.LisItemViewHolder target = this.target;
    // A second unbind finds target already nulled by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.tvNumber = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvStatus = null;
    target.tvUsedStatus = null;
    target.tvGive = null;
    target.tvRevoke = null;
    target.llUsable = null;
    target.viewLine = null;
  }
}
