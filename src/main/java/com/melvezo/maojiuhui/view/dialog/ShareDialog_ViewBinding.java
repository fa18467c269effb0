/*
 * Attaches debounced click listeners to the ll_wxhy and ll_pyq views of a ShareDialog's layout and
 * forwards the clicks to OnShareWXHY and OnSharePYQ. unbind detaches both listeners and clears
 * target, so a second call throws.
 */
package com.melvezo.maojiuhui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the binding as released.
   */
  private ShareDialog target;

  private View viewWxhy;

  private View viewPyq;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Only click handlers are bound here, and no view is assigned to a field on ShareDialog.
    view = Utils.findRequiredView(source, R.id.ll_wxhy, "method 'OnShareWXHY'");
    viewWxhy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShareWXHY(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pyq, "method 'OnSharePYQ'");
    viewPyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSharePYQ(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners ends the views' hold on the dialog, which each anonymous listener
    // captures as target.
    viewWxhy.setOnClickListener(null);
    viewWxhy = null;
    viewPyq.setOnClickListener(null);
    viewPyq = null;
  }
}
