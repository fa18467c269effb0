/*
 * Lets the user view and edit the app's server hosts and switch between API environments.
 * initEventAndData fills the http, https and web host fields from RetrofitHelper's shared
 * instance. It builds the environment options and hands the save button to
 * ServerUrlSaveClickListener. The switch button opens an HttpSwitchPopup over those options.
 * gotoMain routes to the root path. The screen opens through the router or through an explicit
 * Intent.
 */
package com.lorravex.zl.view.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.RouteManager;
import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.PopWindowBean;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：ServerUrlSettingActivity
 */

public class ServerUrlSettingActivity extends SimpleActivity {
    @BindView(R.id.ab_user_modify_deal_pwd)
    DefaultTitleBar abUserModifyDealPwd;
    @BindView(R.id.et_pwd_licence)
    ClearEditText etPwdLicence;
    @BindView(R.id.et_http_url)
    ClearEditText etHttpUrl;
    @BindView(R.id.et_https_url)
    ClearEditText etHttpsUrl;
    @BindView(R.id.et_web_url)
    ClearEditText etWebUrl;
    @BindView(R.id.btn_switch_http)
    Button btnSwitchHttp;
    @BindView(R.id.btn_server_url_setting)
    Button btnServerUrlSetting;
    @BindView(R.id.sv_user_modify_deal_pwd)
    ScrollView svUserModifyDealPwd;
    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;

    /**
     * Codes attached to the popup options; initAPIServer adds options only for prodEnv and
     * testEnv.
     */
    private final int prodEnv = 0;
    private final int testEnv = 1;
    private final int otherEnv = 2;
    /**
     * Filled in initAPIServer and passed to the popup as its choices.
     */
    private List<PopWindowBean> apiServers = new ArrayList<>(); // popup menu's options


    public static void startActivity(Context context) {
        RouteManager.getInstance().build("/host-url").go(context);
    }

    /**
     * Skips the router and starts this activity by class.
     */
    public static void startPreview(Context context) {
        context.startActivity(new Intent(context, ServerUrlSettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_url_setting;
    }

    @Override
    protected void initEventAndData() {
        abUserModifyDealPwd.setTitle("修改APP配置");
        // Builds the option list before the switch button can open the popup.
        initAPIServer();

        // Each edit field shows the host currently held by RetrofitHelper.
        String httpUrl = RetrofitHelper.sharedInstance().getHttpHost();
        etHttpUrl.setText(httpUrl);

        String httpsUrl = RetrofitHelper.sharedInstance().getHttpsHost();
        etHttpsUrl.setText(httpsUrl);

        String webUrl = RetrofitHelper.sharedInstance().getHttpWebHost();
        etWebUrl.setText(webUrl);

        // The save button gets its listener here in code, not through an annotation; the listener
        // receives this activity.
        btnServerUrlSetting.setOnClickListener(new ServerUrlSaveClickListener(this));
    }

    /**
     * 可选的服务器环境
     */
    private void initAPIServer() {
        apiServers.add(new PopWindowBean("生产环境", prodEnv));
        apiServers.add(new PopWindowBean("测试环境", testEnv));
    }

    /**
     * 进入APP
     */
    final void gotoMain() {
        // Package-private and final, so classes in this package can send the user to the root
        // route.
        RouteManager.getInstance().build("/").go(this);
    }

    @OnClick(R.id.btn_switch_http)
    public void onSwitchHttpClick(View view) {
        // The popup gets the activity twice, the tapped view, centred gravity, the option list,
        // colour C2, text size F5 and left, vertically centred item gravity.
        new HttpSwitchPopup(this, this, view, Gravity.CENTER,
                apiServers, getResources().getColor(R.color.C2), getResources().getDimension(R.dimen.F5), Gravity.LEFT | Gravity.CENTER_VERTICAL).show();
    }

}
