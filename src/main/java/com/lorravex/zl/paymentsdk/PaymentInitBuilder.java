/*
 * A singleton that stores SDK settings and runs the SDK's startup: network hosts, caches, download
 * and log collectors, lifecycle callbacks, the routing table and the user session. initialize
 * records the host application and keys, then calls config, which does nothing while appKey is
 * empty. setUser also calls config. Called after initialize, it reruns every startup step with the
 * new user; called before, it only stores the user until initialize runs. setIsProduction and
 * setLifeCycleHandler only affect the next config run, so they belong before initialize.
 */
package com.lorravex.zl.paymentsdk;

import android.app.Application;
import android.content.res.AssetManager;

import com.solneria.router.core.RouteManager;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.common.download.DownloadManager;
import com.bridelia.utils.PackageUtils;
import com.bridelia.utils.PreferencesUtils;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.common.AppLifeCycleCallbacks;
import com.lorravex.zl.common.DefaultLifeCycleHandler;
import com.lorravex.zl.common.IApplicationLifeCycleHandler;
import com.lorravex.zl.interceptor.APPActivityTask;
import com.lorravex.zl.manager.BankManager;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.RxCacheHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * sdk初始化
 */
public class PaymentInitBuilder {

    protected static PaymentInitBuilder instance;
    protected String userId;
    protected String token;
    protected String appKey;
    protected String appSecret;
    protected Application application;
    protected String versionName;
    protected int versionCode;
    protected boolean production;
    protected IApplicationLifeCycleHandler lifeCycleHandler;

    public IApplicationLifeCycleHandler getLifeCycleHandler() {
        return lifeCycleHandler;
    }

    /**
     * 必须在{@link #initialize(Application, String, String)}之前调用
     *
     * @param lifeCycleHandler 外层app配置的默认生命周期回调
     */
    public void setLifeCycleHandler(IApplicationLifeCycleHandler lifeCycleHandler) {
        this.lifeCycleHandler = lifeCycleHandler;
    }

    public boolean isProduction() {
        return production;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAppkey() {
        return appKey == null ? "" : appKey;
    }

    public String getAppSecret() {
        return appSecret == null ? "" : appSecret;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }


    /**
     * Created on first call and kept in a static field, so settings persist between calls.
     */
    public static PaymentInitBuilder getInstance() {
        if (instance == null)
            instance = new PaymentInitBuilder();
        return instance;
    }

    public PaymentInitBuilder setUser(String userId, String token) {
        this.userId = userId;
        this.token = token;
        config();
        return this;
    }

    public PaymentInitBuilder setIsProduction(boolean isProduction) {
        this.production = isProduction;
        return this;
    }

    public PaymentInitBuilder setVersion(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        return this;
    }

    /**
     * 初始化sdk
     *
     * @param application 宿主app
     * @param appKey      应用key
     * @param appSecret   应用密钥
     */
    public void initialize(Application application, String appKey, String appSecret) {
        this.application = application;
        this.appKey = appKey;
        this.appSecret = appSecret;

        // Set before anything else, so code that reads MyApplicationContext sees the host app.
        MyApplicationContext.context = application;
        // Cached user data is cleared so startup begins without an earlier session; initUser then
        // rebuilds one from userId and token if both are present.
        UserManager.sharedInstance().clearCache();

        config();
    }

    protected void config() {
        // Without an appKey nothing is initialised, which is why calling setUser early only stores
        // the values.
        if (StringUtil.isEmpty(appKey)) {
            return;
        }

        // Hosts overridden in preferences are applied before RetrofitHelper.init, so the client is
        // set up with them.
        initHost();
        RxCacheHelper.sharedInstance().init(application);
        DownloadManager.sharedInstance().init(application);
        // The production flag picks the log endpoint, so it must be set before this runs.
        String logUrl = application.getString(production ? R.string.lorravex_production_log_url : R.string.lorravex_staging_log_url);
        LogCollectorManager.sharedInstance().init(application, "com.lorravex.zl", PackageUtils.getAppMetaData(application, "SDK_VERSION_NAME"), logUrl, 0L, appKey);
        LogCollectorManager.sharedInstance().setDebugMode(false);
        initDefaultLife(application);
        initRoute();
        initUser();

    }

    protected void initDefaultLife(Application application) {
        // A handler supplied by the host wins; the default is created only when none was set.
        if (lifeCycleHandler == null) {
            lifeCycleHandler = new DefaultLifeCycleHandler();
        }
        AppLifeCycleCallbacks.init(application).setDefaultLifeCycleHandler(lifeCycleHandler);
    }

    protected void initRoute() {
        try {
            // Any parsing or class-loading failure is printed and recorded as a warning, and
            // startup continues with the remaining steps.
            RouteManager.getInstance().initialize(getRouteJson("router.json"), null, new APPActivityTask());
        } catch (JSONException e) {
            e.printStackTrace();
            LogCollectorManager.sharedInstance().recordWarn(getClass().getName() + ":" + e.getLocalizedMessage());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogCollectorManager.sharedInstance().recordWarn(getClass().getName() + ":" + e.getLocalizedMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogCollectorManager.sharedInstance().recordWarn(getClass().getName() + ":" + e.getLocalizedMessage());
        }
    }

    protected void initUser() {

        // Both id and token must be non-empty to replace the stored user; otherwise the session
        // UserManager already has is kept.
        if (StringUtil.isNotEmpty(userId) && StringUtil.isNotEmpty(token)) {
            Map<String, String> userMap = new HashMap<>();
            userMap.put("userId", userId);
            userMap.put("token", token);
            UserManager.sharedInstance().updateUserVO(userMap);
        }

        // When logged in, the profile and the bound bank list are refreshed, and the user id is
        // attached to log events.
        if (UserManager.sharedInstance().isLogin()) {
            UserManager.sharedInstance().refreshUserInfo();
            BankManager.getInstance().getBindBankList("0", null);
            LogCollectorManager.sharedInstance().addEventsParams("uid", UserManager.sharedInstance().user.getUserId());
        }
    }

    protected void initHost() {
        // Each of the three stored hosts is applied only if present; a missing one leaves that
        // RetrofitHelper host unchanged.
        String hostPhone = PreferencesUtils.getString(application, "API_APP_URL");
        String hostPhones = PreferencesUtils.getString(application, "APIS_APP_URL");
        String hostWeb = PreferencesUtils.getString(application, "WEB_APP_URL");

        if (StringUtil.isNotEmpty(hostPhone)) {
            RetrofitHelper.sharedInstance().setHttpHost(hostPhone);
        }
        if (StringUtil.isNotEmpty(hostPhones)) {
            RetrofitHelper.sharedInstance().setHttpsHost(hostPhones);
        }
        if (StringUtil.isNotEmpty(hostWeb)) {
            RetrofitHelper.sharedInstance().setHttpWebHost(hostWeb);
        }
        RetrofitHelper.sharedInstance().init(application);
    }

    protected String getRouteJson(String jsonFile) {
        String routeJson = parseJson(jsonFile);
        // A missing or unreadable asset yields an empty string here, which initRoute passes on to
        // the router as it is.
        return routeJson.trim();
    }

    protected String parseJson(String jsonFile) {
        StringBuilder jsonData = new StringBuilder();
        BufferedReader bufReader = null;
        try {
            AssetManager am = application.getAssets();
            InputStream fis = am.open(jsonFile);
            bufReader = new BufferedReader(new InputStreamReader(fis));
            String line = "";
            // Lines are joined without separators, which keeps JSON valid because newlines there
            // are only whitespace.
            while ((line = bufReader.readLine()) != null) {
                jsonData.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonData.toString();
    }
}
