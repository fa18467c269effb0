/*
 * Runs the second step of changing the login phone, where the user enters and verifies a new
 * number. SendSMSView gets its readiness check and request parameters from this activity through
 * the provider callbacks. On confirm, the presenter checks the inputs, and a PopEnterPassword
 * dialog is then shown with the number and code. close() finishes the change: it clears the cached
 * user, routes to "/assets" and returns RESULT_OK. That result is what lets
 * OldLoginPhoneValidateActivity, which started this screen with tenthRequest, finish as well.
 */
package com.lorravex.zl.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.presenter.contract.LoginPhoneValidateContract;
import com.lorravex.zl.presenter.user.LoginPhoneValidateNewPresenter;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.tabrow.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class NewLoginPhoneSetActivity extends BaseActivity<LoginPhoneValidateNewPresenter> implements SendSMSView.ISMSInformationProvider, LoginPhoneValidateContract.View {
    @BindView(R.id.bar_validate_phone)
    DefaultTitleBar barValidatePhone;
    @BindView(R.id.tv_phone_tip)
    TextView tvPhoneTip;

    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.et_mobile_phone)
    ClearEditText etMobilePhone;
    @BindView(R.id.view_send_sms)
    SendSMSView viewSendSms;
    @BindView(R.id.btn_validate_phone)
    Button btnValidatePhone;
    /**
     * Stays null until the first confirm click that passes validation, which is why close() checks
     * it before dismissing.
     */
    private PopEnterPassword passwordDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_phone_validate;
    }

    @Override
    protected void initInject() {
        presenter = new LoginPhoneValidateNewPresenter();
    }

    @Override
    protected void initEventAndData() {
        barValidatePhone.setTitle("新手机号验证");
        tvPhoneTitle.setText("新手机号");
        btnValidatePhone.setText("确定");
        etMobilePhone.setHint(getString(R.string.login_phone_new_hint_tip));
        // Gives this activity to SendSMSView as its ISMSInformationProvider, so the readiness
        // check and parameters come from the two methods below.
        viewSendSms.setInfomationProvoder(this);
        tvPhoneTip.setVisibility(View.VISIBLE);
    }

    @Override
    public Activity getContextForLoading() {
        return this;
    }

    @Override
    public boolean getReadyForSMS() {
        String et_mobile = etMobilePhone.getNoSpaceText();
        // Only a non-empty value of exactly 11 characters passes, as returned by getNoSpaceText.
        // Digits are not checked, so "12345abcdef" passes while a 10-character number is rejected
        // with a toast and no SMS request.
        if (StringUtil.isEmpty(et_mobile) || et_mobile.length() != 11) {
            showToast(getString(R.string.login_phone_validate_tip));
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getDataForSMS() {
        Map<String, String> params = new HashMap<>();
        params.put("uinfo", etMobilePhone.getNoSpaceText());
        // "mobile" marks this as a code for the new number, unlike the "oldMobile" type sent by
        // the first step.
        params.put("type", "mobile");
        return params;
    }

    @OnClick(R.id.btn_validate_phone)
    public void OnValidatePhone(View view) {
        SoftKeyboardUtil.hideInputKeyBoardActivity(view);
        final String etMobileInfoStr = etMobilePhone.getNoSpaceText();
        final String etSmsCode = viewSendSms.getSMSCode();
        // The dialog appears only if the presenter accepts both values. The listener gets the
        // number and code as they were at click time, so editing the fields while the dialog is
        // open does not change what it receives.
        if (presenter.inputIsValidParams(etMobileInfoStr, etSmsCode)) {
            passwordDialog = PopEnterPassword.getInstance();
            passwordDialog.setOnInputListenter(new PasswordInputListener(this, etMobileInfoStr, etSmsCode));
            passwordDialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void close() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        // The toast says the phone change succeeded and asks the user to log in again. Clearing
        // the cached user right after it keeps the old session from being reused.
        showToast("修改手机号码成功,请重新登录");
        UserManager.sharedInstance().clearCache();
        RouteManager.getInstance().build("/assets")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .go(this);
        // The result is set before finish() so it reaches the caller's onActivityResult under
        // tenthRequest.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, NewLoginPhoneSetActivity.class);
        // The request code must match the one OldLoginPhoneValidateActivity checks in
        // onActivityResult, or the first step stays open after a successful change.
        context.startActivityForResult(intent, ActivityRequestCode.tenthRequest);
    }
}
