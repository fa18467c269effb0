/*
 * Finds the two child views of a PassWordInput by id and assigns them to its fields, and unbind
 * clears them again. The one-argument constructor searches the target itself. A missing view or
 * one of the wrong type makes findRequiredViewAsType throw.
 */
package com.lorravex.zl.view.keyboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.tabrow.ClearEditText;

public class PassWordInput_ViewBinding implements Unbinder {
  private PassWordInput target;

  @UiThread
  public PassWordInput_ViewBinding(PassWordInput target) {
    this(target, target);
  }

  @UiThread
  public PassWordInput_ViewBinding(PassWordInput target, View source) {
    this.target = target;

    target.pwdEncryption = Utils.findRequiredViewAsType(source, R.id.pwd_encryption, "field 'pwdEncryption'", PasswordBaseInput.class);
    target.pwdNonEncryption = Utils.findRequiredViewAsType(source, R.id.pwd_non_encryption, "field 'pwdNonEncryption'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWordInput target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a second unbind meets the check above and
    // throws.
    this.target = null;

    target.pwdEncryption = null;
    target.pwdNonEncryption = null;
  }
}
