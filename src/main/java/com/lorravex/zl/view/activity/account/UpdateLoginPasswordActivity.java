/*
 * Changes the login password. The user enters the current password and then a new one twice. A
 * confirm click runs inputIsValid and then calls the presenter's updateLoginPwd with no arguments.
 * Through LoginPwdUpdateContract.View the presenter can reach the old and new inputs with
 * getPasswordView and getNewPasswordView. It reports back through submitResult and clear.
 */
package com.lorravex.zl.view.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.presenter.contract.LoginPwdUpdateContract;
import com.lorravex.zl.presenter.user.LoginPwdUpdatePresenter;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PassWordInput;

/**
 * 修改登录密码
 */
public class UpdateLoginPasswordActivity extends BaseActivity<LoginPwdUpdatePresenter>
        implements LoginPwdUpdateContract.View {
    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.bar_modify_login_password)
    DefaultTitleBar barModifyLoginPassword;
    @BindView(R.id.input_old)
    PassWordInput inputOld;
    @BindView(R.id.input_new)
    PassWordInput inputNew;
    @BindView(R.id.input_new_reset)
    PassWordInput inputNewReset;
    @BindView(R.id.btn_modify_login_confirm)
    Button btnModifyLoginConfirm;

    /**
     * 修改登录密码入口
     */
    public static void startActivity(Context context) {
        // Starts by explicit Intent, not through the router.
        context.startActivity(new Intent(context, UpdateLoginPasswordActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_login_password;
    }

    @Override
    protected void initInject() {
        // The presenter is created directly, and onConfirmClick depends on it.
        presenter = new LoginPwdUpdatePresenter();
    }

    @Override
    protected void initEventAndData() {
        barModifyLoginPassword.setTitle("修改登录密码");
        // All three password inputs are set up with a null argument.
        inputOld.initPasswordInput(null);
        inputNew.initPasswordInput(null);
        inputNewReset.initPasswordInput(null);
    }

    /**
     * 确认
     */
    @OnClick(R.id.btn_modify_login_confirm)
    public void onConfirmClick(View v) {
        if (inputIsValid()) {
            // The call passes no data, so the presenter must get the passwords through the
            // contract's view getters.
            presenter.updateLoginPwd();
        }

    }

    /**
     * 检验输入内容有效性
     */
    private boolean inputIsValid() {
        // Checks run in order and stop at the first failure: old empty, old length, new empty, new
        // length, confirmation empty, mismatch. The old and new passwords share the length bounds
        // from string resources, which are parsed on each call. With bounds of 6 and 16, for
        // example, a 17-character new password fails the fourth check.
        if (inputOld.getLength() == 0) {
            showToast("请输入当前登录密码");
        } else if (inputOld.getLength() < Integer.parseInt(getResources().getString(R.string.login_password_minlength))
                || inputOld.getLength() > Integer.parseInt(getResources().getString(R.string.login_password_maxlength))) {
            showToast(getResources().getString(R.string.tip_set_login_password));
        } else if (inputNew.getLength() == 0) {
            showToast("请输入新密码");
        } else if (inputNew.getLength() < Integer.parseInt(getResources().getString(R.string.login_password_minlength))
                || inputNew.getLength() > Integer.parseInt(getResources().getString(R.string.login_password_maxlength))) {
            showToast(getResources().getString(R.string.tip_set_login_password));
        } else if (inputNewReset.getLength() == 0) {
            showToast("请输入确认密码");
        } else if (!inputNewReset.getMD5().equals(inputNew.getMD5())) {
            showToast("确认密码与设置密码不一致");
            inputNew.clear();
            inputNewReset.clear();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void submitResult(boolean isSuccess) {
        // On failure the screen stays open with inputs unchanged.
        if (!isSuccess) {
            return;
        }
        showToast("修改登录密码成功");
        finish();
    }

    @Override
    public void clear() {
        // Unlike the mismatch path, this clears all three inputs, including the old password.
        inputOld.clear();
        inputNew.clear();
        inputNewReset.clear();
    }

    /**
     * 获取老密码输入框
     */
    @Override
    public PassWordInput getPasswordView() {
        // Returns the old-password input, so code using the contract reads the current password
        // from here.
        return inputOld;
    }

    @Override
    public PassWordInput getNewPasswordView() {
        // Returns the first new-password input, not the confirmation one.
        return inputNew;
    }
}
