/*
 * Binds the header holder's two view fields to views found by id under the given source view, and
 * clears them on unbind. unbind works only once per binding: it nulls the stored target first, so
 * a second call throws.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class MyIntegrationActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private MyIntegrationActivity.HeaderViewHolder target;

  @UiThread
  public MyIntegrationActivity$HeaderViewHolder_ViewBinding(MyIntegrationActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    // This is a required lookup, so a missing view or a view of another type makes ButterKnife
    // throw instead of leaving the field null.
    target.flRootContainer = Utils.findRequiredViewAsType(source, R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
    target.tvBeanCount = Utils.findRequiredViewAsType(source, R.id.tv_bean_count, "field 'tvBeanCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegrationActivity.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRootContainer = null;
    target.tvBeanCount = null;
  }
}
