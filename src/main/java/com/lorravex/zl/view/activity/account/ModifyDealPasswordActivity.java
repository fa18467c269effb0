/*
 * Screen where the user changes the payment password by entering the current one, a new one and a
 * confirmation, each in a PassWordInput. A confirm tap runs local checks, and only if they pass
 * does it ask the presenter created in initInject() to submit. The presenter reports back through
 * submitResult() and can reach the inputs through the contract getters. On success the screen
 * returns RESULT_OK to the caller that started it for a result.
 */
package com.lorravex.zl.view.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.presenter.contract.DealPwdUpdateContract;
import com.lorravex.zl.presenter.user.DealPwdUpdatePresenter;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PassWordInput;

public class ModifyDealPasswordActivity extends BaseActivity<DealPwdUpdatePresenter> implements DealPwdUpdateContract.View {

    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.bar_modify_deal_password)
    DefaultTitleBar barModifyDealPassword;
    @BindView(R.id.btn_modify_deal_confirm)
    Button btnModifyDealConfirm;
    @BindView(R.id.input_old)
    PassWordInput inputOld;
    @BindView(R.id.input_new)
    PassWordInput inputNew;
    @BindView(R.id.input_new_reset)
    PassWordInput inputNewReset;


    @Override
    protected int getLayout() {
        return R.layout.activity_modify_deal_password;
    }

    @Override
    protected void initInject() {
        presenter = new DealPwdUpdatePresenter();
    }

    @Override
    protected void initEventAndData() {
        barModifyDealPassword.setTitle("修改支付密码");

        inputOld.initPasswordInput(null);
        inputNew.initPasswordInput(null);
        inputNewReset.initPasswordInput(null);
    }


    @OnClick({R.id.btn_modify_deal_confirm})
    public void onConfirmClick(View view) {
        // Nothing is sent unless every check passes. A failed check has already shown its own
        // toast.
        if (inputIsValid()) {
            presenter.updateDealPwd();
        }
    }


    /**
     * 校验密码
     */
    private boolean inputIsValid() {
        // Checks run top to bottom and stop at the first failure: old password empty, old length
        // outside the range parsed from the string resources, new empty, new out of range,
        // confirmation empty, then confirmation differing from the new one. For example, with a
        // minimum of 6, a five-character old password stops at the second check.
        if (inputOld.getLength() == 0) {
            showToast("请输入当前支付密码");
            return false;
        } else if (inputOld.getLength() < Integer.parseInt(getResources().getString(R.string.login_password_minlength))
                || inputOld.getLength() > Integer.parseInt(getResources().getString(R.string.login_password_maxlength))) {

            showToast(getResources().getString(R.string.deal_pwd_error_tip));
            return false;
        } else if (inputNew.getLength() == 0) {
            showToast("请输入新支付密码");
            return false;
        } else if (inputNew.getLength() < Integer.parseInt(getResources().getString(R.string.login_password_minlength))
                || inputNew.getLength() > Integer.parseInt(getResources().getString(R.string.login_password_maxlength))) {

            showToast(getResources().getString(R.string.deal_pwd_error_tip));
            return false;
        } else if (inputNewReset.getLength() == 0) {
            showToast("请输入确认密码");
            return false;
        } else if (!inputNewReset.getMD5().equals(inputNew.getMD5())) {
            showToast("确认密码与设置密码不一致");
            clear();
            return false;
        } else return true;
    }


    public static void startActivity(Activity context) {

        Intent intent = new Intent(context, ModifyDealPasswordActivity.class);
        // Started for a result so the caller can react to the RESULT_OK set in submitResult().
        context.startActivityForResult(intent, ActivityRequestCode.twelfthRequest);

    }

    @Override
    public void submitResult(boolean success) {
        // On failure this method does nothing, so the screen stays open.
        if (success) {
            showToast("修改支付密码成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public PassWordInput getNewPasswordView() {
        return inputNew;
    }

    @Override
    public void clear() {
        inputOld.clear();
        inputNew.clear();
        inputNewReset.clear();
    }

    @Override
    public PassWordInput getPasswordView() {
        return inputOld;
    }
}
