/*
 * Binds the fragment's list, background and empty view from its root view, then clears them on
 * unbind. The list and background are checked against their types; vEmpty is taken as a plain
 * View. unbind runs once; a second call throws IllegalStateException.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvezo.maojiuhui.R;

public class HomeTransferFragment_ViewBinding implements Unbinder {
  private HomeTransferFragment target;

  @UiThread
  public HomeTransferFragment_ViewBinding(HomeTransferFragment target, View source) {
    this.target = target;

    target.rclvBase = Utils.findRequiredViewAsType(source, R.id.rclv_base, "field 'rclvBase'", RecyclerView.class);
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
    // Needs no cast because the field is declared as View.
    target.vEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTransferFragment target = this.target;
    // Throws when bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclvBase = null;
    target.rlBackground = null;
    target.vEmpty = null;
  }
}
