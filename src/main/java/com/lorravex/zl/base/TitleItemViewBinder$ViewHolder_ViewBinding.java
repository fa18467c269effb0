/*
 * ButterKnife binding for TitleItemViewBinder.ViewHolder. The constructor fills the holder's five
 * view fields from the row view, and unbind clears them again, so a holder is bound once and
 * unbound at most once.
 */
package com.lorravex.zl.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class TitleItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private TitleItemViewBinder.ViewHolder target;

  @UiThread
  public TitleItemViewBinder$ViewHolder_ViewBinding(TitleItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view is not of the given class.
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", LinearLayout.class);
    target.llRigthTitle = Utils.findRequiredViewAsType(source, R.id.ll_rigth_title, "field 'llRigthTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleItemViewBinder.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitle = null;
    target.tvRightTitle = null;
    target.ivRightIcon = null;
    target.rlItem = null;
    target.llRigthTitle = null;
  }
}
