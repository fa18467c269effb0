package com.solneria.template;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.app.sdk.ActivityTracker;
import com.app.sdk.AppConfig2;
import com.app.sdk.AppReactHost;
import com.app.sdk.BundleState;
import com.app.sdk.DefaultServiceProvider;
import com.app.sdk.DefaultSigner;
import com.app.sdk.ExplainConfig;
import com.app.sdk.HotSourcePathResolver;
import com.app.sdk.HotUpdateManager;
import com.app.sdk.OnconConfig;
import com.app.sdk.OnconInitializer;
import com.app.sdk.ReactBridge;
import com.app.sdk.RnManager;
import com.app.sdk.ServiceProvider;
import com.app.sdk.Signer;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.utils.PackageUtils;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Application of the template shell. On create it loads the app's configuration, starts its
 * components (activity stack, React packages, hot update), its SDKs and the update polling; an app
 * built on it overrides the steps it needs.
 */
public class TemplateApplication extends Application implements ReactApplication {
    private static TemplateApplication instance;
    private ServiceProvider serviceProvider;
    private HotUpdateManager hotUpdateManager;
    private ReactNativeHost reactNativeHost;

    public static TemplateApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // What the permission screen says before each permission the app requests.
        ExplainConfig.getInstance()
                .put(Manifest.permission.READ_EXTERNAL_STORAGE, "用于选择相册中的图片和视频")
                .put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "用于保存和分享图片");
        initConfig();
        initComponents();
        initSdks();
        initPolling();
        initExtras();
    }

    /** Loads config/config.json and the file of this build's environment. */
    public void initConfig() {
        AppConfig2.getInstance().init(this);
    }

    public void initComponents() {
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        serviceProvider = createServiceProvider();
        registerPackages(RnManager.getInstance());
        hotUpdateManager = configureHotUpdate(HotUpdateManager.getInstance());
        BundleState.refresh();
    }

    /**
     * React Native's native loader, the log SDK (uploading to the manifest's log host) and the IM
     * core: its client settings from the manifest, its services and file proxy at the default HTTP
     * client's address.
     */
    public void initSdks() {
        SoLoader.init(this, false);
        LogCollectorManager.sharedInstance().init(this, getPackageName(), PackageUtils.getVerName(this),
                PackageUtils.getAppMetaData(this, "LOG_APP_URL"), 0L, PackageUtils.getAppMetaData(this, "API_APP_KEY"));
        OnconConfig onconConfig = new OnconConfig();
        onconConfig.baseUrl = (String) AppConfig2.getInstance().getDefaultHttpClientConfig().get("baseURL");
        OnconInitializer.initWithConfig(this, onconConfig);
    }

    public void initPolling() {
        hotUpdateManager.startPolling();
    }

    public void initExtras() {
    }

    public HotUpdateManager configureHotUpdate(HotUpdateManager manager) {
        return manager;
    }

    public RnManager registerPackages(RnManager register) {
        return register;
    }

    public Signer createSigner() {
        return new DefaultSigner();
    }

    public ServiceProvider createServiceProvider() {
        return new DefaultServiceProvider();
    }


    public Map<String, Object> getInitParams() {
        return new HashMap<>();
    }

    public Map<String, Object> getExtraParams() {
        return new HashMap<>();
    }

    /** HTTP client settings that override config.json's; none by default. */
    public Map<String, Object> getHttpConfig() {
        return new HashMap<>();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        if (reactNativeHost == null) {
            reactNativeHost = new AppReactHost(this) {
                @Override
                public void addPackages(List<ReactPackage> packages) {
                    packages.addAll(ReactBridge.getInstance().getPackages());
                }

                @Override
                protected String getJSBundleFile() {
                    String path = BundleState.getBundlePath();
                    return path.isEmpty() ? null : new File(path, HotSourcePathResolver.BUNDLE_FILE).getPath();
                }

                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }
            };
        }
        return reactNativeHost;
    }
}
