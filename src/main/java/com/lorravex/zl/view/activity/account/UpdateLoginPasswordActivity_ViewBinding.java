/*
 * Binds the login-password change screen's views to the fields of UpdateLoginPasswordActivity and
 * sends clicks on its confirm button to an UpdatePasswordClickListener. The constructor finds six
 * views by id and type, and the listener is attached before the remaining inputs are looked up.
 * unbind nulls the same six fields and detaches the listener. It may run only once per binding.
 */
package com.lorravex.zl.view.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PassWordInput;

/**
 * 修改登录密码
 */
public class UpdateLoginPasswordActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; null after unbind, which marks the binding as cleared.
     */
    private UpdateLoginPasswordActivity target;

    /**
     * Kept so unbind can remove the confirm button's listener after the field is nulled.
     */
    private View confirmView;

    @UiThread
    public UpdateLoginPasswordActivity_ViewBinding(UpdateLoginPasswordActivity target) {
        // Uses the decor view as the root, so lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateLoginPasswordActivity_ViewBinding(final UpdateLoginPasswordActivity target,
                                                   View source) {
        this.target = target;
        target.barModifyLoginPassword = Utils.findRequiredViewAsType(
                source,
                R.id.bar_modify_login_password,
                "field 'barModifyLoginPassword'",
                DefaultTitleBar.class);
        // Fetched as a plain View so the same object fills the Button field and carries the
        // listener.
        View view = Utils.findRequiredView(source, R.id.btn_modify_login_confirm, "field 'btnModifyLoginConfirm' and method 'onConfirmClick'");
        target.btnModifyLoginConfirm = Utils.castView(view, R.id.btn_modify_login_confirm, "field 'btnModifyLoginConfirm'",
                Button.class);
        confirmView = view;
        // The listener holds this binding and the activity, so the button refers to the activity
        // until unbind.
        view.setOnClickListener(new UpdatePasswordClickListener(this, target));
        target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id
                .linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
        // A missing id or wrong view type throws here while the screen opens.
        target.inputOld = Utils.findRequiredViewAsType(
                source,
                R.id.input_old,
                "field 'inputOld'",
                PassWordInput.class);
        target.inputNew = Utils.findRequiredViewAsType(
                source,
                R.id.input_new,
                "field 'inputNew'",
                PassWordInput.class);
        target.inputNewReset = Utils.findRequiredViewAsType(
                source,
                R.id.input_new_reset,
                "field 'inputNewReset'",
                PassWordInput.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateLoginPasswordActivity target = this.target;
        // A repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barModifyLoginPassword = null;
        target.btnModifyLoginConfirm = null;
        target.linearLayoutFocus = null;

        target.inputOld = null;
        target.inputNew = null;
        target.inputNewReset = null;

        // Removing the listener breaks the button's link to the activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
