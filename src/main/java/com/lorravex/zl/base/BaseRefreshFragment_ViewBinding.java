/*
 * Attaches the list views of a BaseRefreshFragment to its fields from a given root view, and
 * clears them again on unbind so the fragment holds no views afterwards.
 */
package com.lorravex.zl.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;

import ezy.ui.layout.LoadingLayout;

public class BaseRefreshFragment_ViewBinding implements Unbinder {
  private BaseRefreshFragment target;

  /**
   * Takes the root view explicitly. Each of the six ids must be found under it with the expected
   * class, or the lookup throws an error naming the field.
   */
  @UiThread
  public BaseRefreshFragment_ViewBinding(BaseRefreshFragment target, View source) {
    this.target = target;

    target.barList = Utils.findRequiredViewAsType(source, R.id.bar_list, "field 'barList'", DefaultTitleBar.class);
    target.rclvBase = Utils.findRequiredViewAsType(source, R.id.rclv_base, "field 'rclvBase'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
    target.llTopView = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'llTopView'", LinearLayout.class);
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRefreshFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means a second unbind fails at the null check rather than touching the
    // fragment again.
    this.target = null;

    target.barList = null;
    target.rclvBase = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
    target.llTopView = null;
    target.llBottomView = null;
  }
}
