/*
 * Lets the user enter and confirm a new payment password, then has the presenter submit it.
 * Event-bus registration follows the lifecycle: it starts in initEventAndData(), is dropped in
 * onStop() and is restored in onRestart(). The sticky subscription keeps the latest
 * ResetDealPwdEvent. After a successful submit, a stored event sends the user to its bank URL, and
 * then the screen returns RESULT_OK and closes.
 */
package com.lorravex.zl.view.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.bridelia.rxbus.EventThread;
import com.bridelia.rxbus.RxBus;
import com.bridelia.rxbus.Subscribe;
import com.lorravex.zl.R;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.common.ActivityRequestCode;
import com.lorravex.zl.event.ResetDealPwdEvent;
import com.lorravex.zl.presenter.contract.DealPwdResetContract;
import com.lorravex.zl.presenter.user.DealPwdResetPresenter;
import com.lorravex.zl.util.ToastUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PassWordInput;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for setting a new payment password without entering the current one. The "params" extra
 * is handed to the presenter through getAddCardParams().
 */
public class ResetDealPasswordActivity extends BaseActivity<DealPwdResetPresenter> implements DealPwdResetContract.View {

    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.bar_deal_setting)
    DefaultTitleBar barDealSetting;
    @BindView(R.id.input_new)
    PassWordInput inputNew;
    @BindView(R.id.input_new_reset)
    PassWordInput inputNewReset;
    @BindView(R.id.btn_reset_login_confirm)
    Button btnResetLoginConfirm;

    /**
     * Null when the screen was opened through the one-argument startActivity(), which puts no
     * params extra.
     */
    private HashMap params;
    /**
     * Stays null unless a ResetDealPwdEvent arrives. It only decides whether submitResult()
     * navigates.
     */
    private ResetDealPwdEvent resetEvent;

    @Override
    protected int getLayout() {
        return R.layout.activity_reset_deal_password;
    }

    @Override
    protected void initInject() {
        presenter = new DealPwdResetPresenter();
    }

    @Override
    protected void initEventAndData() {
        // Because the subscription is sticky, an event posted before this screen opened can still
        // reach subEvent().
        RxBus.shareInstance().register(this);

        barDealSetting.setTitle("重置支付密码");
        inputNew.initPasswordInput(null);
        inputNewReset.initPasswordInput(null);

        params = (HashMap) getIntent().getSerializableExtra("params");
    }


    @OnClick({R.id.btn_reset_login_confirm})
    public void onConfirmClick(View view) {
        if (inputIsValid()) {
            presenter.resetDealPwd();
        }
    }


    /**
     * 校验密码
     */
    private boolean inputIsValid() {
        // Stops at the first failure: new password empty, length outside the range parsed from the
        // string resources, confirmation empty, then an MD5 mismatch, which clears both inputs.
        if (inputNew.getLength() == 0) {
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


    @Override
    public void showToast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    /**
     * Returns the map read from the intent as a Map<String, String>. It is null when no params
     * extra was passed.
     */
    @Override
    public Map<String, String> getAddCardParams() {
        return params;
    }

    @Override
    public void submitResult(boolean success) {
        if (!success) {
            return;
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the route's target in the task
        // and drops the screens above it, instead of stacking a new one.
        if (resetEvent != null) {
            RouteManager.getInstance().build(resetEvent.getGoBankUrl())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .go(this);
        }
        // finish() only schedules the close, so the toast called after it still appears.
        setResult(RESULT_OK);
        finish();
        showToast("重置支付密码成功");
    }

    @Override
    public void clear() {
        inputNew.clear();
        inputNewReset.clear();
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ResetDealPasswordActivity.class);
        activity.startActivityForResult(intent, ActivityRequestCode.seventhRequest);
    }

    public static void startActivity(Activity activity, HashMap<String, String> params) {
        Intent intent = new Intent(activity, ResetDealPasswordActivity.class);
        intent.putExtra("params", params);
        activity.startActivityForResult(intent, ActivityRequestCode.seventhRequest);
    }

    /**
     * Delivered on the main thread. A newer event replaces the stored one.
     */
    @Subscribe(sticky = true, thread = EventThread.MAIN_THREAD)
    public void subEvent(ResetDealPwdEvent event) {
        this.resetEvent = event;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While stopped, the screen receives no events. onRestart() registers again, which can
        // redeliver the sticky event.
        RxBus.shareInstance().unRegister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RxBus.shareInstance().register(this);
    }


    @Override
    public PassWordInput getPasswordView() {
        return inputNew;
    }

}
