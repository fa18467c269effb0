/*
 * Attaches the title bar, tab strip and ViewPager of a BaseTabLayoutActivity to its fields, and
 * clears them on unbind.
 */
package com.lorravex.zl.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BaseTabLayoutActivity_ViewBinding implements Unbinder {
  private BaseTabLayoutActivity target;

  @UiThread
  public BaseTabLayoutActivity_ViewBinding(BaseTabLayoutActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTabLayoutActivity_ViewBinding(BaseTabLayoutActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another class.
    target.barCommon = Utils.findRequiredViewAsType(source, R.id.bar_common, "field 'barCommon'", DefaultTitleBar.class);
    target.tabCommon = Utils.findRequiredViewAsType(source, R.id.tab_common, "field 'tabCommon'", MagicIndicator.class);
    target.vpCommon = Utils.findRequiredViewAsType(source, R.id.vp_common, "field 'vpCommon'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTabLayoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first, so a repeated unbind throws at the check above.
    this.target = null;

    target.barCommon = null;
    target.tabCommon = null;
    target.vpCommon = null;
  }
}
