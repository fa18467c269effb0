/*
 * Binds the LinearLayout with id rl_item_bugly into the target's rlItemBugly field and clears it
 * again in unbind. The one-argument constructor searches the target view itself, so that child
 * must be inside it.
 */
package com.lorravex.zl.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class UpdateBuglyView_ViewBinding implements Unbinder {
  private UpdateBuglyView target;

  @UiThread
  public UpdateBuglyView_ViewBinding(UpdateBuglyView target) {
    this(target, target);
  }

  @UiThread
  public UpdateBuglyView_ViewBinding(UpdateBuglyView target, View source) {
    this.target = target;

    target.rlItemBugly = Utils.findRequiredViewAsType(source, R.id.rl_item_bugly, "field 'rlItemBugly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateBuglyView target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItemBugly = null;
  }
}
