/*
 * Login screen: fills in the saved user name, takes the password through a PassWordInput, and
 * sends both to LoginPresenter. It is opened through RouteManager with an isInterceptor flag. When
 * that flag is set, close reports back to the router: a cancel when isCancel is true, as with the
 * back key, and SUCCESS otherwise. A successful registration started from here also closes the
 * screen, through onActivityResult.
 */
package com.lorravex.zl.view.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.presenter.contract.LoginContract;
import com.lorravex.zl.presenter.user.LoginPresenter;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.SharedPreferencesUtil;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.activity.account.ResetLoginPasswordActivity;
import com.lorravex.zl.view.keyboard.PassWordInput;
import com.lorravex.zl.view.tabrow.ClearEditText;

/**
 * 描  述： 用户登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.bar_title)
    DefaultTitleBar barTitle;
    @BindView(R.id.et_userName)
    ClearEditText etUserName;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.pi_login)
    PassWordInput piLogin = null;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    /**
     * True when the router opened this screen as an interception; close checks it to decide
     * whether RouteManager must be told the outcome.
     */
    private boolean isInterceptor;


    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initInject() {
        presenter = new LoginPresenter();
    }


    @Override
    protected void initEventAndData() {
        barTitle.setTitle("登录");
        barTitle.setLeftImage(false);
        barTitle.setLeftClickListener(new LoginBackClickListener(this));

        isInterceptor = getIntent().getBooleanExtra("isInterceptor", false);
        // With ADJUST_NOTHING, the window does not resize or pan when a soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        piLogin.initPasswordInput(llLogin);
        // The maximum length comes from a string resource, so that resource must hold a plain
        // integer or Integer.parseInt throws NumberFormatException.
        piLogin.setMaxLength(Integer.parseInt(getResources().getString(R.string.login_password_maxlength)));

        // The read defaults to "", so the user-name field starts empty when no name has been
        // stored.
        String userName = SharedPreferencesUtil.getStringSPValue("userLogin_sharedPreferences_save_userName",
                "userLogin_sharedPreferences_userName_key", "");
        etUserName.setText(userName);
        if (!PlatformConfigValue.isShowRegisterBtn()) {
            tvRegister.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back counts as a cancel, so an intercepted route is reported through interceptCancel
            // rather than left waiting.
            close(true);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @OnClick(R.id.tv_forget_pwd)
    public void onForgetPwd(View view) {
        // The password view is cleared before leaving for the reset screen, so no entered value
        // remains when the user comes back.
        piLogin.clear();
        ResetLoginPasswordActivity.startActivity(this);
    }

    @OnClick(R.id.btn_login)
    public void onLogin(View view) {
        SoftKeyboardUtil.hideInputKeyBoardActivity(getCurrentFocus());
        String userName = etUserName.getNoSpaceText();
        // The presenter gets the value returned by piLogin.getMD5, not the text typed in the
        // field.
        String pass = piLogin.getMD5();
        presenter.login(userName, pass);
    }

    @OnClick(R.id.tv_register)
    public void onRegister(View view) {
        RegisterActivity.startActivity(this, ActivityRequestCode.secondRequest);
    }

    @Override
    public void close(boolean isCancel) {
        finish();
        if(StringUtils.toBoolean(getString(R.string.lorravex_config_login_need_anim))){
            overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
        }
        if (isInterceptor) {
            if (isCancel) {
                RouteManager.getInstance().interceptCancel();
            } else {
                RouteManager.getInstance().interceptVerifyResult(InterceptorState.SUCCESS);

            }
        }
    }

    @Override
    public PassWordInput getPasswordView() {
        return piLogin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration returns RESULT_OK under secondRequest. This screen then finishes directly,
        // without the animation or router callback that close adds.
        if (ActivityRequestCode.secondRequest == requestCode && Activity.RESULT_OK == resultCode) {
            finish();
        }
    }

    /**
     * The screen opens through the router path "/login" rather than an explicit Intent; the
     * "isInterceptor" key must match the extra read in initEventAndData.
     */
    public static void startActivity(Context mContext,boolean isInterceptor) {
        RouteManager.getInstance().build("/login").withParams("isInterceptor", isInterceptor).go(mContext);
    }
}
