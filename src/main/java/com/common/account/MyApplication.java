package com.common.account;

import android.app.Application;

import com.common.account.base.AccountLifeCycleHandler;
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
