/*
 * Binds the deal-password reset screen's views to the fields of ResetDealPasswordActivity and
 * sends clicks on its confirm button to a ResetDealPasswordClickListener. The constructor finds
 * each view by id under a root view and stores it in the matching field. unbind undoes this: it
 * nulls the same fields and detaches the listener. A binding can be unbound only once, because a
 * second call throws.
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
 * 设置交易密码
 */
public class ResetDealPasswordActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled; set to null in unbind, which marks this binding as
     * cleared.
     */
    private ResetDealPasswordActivity target;

    /**
     * Kept apart from the activity's button field so unbind can still reach the clicked view to
     * remove its listener.
     */
    private View confirmView;

    @UiThread
    public ResetDealPasswordActivity_ViewBinding(ResetDealPasswordActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetDealPasswordActivity_ViewBinding(final ResetDealPasswordActivity target,
                                                 View source) {
        this.target = target;
        target.linearLayoutFocus = Utils.findRequiredViewAsType(
                source,
                R.id.linearLayout_focus,
                "field 'linearLayoutFocus'",
                LinearLayout.class);
        target.barDealSetting = Utils.findRequiredViewAsType(
                source,
                R.id.bar_deal_setting,
                "field 'barDealSetting'",
                DefaultTitleBar.class);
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
        // Looked up as a plain View first so that one instance can be both cast into the Button
        // field and given the click listener; the message names the field and the method for the
        // error raised if the id is missing.
        View view = Utils.findRequiredView(source, R.id.btn_reset_login_confirm, "field 'btnResetLoginConfirm' and method 'onConfirmClick'");
        target.btnResetLoginConfirm = Utils.castView(view, R.id.btn_reset_login_confirm, "field 'btnResetLoginConfirm'",
                Button.class);
        confirmView = view;
        // The listener receives this binding and the activity, so the clicked view keeps a
        // reference to the activity until unbind detaches it.
        view.setOnClickListener(new ResetDealPasswordClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetDealPasswordActivity target = this.target;
        // A repeated unbind fails here rather than touching already-nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayoutFocus = null;
        target.barDealSetting = null;
        target.inputNew = null;
        target.inputNewReset = null;
        target.btnResetLoginConfirm = null;

        // Removing the listener drops the view's link to the activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
