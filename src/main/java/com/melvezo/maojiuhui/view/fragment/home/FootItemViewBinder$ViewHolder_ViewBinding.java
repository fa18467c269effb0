/*
 * Binds the title, right icon and container of a FootItemViewBinder.ViewHolder from the source
 * view and nulls them on unbind. Each lookup is by id with a cast to the field's class, and
 * findRequiredViewAsType throws when a view is missing or has another type. After the first unbind
 * target is null, so a second call throws IllegalStateException.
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

public class FootItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private FootItemViewBinder.ViewHolder target;

  @UiThread
  public FootItemViewBinder$ViewHolder_ViewBinding(FootItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootItemViewBinder.ViewHolder target = this.target;
    // Guards against a second unbind; the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRightIcon = null;
    target.llContainer = null;
  }
}
