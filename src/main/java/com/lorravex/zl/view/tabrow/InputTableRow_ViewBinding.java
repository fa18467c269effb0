/*
 * Finds the three child views of an InputTableRow by id and stores them in its package-visible
 * fields; unbind clears those fields again.
 */
package com.lorravex.zl.view.tabrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class InputTableRow_ViewBinding implements Unbinder {
  private InputTableRow target;

  @UiThread
  public InputTableRow_ViewBinding(InputTableRow target) {
    // The row itself serves as the lookup root, because its layout is inflated directly into it.
    this(target, target);
  }

  @UiThread
  public InputTableRow_ViewBinding(InputTableRow target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", ClearEditText.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTableRow target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etInputContent = null;
    target.llRootContainer = null;
  }
}
