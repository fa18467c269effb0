/*
 * Drives a registration screen that collects a mobile number, an SMS code through the embedded
 * SendSMSView, a password typed twice, an optional referrer ID and, when platform config shows it,
 * agreement to a protocol. A submit click hides the keyboard and runs inputIsValid's ordered
 * checks. Only when every check passes does the presenter's register call receive the map from
 * getRegisterParams. The activity is also the SMS view's information provider and result listener,
 * so that view can ask getReadyForSMS before sending, pull its fields from getDataForSMS and
 * report errors back here. The recommendExpanded flag picks whether a click opens or closes the
 * referrer section, which slides the referrer row and submit button and rotates the add icon.
 */
package com.lorravex.zl.view.activity.user;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.components.smsview.SendSMSView;
import com.lorravex.zl.manager.RegisterManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.SMSDataVO;
import com.lorravex.zl.presenter.contract.RegisterContract;
import com.lorravex.zl.presenter.user.RegisterPresenter;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.SharedPreferencesUtil;
import com.lorravex.zl.util.SoftKeyboardUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.lorravex.zl.view.tabrow.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity<RegisterContract.Presenter> implements SendSMSView.ISMSInformationProvider,
        SendSMSView.SendResultListener, RegisterContract.View {

    /**
     * Duration in milliseconds shared by the rotate and the translation animations, so the icon
     * and both sliding views finish together.
     */
    private static final int ANIMATION_DURATION = 350;
    /**
     * Angle the add icon turns to when the referrer section opens; closing runs from this angle
     * back to 0.
     */
    private static final int ROTATION_DEGREES = 225;

    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.bar_register)
    DefaultTitleBar barRegister;
    @BindView(R.id.et_user_register_password_mobile)
    ClearEditText etUserRegisterPasswordMobile;
    @BindView(R.id.ll_user_register_password_mobile)
    LinearLayout llUserRegisterPasswordMobile;
    @BindView(R.id.view_register_send_sms)
    SendSMSView viewRegisterSendSms;
    @BindView(R.id.et_user_register_password_set)
    ClearEditText etUserRegisterPasswordSet;
    @BindView(R.id.ll_user_register_password_set)
    LinearLayout llUserRegisterPasswordSet;
    @BindView(R.id.et_user_register_referId)
    ClearEditText etUserRegisterReferId;
    @BindView(R.id.ll_user_register_referId)
    LinearLayout llUserRegisterReferId;
    @BindView(R.id.et_user_register_password_confirm)
    ClearEditText etUserRegisterPasswordConfirm;
    @BindView(R.id.ll_user_register_password_confirm)
    LinearLayout llUserRegisterPasswordConfirm;
    @BindView(R.id.iv_icon_add_recommend_number)
    ImageView ivIconAddRecommendNumber;
    @BindView(R.id.tv_recommend_number)
    TextView tvRecommendNumber;
    @BindView(R.id.rl_recommend_number_title)
    RelativeLayout rlRecommendNumberTitle;
    @BindView(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.btn_user_register_password_finish)
    Button btnUserRegisterPasswordFinish;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.checkbox_protocol)
    CheckBox checkBoxProtocol;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    /**
     * Starts false to match the untranslated, unrotated views; onRecommendNumberClick flips it
     * after starting each animation.
     */
    boolean recommendExpanded = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initInject() {
        presenter = new RegisterPresenter();
    }

    @Override
    protected void initEventAndData() {
        barRegister.setTitle("注册");
        // Hooks this activity into the SMS view, so the view can call getReadyForSMS,
        // getDataForSMS and the send callbacks below.
        viewRegisterSendSms.setInfomationProvoder(this);
        viewRegisterSendSms.setResultListener(this);
        // The same protocol flag is read again in inputIsValid, so a hidden checkbox is never
        // required to be ticked.
        rlRecommendNumberTitle.setVisibility(PlatformConfigValue.isShowRecommendPerson() ? View.VISIBLE : View.GONE);
        llProtocol.setVisibility(PlatformConfigValue.isShowProtocol() ? View.VISIBLE : View.GONE);
        checkBoxProtocol.setOnCheckedChangeListener(new ProtocolCheckedListener(this));
        tvProtocol.setText(StringUtils.getSpannableStringBuilder(getString(R.string.register_protocol_title), R.color.C8));

    }

    @OnClick(R.id.btn_user_register_password_finish)
    public void onSubmitClick(View view) {
        // Runs before validation, so the keyboard is dismissed whether or not the input passes.
        SoftKeyboardUtil.hideInputKeyBoardActivity(view);
        if (inputIsValid()) {
            // No register request is made unless every check passes.
            presenter.register(getRegisterParams());
        }
    }

    @OnClick(R.id.tv_protocol)
    public void onClickProtocol(View view) {
        // Opens the protocol page through the "/webview" route, passing the URL from a string
        // resource.
        RouteManager.getInstance().build("/webview")
                .withParams("url", getString(R.string.register_protocol_url))
                .go(this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each click shows at most one
     * toast. Returns true only when all checks pass.
     */
    private boolean inputIsValid() {
        boolean valid = false;
        String password = etUserRegisterPasswordSet.getText().toString().trim();
        // Only the trimmed length is tested, so any 11 characters pass here, digits or not.
        if (etUserRegisterPasswordMobile.getText().toString().trim().length() != 11) {
            showToast(getString(R.string.auth_phone_tip));
        } else if (viewRegisterSendSms.getSMSCode().trim().length() == 0) {
            showToast(getResources().getString(R.string.auth_checkout_smCode_tip));
            viewRegisterSendSms.getCodeInput().requestFocus();
        } else if (password.length() == 0) {
            showToast(getString(R.string.register_pwd_first_tip));
        } else if (password.length() < Integer.parseInt(getResources().getString(R.string.login_password_minlength)) || password.length() > Integer.parseInt(getResources().getString(R.string.login_password_maxlength))) {
            showToast(getResources().getString(R.string.tip_set_login_password));
            etUserRegisterPasswordSet.requestFocus();
        } else if (etUserRegisterPasswordConfirm.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.register_pwd_sencond_tip));
        } else if (!etUserRegisterPasswordConfirm.getText().toString().trim().equals(password)) {
            showToast(getString(R.string.register_pwd_sure_tip));
            // On a mismatch both password fields are cleared and focus goes back to the first, so
            // the user retypes both.
            etUserRegisterPasswordSet.setText("");
            etUserRegisterPasswordConfirm.setText("");
            etUserRegisterPasswordSet.requestFocus();
        } else if (PlatformConfigValue.isShowProtocol() && !checkBoxProtocol.isChecked()) {
            showToast(getString(R.string.register_agree_protocol_tip));
        } else {
            valid = true;
        }

        return valid;
    }


    /**
     * Mobile, password and code are trimmed, but referrerId is sent exactly as typed. "ut" becomes
     * an empty string when RegisterManager has no operation. The finished map is passed through
     * ListUtil.repStrMapNull before it is returned.
     */
    public Map<String, String> getRegisterParams() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", etUserRegisterPasswordMobile.getText().toString().trim());
        map.put("password", etUserRegisterPasswordSet.getText().toString().trim());
        map.put("verifyCode", viewRegisterSendSms.getSMSCode().trim());
        map.put("source", "2");
        map.put("ut", RegisterManager.sharedInstance().getOperation() == null ? "" : RegisterManager.sharedInstance().getOperation().getUT());
        map.put("friendId", "");
        map.put("referrerId", etUserRegisterReferId.getText().toString());
        return ListUtil.repStrMapNull(map);
    }


    @OnClick(R.id.rl_recommend_number_title)
    public void onRecommendNumberClick(View view) {
        // Each click starts the opposite animation from the current state, then records the new
        // state.
        if (recommendExpanded) {
            closeRecommendNumber();
            recommendExpanded = false;
        } else {
            openRecommendNumber();
            recommendExpanded = true;
        }

    }


    @Override
    public void showDialog() {
        // Called through RegisterContract.View. It first tags log events with the current user's
        // ID and saves the entered mobile number to shared preferences. Then it either shows a
        // two-button dialog or leaves straight for the root route.
        LogCollectorManager.sharedInstance().addEventsParams("uid",
                UserManager.sharedInstance().user.getUserId());
        SharedPreferencesUtil.setStringSPValue("userLogin_sharedPreferences_save_userName",
                "userLogin_sharedPreferences_userName_key", etUserRegisterPasswordMobile.getText().toString().trim());
        if (PlatformConfigValue.isRegisterShowDialog()) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("注册成功").setMessage(getString(R.string.auth_letUser_bind_tip)).setFirstBtnText("绑卡").
                    setFirstClickListener(new RegisterBindDialogListener(this, builder))
                    .setSecondBtnText("先逛逛")
                    .setSecondClickListener(new RegisterSecondDialogListener(this, builder)).creatDialog().show();
        } else {
            // Without a dialog, the caller gets RESULT_OK and this screen finishes. Any pending
            // route interception is cancelled, and the router goes to "/" with
            // CLEAR_TOP|SINGLE_TOP, so an existing root activity is reused and the activities
            // above it are cleared instead of a new one being stacked.
            setResult(Activity.RESULT_OK);
            finish();
            RouteManager.getInstance().interceptCancel();
            RouteManager.getInstance().build("/").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).go(RegisterActivity.this);
        }
    }

    @Override
    public BaseActivity getContextForLoading() {
        return this;
    }

    @Override
    public boolean getReadyForSMS() {
        boolean valid = false;

        String phone = etUserRegisterPasswordMobile.getText().toString().trim();
        // The length() > 0 test is implied by length() == 11; only an exact length of 11 sets
        // valid.
        if (phone.length() > 0 && phone.length() == 11) {
            valid = true;
        } else {
            valid = false;
            showToast(getResources().getString(R.string.auth_phone_tip));
            etUserRegisterPasswordMobile.requestFocus();
        }

        return valid;
    }

    @Override
    public Map<String, String> getDataForSMS() {
        // Request fields for sending the code: the fixed type "register" and the trimmed phone
        // under "uinfo".
        String phone = etUserRegisterPasswordMobile.getText().toString().trim();
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "register");
        map.put("uinfo", phone);
        return map;
    }

    @Override
    public void onSendSMSError(String errorCode, String message) {
        // Only the "-202" error code gets a one-button modal dialog; every other code shows the
        // message as a toast.
        if ("-202".equals(errorCode)) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage(getString(R.string.register_sendCode_tip)).setFirstBtnText("知道了")
                    .setFirstClickListener(new RegisterSmsErrorDialogListener(this, builder)).creatDialog().show();
        } else {
            showToast(message);
        }
    }

    @Override
    public void onSendSuccess(SMSDataVO data) {

    }


    public void openRecommendNumber() {
        // Opening offsets are 91 dp for the referrer row and 75 dp for the button, converted to
        // pixels. closeRecommendNumber uses the same values reversed, so the two methods must
        // change together.
        startTranslationYAnimator(0, DisplayUtil.dp2Px(91), llUserRegisterReferId);
        startTranslationYAnimator(0, DisplayUtil.dp2Px(75), btnUserRegisterPasswordFinish);
        startRotateAnimation(0, ROTATION_DEGREES, ivIconAddRecommendNumber);
    }

    public void closeRecommendNumber() {
        startTranslationYAnimator(DisplayUtil.dp2Px(91), 0, llUserRegisterReferId);
        startTranslationYAnimator(DisplayUtil.dp2Px(75), 0, btnUserRegisterPasswordFinish);
        startRotateAnimation(ROTATION_DEGREES, 0, ivIconAddRecommendNumber);
    }

    public void startRotateAnimation(int start, int end, View view) {
        // Pivot at half the view's own width and height, so the icon turns around its centre.
        RotateAnimation rotate = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(ANIMATION_DURATION);
        rotate.setFillAfter(true);// 设置保持动画最后的状态
        view.startAnimation(rotate);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startTranslationYAnimator(int startValue, int endValue, View view) {
        // Animates a float from startValue to endValue over ANIMATION_DURATION. Each value goes to
        // TranslationAnimatorUpdateListener, which is given this activity and the target view.
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setTarget(view);
        animator.setDuration(ANIMATION_DURATION).start();
        animator.addUpdateListener(new TranslationAnimatorUpdateListener(this,view));
    }

    public static void startActivity(Context context, int requestCode) {
        // Opens this screen through the "/register" route with a request code, so the caller can
        // receive the RESULT_OK set in showDialog.
        RouteManager.getInstance().build("/register").requestCode(requestCode).go(context);
    }

}
