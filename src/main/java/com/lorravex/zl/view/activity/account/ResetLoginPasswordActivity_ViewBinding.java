/*
 * Binds the login-password reset screen's views to the fields of ResetLoginPasswordActivity and
 * sends clicks on its confirm button to a ResetLoginPasswordClickListener. The constructor finds
 * seven views by id, each checked against the expected type. unbind nulls the same seven fields
 * and detaches the listener. It may run only once per binding.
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
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PassWordInput;
import com.lorravex.zl.view.tabrow.InputTableRow;

/**
 * 重置登录密码
 */
public class ResetLoginPasswordActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; null after unbind, which marks the binding as cleared.
     */
    private ResetLoginPasswordActivity target;

    /**
     * Kept separately so unbind can remove the click listener after the activity's button field is
     * nulled.
     */
    private View confirmView;

    @UiThread
    public ResetLoginPasswordActivity_ViewBinding(ResetLoginPasswordActivity target) {
        // Searches the whole window by using its decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetLoginPasswordActivity_ViewBinding(final ResetLoginPasswordActivity target,
                                                  View source) {
        this.target = target;
        // Each required lookup fails at once if the id is missing or the view has another type, so
        // a layout change is caught when the screen opens.
        target.barUserSetting = Utils.findRequiredViewAsType(
                source,
                R.id.bar_user_setting,
                "field 'barUserSetting'",
                DefaultTitleBar.class);
        target.inputResetLoginMobile = Utils.findRequiredViewAsType(
                source,
                R.id.input_reset_login_mobile,
                "field 'inputResetLoginMobile'",
                InputTableRow.class);
        target.ssvResetLoginWine = Utils.findRequiredViewAsType(
                source,
                R.id.ssv_reset_login_wine,
                "field 'ssvResetLoginWine'",
                SendSMSView.class);
        target.linearLayoutFocus = Utils.findRequiredViewAsType(
                source,
                R.id.linearLayout_focus,
                "field 'linearLayoutFocus'",
                LinearLayout.class);
        target.inputNew = Utils.findRequiredViewAsType(
                source,
                R.id.input_new,
                "field 'inputNew'",
                PassWordInput.class);
        target.inputNewSet = Utils.findRequiredViewAsType(
                source,
                R.id.input_new_set,
                "field 'inputNewSet'",
                PassWordInput.class);
        // Fetched as a plain View so the same object can be cast into the Button field and receive
        // the listener.
        View view = Utils.findRequiredView(source, R.id.btn_reset_login_confirm, "field 'btnResetLoginConfirm' and method 'onConfirmClick'");
        target.btnResetLoginConfirm = Utils.castView(view, R.id.btn_reset_login_confirm, "field 'btnResetLoginConfirm'",
                Button.class);
        confirmView = view;
        // The listener holds both this binding and the activity, so the view refers to the
        // activity until unbind.
        view.setOnClickListener(new ResetLoginPasswordClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetLoginPasswordActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same seven fields the constructor set, so the activity no longer holds these
        // views.
        target.barUserSetting = null;
        target.inputResetLoginMobile = null;
        target.ssvResetLoginWine = null;
        target.linearLayoutFocus = null;
        target.inputNew = null;
        target.inputNewSet = null;
        target.btnResetLoginConfirm = null;

        // Detaching the listener breaks the view's reference back to the activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
