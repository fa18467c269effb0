/*
 * Binds LoginActivity's eight view fields to its layout and gives the login button, the
 * forgot-password text and the register text their click listeners. Each lookup is by id with a
 * type check, so a missing or mistyped view fails at bind time with the field name in the error
 * text. Each clickable view is also stored separately, so unbind, which may run only once, can
 * detach its listener after nulling the target's fields.
 */
package com.lorravex.zl.view.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorravex.zl.R;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PassWordInput;
import com.lorravex.zl.view.tabrow.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * These three saved views are the ones whose click listeners unbind resets; they stay
     * reachable after the target's fields are nulled.
     */
    private View viewLogin;
    private View viewForgetPwd;
    private View viewRegister;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view serves as the search root, so the ids below must all exist in the
        // activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // This temporary is reused for each clickable view: found as a View, cast into the typed
        // field, saved, and given its listener. The plain views are bound directly by type.
        View view;
        target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", DefaultTitleBar.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", ClearEditText.class);
        target.piLogin = Utils.findRequiredViewAsType(source, R.id.pi_login, "field 'piLogin'", PassWordInput.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLogin'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewLogin = view;
        view.setOnClickListener(new LoginClickListener(this,target));

        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onForgetPwd'");
        target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
        viewForgetPwd = view;
        view.setOnClickListener(new LoginForgetPwdClickListener(this,target));

        target.linearLayoutFocus = Utils.findRequiredViewAsType(source, R.id.linearLayout_focus, "field 'linearLayoutFocus'", LinearLayout.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onRegister'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new LoginRegisterClickListener(this,target));
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A repeat call throws here, because the first call sets target to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barTitle = null;
        target.etUserName = null;
        target.piLogin = null;
        target.btnLogin = null;
        target.tvForgetPwd = null;
        target.linearLayoutFocus = null;
        target.llLogin = null;
        target.tvRegister = null;

        // Listeners are removed through the saved views, because the matching target fields were
        // nulled just above.
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewForgetPwd.setOnClickListener(null);
        viewForgetPwd = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}
