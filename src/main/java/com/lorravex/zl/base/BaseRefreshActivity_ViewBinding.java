/*
 * Attaches the views of a BaseRefreshActivity's layout to its fields, and later clears them. The
 * constructor looks up each view by id under the source view and casts it to the field's type.
 * unbind drops its link to the activity first and then nulls every field, so calling it a second
 * time throws.
 */
package com.lorravex.zl.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.header.MaterialHeader;

import ezy.ui.layout.LoadingLayout;

public class BaseRefreshActivity_ViewBinding implements Unbinder {
  private BaseRefreshActivity target;

  @UiThread
  public BaseRefreshActivity_ViewBinding(BaseRefreshActivity target) {
    // In the activity form, the root searched is the window's decor view, so the content view has
    // to be set before this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRefreshActivity_ViewBinding(BaseRefreshActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
    target.barList = Utils.findRequiredViewAsType(source, R.id.bar_list, "field 'barList'", DefaultTitleBar.class);
    target.rclvBase = Utils.findRequiredViewAsType(source, R.id.rclv_base, "field 'rclvBase'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.llTopView = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'llTopView'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRefreshActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind stops at the null check above
    // instead of writing to the activity again.
    this.target = null;

    target.rlBackground = null;
    target.barList = null;
    target.rclvBase = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
    target.llTopView = null;
    target.header = null;
    target.llBottomView = null;
  }
}
