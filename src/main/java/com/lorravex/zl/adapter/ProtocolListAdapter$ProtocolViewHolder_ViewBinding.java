/*
 * Looks up the row's protocol TextView by id and stores it in the holder's tvProtocol field, then
 * clears that field again on unbind so the holder no longer holds the view.
 */
package com.lorravex.zl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class ProtocolListAdapter$ProtocolViewHolder_ViewBinding implements Unbinder {

  private ProtocolListAdapter.ProtocolViewHolder target;

  @UiThread
  public ProtocolListAdapter$ProtocolViewHolder_ViewBinding(
      ProtocolListAdapter.ProtocolViewHolder target, View source) {
    this.target = target;

    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolListAdapter.ProtocolViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProtocol = null;
  }
}
