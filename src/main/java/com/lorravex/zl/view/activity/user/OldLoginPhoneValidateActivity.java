/*
 * Runs the first step of changing the login phone: the user must re-enter the current number
 * before a verification code is sent for it. The hint shows part of the stored number, and
 * getReadyForSMS refuses an SMS request unless the input equals the logged-in user's mobile. On
 * confirm, the presenter validates the inputs and submits the SMS code. close() opens
 * NewLoginPhoneSetActivity for result instead of finishing. This screen closes itself only when
 * that step reports RESULT_OK, so backing out of the new-number step returns the user here.
 */
package com.lorravex.zl.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.presenter.contract.LoginPhoneValidateContract;
import com.lorravex.zl.presenter.user.LoginPhoneValidatePresenter;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class OldLoginPhoneValidateActivity extends BaseActivity<LoginPhoneValidatePresenter>
        implements  SendSMSView.ISMSInformationProvider, LoginPhoneValidateContract.View {

    @BindView(R.id.bar_validate_phone)
    DefaultTitleBar barValidatePhone;
    @BindView(R.id.et_mobile_phone)
    ClearEditText etMobilePhone;
    @BindView(R.id.view_send_sms)
    SendSMSView viewSendSms;
    @BindView(R.id.btn_validate_phone)
    Button btnValidatePhone;

    @Override
    protected int getLayout() {
        return R.layout.activity_phone_validate;
    }

    @Override
    protected void initInject() {
        presenter = new LoginPhoneValidatePresenter();
    }

    @Override
    protected void initEventAndData() {
        barValidatePhone.setTitle("修改登录手机号");
        String phoneNumber = "";
        // substring(7) keeps everything from index 7 on, so a mobile of "13800001234" puts "1234",
        // its last four characters, into the hint. With no logged-in user, an empty string is
        // used.
        if (UserManager.sharedInstance().user != null)
            phoneNumber = UserManager.sharedInstance().user.getMobile().substring(7);
        etMobilePhone.setHint(String.format(getString(R.string.login_phone_old_hint_tip),phoneNumber));
        viewSendSms.setInfomationProvoder(this);
    }

    @Override
    public Activity getContextForLoading() {
        return this;
    }

    @Override
    public boolean getReadyForSMS() {
        String et_mobile = etMobilePhone.getNoSpaceText();
        // This is the same rule as the new-number step: the value must be non-empty and exactly 11
        // characters.
        if(StringUtil.isEmpty(et_mobile) || et_mobile.length() !=11){
            showToast(getString(R.string.login_phone_validate_tip));
            return false;
        }
        // The exact string must match the stored mobile, so a correct-length but different number
        // gets its own toast and no SMS request.
        if(!UserManager.sharedInstance().user.getMobile().equals(et_mobile)){
            showToast(getString(R.string.login_phone_old_validate_tip));
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getDataForSMS() {
        Map<String, String> params = new HashMap<>();
        params.put("uinfo", etMobilePhone.getNoSpaceText());
        // "oldMobile" sends the code to the current number, while the second step uses "mobile".
        params.put("type", "oldMobile");
        return params;
    }

    @OnClick(R.id.btn_validate_phone)
    public void OnValidatePhone(View view){
        SoftKeyboardUtil.hideInputKeyBoardActivity(view);
        String etMobileInfoStr = etMobilePhone.getNoSpaceText();
        String etSmsCode = viewSendSms.getSMSCode();
        if (presenter.inputIsValidParams(etMobileInfoStr,etSmsCode)){
            // Only the SMS code is filled into the request parameters. The other three arguments
            // are passed as empty strings.
            presenter.validateLoginPhone(presenter.getValidateParams("",etSmsCode,"",""));
        }
    }

    @Override
    public void close() {
        // This activity stays on the back stack under the new-number screen, and it is finished
        // only from onActivityResult.
        NewLoginPhoneSetActivity.startActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. A cancelled or failed second step leaves
        // this screen open.
        if(ActivityRequestCode.tenthRequest==requestCode && resultCode==RESULT_OK){
            finish();
        }
    }

    public static void startActivity(Activity context){
        Intent intent = new Intent(context, OldLoginPhoneValidateActivity.class);
        // This is a plain start with no result, unlike the next step, which is started for result.
        context.startActivity(intent);
    }
}
