/*
 * Shows a real-name form for a name and an ID number, checks the input through
 * InitAccountPresenter, and on success writes the submitted values into the cached UserVO and
 * closes. The "type" extra chooses between a verify entry, which hides the back arrow and offers
 * re-login, and a view entry. onClick stores the values it reads in fields because
 * initAccountResult, the contract callback, needs them later. Back presses, re-login and success
 * each tell RouteManager how the route ends, and analytics events go out on start, on success and
 * on destroy.
 */
package com.melvezo.maojiuhui.view.activity.user;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.CustomUserManager;
import com.melvezo.maojiuhui.presenter.user.InitAccountPresenter;
import com.melvezo.maojiuhui.util.EventUtil;
import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseActivity;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.presenter.contract.InitAccountContract;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.ClearScanEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 实名认证
 */
public class RealNameActivity extends BaseActivity<InitAccountPresenter> implements InitAccountContract.View {
    @BindView(R.id.bar_real_name) DefaultTitleBar barRealName;
    @BindView(R.id.et_name) ClearEditText etName;
    @BindView(R.id.et_idCard) ClearScanEditText etIdCard;
    @BindView(R.id.btn_real_name_commit) Button btnRealNameCommit;
    @BindView(R.id.btn_login) Button btnLogin;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Holds the raw "type" extra. For layout, null or any value other than TYPE_VIEW counts as a
     * verify entry, but only an exact TYPE_VERIFY reports success to the router.
     */
    private String entryType;
    /**
     * Set on each submit and read in initAccountResult, so a second click before a result arrives
     * replaces the pair that gets cached.
     */
    private String clientName;
    private String idNumber;
    public static final String TYPE_VERIFY = "1";
    public static final String TYPE_VIEW = "2";

    @Override protected int getLayout() {
        return R.layout.activity_real_name;
    }

    @Override protected void initInject() {
        presenter = new InitAccountPresenter();
    }

    @Override protected void initEventAndData() {
        entryType = getIntent().getStringExtra("type");
        // A view entry shows the back arrow and hides the re-login button and hint; any other
        // entry, including a missing extra, does the reverse.
        if (StringUtil.isEqual(entryType, TYPE_VIEW)) {
            barRealName.setLeftImage(true);
            btnLogin.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
        } else {
            barRealName.setLeftImage(false);
            btnLogin.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
        }
        barRealName.setTitle("实名认证");
        barRealName.setLeftClickListener(new BackClickListener(this));
        // The start event uses the device clock from TimeUtil.getNow(), while onDestroy sends
        // TimeUtil.getServerTime().
        String startTime = Long.toString(TimeUtil.getNow());
        Map<String, String> parmas = new HashMap<>();
        parmas.put("startTime", startTime);
        EventUtil.onEventCompat(this, "Service", "3035", parmas);
    }

    @OnClick(R.id.btn_real_name_commit) public void onClick(View view) {
        clientName = etName.getNoSpaceText();
        idNumber = etIdCard.getNoSpaceText();
        // Nothing is sent unless the presenter accepts both whitespace-stripped values; getParams
        // builds the request from the same pair that was just stored.
        if (presenter.inputIsValid(clientName, idNumber)) {
            presenter.initAccount(presenter.getParams(clientName, idNumber));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        // Back is consumed by returning true, so the default handling does not run;
        // interceptCancel is called on every back press, whatever the entry type.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            res = true;
            finish();
            RouteManager.getInstance().interceptCancel();
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    @OnClick(R.id.btn_login) public void reLogin() {
        // Both user managers are logged out before the activity finishes and the "/" route is
        // opened.
        UserManager.sharedInstance().logOut(this);
        CustomUserManager.sharedInstance().logOut();
        finish();
        RouteManager.getInstance().build("/").go(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        Map<String, String> params = new HashMap<>();
        params.put("startTime", Long.toString(TimeUtil.getServerTime()));
        EventUtil.onEventCompat(this, "Service", "4035", params);
    }

    public static void startActivity(Context context, String type) {
        // Opens the router path "/user/certification". type should be TYPE_VERIFY or TYPE_VIEW,
        // and initEventAndData reads it back as the "type" extra.
        RouteManager.getInstance()
            .build("/user/certification")
            .withParams("type", type).go(context);
    }

    /**
     * On success the cached user gets the submitted name and ID and status "1". Only a TYPE_VERIFY
     * entry reports SUCCESS back to the router. The outcome of the later refresh is ignored. On
     * failure only desc is shown.
     */
    @Override public void initAccountResult(boolean success, String title, String desc, String btnContent) {
        if (success) {
            // finish() only schedules the close, so the cache update, event and toast below still
            // run. The cached user must not be null here.
            finish();
            UserVO userVO = UserManager.sharedInstance().user;
            userVO.setClientName(clientName);
            userVO.setIdNo(idNumber);
            userVO.setInitializeGJJAccountStatus("1");
            UserManager.sharedInstance().updateUserVO(userVO);
            Map<String, String> caertficationSuccess = new HashMap<>();
            caertficationSuccess.put("startTime", Long.toString(TimeUtil.getNow()));
            EventUtil.onEventCompat(this, "Service", "3036", caertficationSuccess);
            if (StringUtil.isEqual(entryType, TYPE_VERIFY)) {
                RouteManager.getInstance().interceptVerifyResult(InterceptorState.SUCCESS);
            }
            showToast("实名成功");
            UserManager.sharedInstance().refreshUserInfo();
        } else {
            showToast(desc);
        }
    }
}
