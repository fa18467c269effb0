package com.common.account;

import android.Manifest;
import android.app.Application;

import com.common.account.base.AccountLifeCycleHandler;
import com.app.sdk.ExplainConfig;
import com.common.account.rn.RNReactNativeHost;
import com.bridelia.utils.PackageUtils;
import com.lorravex.zl.common.IApplicationLifeCycleHandler;
import com.lorravex.zl.paymentsdk.PaymentInitBuilder;
import com.mcxiaoke.packer.helper.PackerNg;

/**
 * Base Application of the account shell: keeps the instance, the install channel, the React
 * Native host and the foreground/background handler, and starts the account and payment SDK with
 * the app key and secret from the manifest meta-data. Routes come from {@link #initRoute()}, which
 * an app overrides to load its own router.json.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Install channel written into the package, null when the package carries none.
     */
    public static String channel;

    public RNReactNativeHost rnHost;

    protected IApplicationLifeCycleHandler lifeCycleHandler;

    private AccountInitBuilder initBuilder;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        channel = PackerNg.getChannel(this);
        rnHost = new RNReactNativeHost(this);
        lifeCycleHandler = new AccountLifeCycleHandler();
        // What the permission screen says before each permission the app requests.
        ExplainConfig.getInstance()
                .put(Manifest.permission.CAMERA, "用于扫描二维码、拍照和拍摄证件")
                .put(Manifest.permission.READ_CONTACTS, "用于从通讯录选择联系人")
                .put(Manifest.permission.READ_EXTERNAL_STORAGE, "用于选择相册中的图片和视频")
                .put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "用于保存图片和文件")
                .put(Manifest.permission.READ_SMS, "用于自动填写短信验证码")
                .put(Manifest.permission.RECORD_AUDIO, "用于发送语音消息")
                .put(Manifest.permission.ACCESS_FINE_LOCATION, "用于获取您所在的位置")
                .put(Manifest.permission.READ_PHONE_STATE, "用于识别设备，保障账户安全");

        initBuilder = new AccountInitBuilder();
        initBuilder.setLifeCycleHandler(lifeCycleHandler);
        initBuilder.setVersion(PackageUtils.getVerName(this), PackageUtils.getVerCode(this));
        initBuilder.initialize(this, PackageUtils.getAppMetaData(this, "API_APP_KEY"),
                PackageUtils.getAppMetaData(this, "API_APP_SECRET"));
    }

    /**
     * The SDK's own routes; called whenever the SDK sets itself up.
     */
    protected void initRoute() {
        initBuilder.initSdkRoute();
    }

    protected String getRouteJson(String jsonFile) {
        return initBuilder.getRouteJson(jsonFile);
    }

    /**
     * The SDK's builder with its route step handed to the application.
     */
    private class AccountInitBuilder extends PaymentInitBuilder {

        AccountInitBuilder() {
            instance = this;
        }

        @Override
        protected void initRoute() {
            MyApplication.this.initRoute();
        }

        void initSdkRoute() {
            super.initRoute();
        }

        @Override
        protected String getRouteJson(String jsonFile) {
            return super.getRouteJson(jsonFile);
        }
    }
}
