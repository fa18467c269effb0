/*
 * Connects BankSetPasswordActivity's annotated fields to the views of its layout, attaches the
 * commit button's click listener, and undoes both in unbind. The one-argument constructor searches
 * from the activity's decor view. The two-argument one looks up each view by id and fails at bind
 * time if a view is missing or of the wrong type. unbind may run only once: it clears the target
 * reference first, nulls every field and detaches the listener from the saved button view.
 */
package com.lorravex.zl.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;

public class BankSetPasswordActivity_ViewBinding implements Unbinder {
    private BankSetPasswordActivity target;

    /**
     * Kept apart from target.btnDealPasswordCommit so unbind can still reach the button to remove
     * its listener after the target's fields are nulled.
     */
    private View viewDealPasswordCommit;

    @UiThread
    public BankSetPasswordActivity_ViewBinding(BankSetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankSetPasswordActivity_ViewBinding(final BankSetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
        target.barDealPwd = Utils.findRequiredViewAsType(source, R.id.bar_dealPwd, "field 'barDealPwd'", DefaultTitleBar.class);
        target.etDealPwd = Utils.findRequiredViewAsType(source, R.id.et_deal_pwd, "field 'etDealPwd'", ClearEditText.class);
        target.etDealPwdSure = Utils.findRequiredViewAsType(source, R.id.et_deal_pwd_sure, "field 'etDealPwdSure'", ClearEditText.class);
        // The button is fetched as a plain View first, so the same reference can be cast into the
        // typed field, saved, and given the click listener.
        view = Utils.findRequiredView(source, R.id.btn_dealPassword_commit, "field 'btnDealPasswordCommit' and method 'onDealPasswordCommit'");
        target.btnDealPasswordCommit = Utils.castView(view, R.id.btn_dealPassword_commit, "field 'btnDealPasswordCommit'", Button.class);
        viewDealPasswordCommit = view;
        view.setOnClickListener(new BankSetCommitClickListener(this,target));

        // The checkbox and tip text are bound after the button; their order has no effect because
        // each lookup is independent.
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankSetPasswordActivity target = this.target;
        // A second unbind call throws here, because the first call sets target to null on the next
        // line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayoutFocus = null;
        target.barDealPwd = null;
        target.etDealPwd = null;
        target.etDealPwdSure = null;
        target.btnDealPasswordCommit = null;

        target.cb = null;
        target.tvTip = null;

        viewDealPasswordCommit.setOnClickListener(null);
        viewDealPasswordCommit = null;
    }
}
