/*
 * Resets the login password by checking a mobile number, an SMS code and a new password that is
 * typed twice. In initEventAndData the activity registers itself with the SMS view. That view then
 * calls getReadyForSMS to check the phone number and getDataForSMS to get the request data. A
 * confirm click runs inputIsValid and passes getResetParams to the presenter's resetLoginPwd. The
 * presenter is created in initInject. Through LoginPwdResetContract.View it can then call
 * submitResult, clear and getPasswordView.
 */
package com.lorravex.zl.view.activity.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.presenter.contract.LoginPwdResetContract;
import com.lorravex.zl.presenter.user.LoginPwdResetPresenter;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PassWordInput;
import com.lorravex.zl.view.tabrow.InputTableRow;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登录密码
 */
public class ResetLoginPasswordActivity extends BaseActivity<LoginPwdResetPresenter>
        implements SendSMSView.ISMSInformationProvider, LoginPwdResetContract.View {

    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.bar_user_setting)
    DefaultTitleBar barUserSetting;
    @BindView(R.id.input_reset_login_mobile)
    InputTableRow inputResetLoginMobile;
    @BindView(R.id.ssv_reset_login_wine)
    SendSMSView ssvResetLoginWine;
    @BindView(R.id.input_new)
    PassWordInput inputNew;
    @BindView(R.id.input_new_set)
    PassWordInput inputNewSet;
    @BindView(R.id.btn_reset_login_confirm)
    Button btnResetLoginConfirm;

    /**
     * 入口
     */
    public static void startActivity(Context context) {
        // Opens the screen through the router path rather than an explicit Intent.
        RouteManager.getInstance().build("/reset-login-pwd").go(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reset_login_password;
    }

    @Override
    protected void initInject() {
        // The presenter is created directly, and onConfirmClick later relies on this field.
        presenter = new LoginPwdResetPresenter();
    }

    @Override
    protected void initEventAndData() {
        barUserSetting.setTitle("重置登录密码");
        // After this call the SMS view pulls its readiness check and request map from this
        // activity.
        ssvResetLoginWine.setInfomationProvoder(this);

        // Both password inputs are set up with a null argument.
        inputNew.initPasswordInput(null);
        inputNewSet.initPasswordInput(null);
    }

    @Override
    public Activity getContextForLoading() {
        return this;
    }

    @Override
    public boolean getReadyForSMS() {
        String inputContent = inputResetLoginMobile.getInputContent();
        // Only length is checked, so any non-null 11-character entry passes. A 10-character entry
        // shows the phone tip and returns false.
        if (inputContent != null && inputContent.length() > 0 && inputContent.length() == 11) {
            return true;
        }
        showToast(getString(R.string.auth_phone_tip));
        return false;
    }

    @Override
    public Map<String, String> getDataForSMS() {
        Map<String, String> vcodeParams = new HashMap<>();
        // The map has a fixed "type" of "password" and puts the mobile number, exactly as entered,
        // under "uinfo".
        vcodeParams.put("type", "password");
        vcodeParams.put("uinfo", inputResetLoginMobile.getInputContent());
        return vcodeParams;
    }

    /**
     * 确认
     */
    @OnClick(R.id.btn_reset_login_confirm)
    public void onConfirmClick(View v) {
        // When validation fails nothing is sent, and the failing check has already shown its
        // toast.
        if (inputIsValid()) {
            presenter.resetLoginPwd(getResetParams());
        }

    }

    /**
     * 检验输入内容有效性
     */
    private boolean inputIsValid() {
        // Checks run in order and only the first failure is reported: SMS code, empty new
        // password, length bounds, empty confirmation, then mismatch. The bounds come from string
        // resources parsed on every call, so a non-numeric resource would throw
        // NumberFormatException. With bounds of 6 and 16, for example, a 5-character password
        // fails the third check.
        if (StringUtil.isEmpty(ssvResetLoginWine.getSMSCode())) {
            showToast("请输入验证码");
        } else if (inputNew.getLength() == 0) {
            showToast("请设置登录密码");
        } else if (inputNew.getLength() < Integer.parseInt(getResources().getString(R.string.login_password_minlength))
                || inputNew.getLength() > Integer.parseInt(getResources().getString(R.string.login_password_maxlength))) {
            showToast(getResources().getString(R.string.tip_set_login_password));
        } else if (inputNewSet.getLength() == 0) {
            showToast(getString(R.string.register_pwd_sencond_tip));
        } else if (!inputNewSet.getMD5().equals(inputNew.getMD5())) {
            showToast(getString(R.string.register_pwd_sure_tip));
            clear();
        } else {
            return true;
        }
        return false;
    }

    /**
     * 请求参数
     */
    private Map<String, String> getResetParams() {
        // The request carries only the SMS code and the mobile number as entered.
        Map<String, String> params = new HashMap<>();
        params.put("vcode", ssvResetLoginWine.getSMSCode());
        params.put("mobile", inputResetLoginMobile.getInputContent());
        return params;
    }

    @Override
    public void submitResult(boolean isSuccess) {
        // On failure the screen stays open and the inputs are kept.
        if (!isSuccess) {
            return;
        }
        showToast("设置新密码成功");
        finish();
    }

    @Override
    public void clear() {
        // Called by inputIsValid on a mismatch and also open to the presenter through the
        // contract; it clears both new-password inputs.
        inputNew.clear();
        inputNewSet.clear();
    }

    @Override
    public PassWordInput getPasswordView() {
        // Gives contract holders the first new-password input, not the confirmation one.
        return inputNew;
    }
}
