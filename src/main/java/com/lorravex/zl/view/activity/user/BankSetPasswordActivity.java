/*
 * Collects and confirms a payment password as the last step of binding a card, then hands the
 * finished bind request to BindingCardPresenter. A caller starts it with startActivity, passing a
 * BindAccountParamsVO and an interceptor flag as extras, and initEventAndData reads the params
 * back. onDealPasswordCommit validates both fields, stores the password on those params and
 * submits them. The presenter answers through gotoResultPage, which opens a success or failure
 * screen and closes this one, setting RESULT_OK only on success so the caller's
 * startActivityForResult sees it.
 */
package com.lorravex.zl.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.manager.RequestParamsManager;
import com.lorravex.zl.model.request.BindAccountParamsVO;
import com.lorravex.zl.presenter.contract.DealPasswordContract;
import com.lorravex.zl.presenter.user.BindingCardPresenter;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.result.FailResultActivity;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.lorravex.zl.view.tabrow.ClearEditText;

public class BankSetPasswordActivity extends BaseActivity<BindingCardPresenter> implements DealPasswordContract.View {

    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.bar_dealPwd)
    DefaultTitleBar barDealPwd;
    @BindView(R.id.et_deal_pwd)
    ClearEditText etDealPwd;
    @BindView(R.id.et_deal_pwd_sure)
    ClearEditText etDealPwdSure;
    @BindView(R.id.btn_dealPassword_commit)
    Button btnDealPasswordCommit;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Bind request received through the "params" extra; the password is set on it only after
     * validation passes, just before it is turned into request parameters.
     */
    private BindAccountParamsVO bindAccountParams;

    @Override
    protected int getLayout() {
        return R.layout.activity_dealpwd;
    }

    @Override
    protected void initInject() {
        presenter = new BindingCardPresenter();
    }

    @Override
    protected void initEventAndData() {
        // The key must match the one written in startActivity; the params are read once here and
        // reused on every commit tap.
        bindAccountParams = (BindAccountParamsVO) getIntent().getSerializableExtra("params");

        barDealPwd.setTitle("设置支付密码");
        // Whatever the listener does, inputIsValid reads cb.isChecked() directly, so submission
        // stays blocked until the box is ticked.
        cb.setOnCheckedChangeListener(new ProtocolCheckedListener(this));

        // Only the platform whose id equals config_platform_id accepts free masked text; every
        // other platform gets a masked numeric field, so users there can type digits only.
        if (MyApplicationContext.platformId.equals(getString(R.string.config_platform_id))) {
            etDealPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//129
            etDealPwdSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//129
        } else {
            etDealPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);//18
            etDealPwdSure.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);//18
        }

        // The protocol link below is a click span, which only receives taps when the TextView has
        // a LinkMovementMethod; without this line it would render but do nothing.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        // The tip is built from three strings: a plain lead-in, a middle part colored C10 that
        // opens the protocol through ProtocolClickSpan, and a plain trailer.
        RichTextFactory.getBuilder(this)
                .append(getString(R.string.register_pwd_protocol_tip1))
                .append(getString(R.string.register_pwd_protocol_tip2))
                .setForegroundColor(getResources().getColor(R.color.C10))
                .setClickSpan(new ProtocolClickSpan(this))
                .append(getString(R.string.register_pwd_protocol_tip3))
                .into(tvTip);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back finishes without calling setResult, so the caller receives the default cancelled
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @OnClick(R.id.btn_dealPassword_commit)
    public void onDealPasswordCommit(View view) {
        SoftKeyboardUtil.hideInputKeyBoardActivity(view);
        String pass = etDealPwd.getNoSpaceText();
        String passSure = etDealPwdSure.getNoSpaceText();

        // Nothing is sent unless every check passes; each failure has already shown its toast
        // inside inputIsValid.
        if (inputIsValid(pass, passSure)) {
            bindAccountParams.setPassword(pass);
            presenter.bindCardCommit(RequestParamsManager.getBindCardParams(bindAccountParams));
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears. For
     * example, pwd "12345" with rePwd "" reports the short-password tip, not the
     * empty-confirmation tip. Six characters is the shortest length that passes, and the agreement
     * checkbox is checked last.
     */
    private boolean inputIsValid(String pwd, String rePwd) {
        if (StringUtil.isEmpty(pwd)) {
            showToast(getString(R.string.deal_pwd_empty_tip));
        } else if (pwd.length() < 6) {
            showToast(getString(R.string.deal_pwd_error_tip));
        } else if (StringUtil.isEmpty(rePwd)) {
            showToast(getString(R.string.deal_pwd_sure_empty_tip));
        } else if (!pwd.equals(rePwd)) {
            showToast(getString(R.string.deal_pwd_sure_no_tip));
        } else if (!cb.isChecked()) {
            showToast(getString(R.string.deal_pwd_sure_cb_tip));
        } else {
            return true;
        }
        return false;
    }

    /**
     * The extra keys "isInterceptor" and "params" must match the keys read in initEventAndData and
     * gotoResultPage. The screen is started for result so the caller can react to the RESULT_OK
     * set on success.
     */
    public static void startActivity(Activity activity, boolean isInterceptor, BindAccountParamsVO params, int requestCode) {
        Intent intent = new Intent(activity, BankSetPasswordActivity.class);
        intent.putExtra("isInterceptor", isInterceptor);
        intent.putExtra("params", params);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Called by the presenter once the bind attempt ends. On failure only the failure button text
     * is set, and no result is recorded. On success RESULT_OK is set and isInterceptor is copied
     * into the event, defaulting to true when the extra is absent. Both branches finish, so this
     * screen leaves the back stack either way.
     */
    @Override
    public void gotoResultPage(boolean isSuccess, String titleMessage, String message, String buttonTxt) {
        ResultEvent resultEvent = new ResultEvent();
        resultEvent.setTitle(titleMessage);
        resultEvent.setMessage(message);
        if (!isSuccess) {
            resultEvent.setFistFailBtnText(buttonTxt);
            FailResultActivity.startActivity(this, resultEvent);
        } else {
            setResult(Activity.RESULT_OK);
            resultEvent.setInterceptor(getIntent().getBooleanExtra("isInterceptor", true));
            resultEvent.setFistSucBtnText(buttonTxt);
            SuccessResultActivity.startActivity(this, resultEvent);
        }
        finish();
    }
}
