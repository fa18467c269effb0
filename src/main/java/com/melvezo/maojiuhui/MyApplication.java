/*
 * Sets up the application process by overriding the TemplateApplication hooks and adding its own
 * onCreate work. Encoded constants are turned into strings through StringDecoder when the class
 * loads, and a native library is loaded then too. onCreate installs a channel resolver, then calls
 * the base onCreate, then configures the HTTP client with a header-signing interceptor, customer
 * service and another SDK, and registers Xiaomi push on Xiaomi ROMs. initSdks starts customer
 * service, liveness, the Tencent TBS reader and, on OPPO or devices with Heytap push support,
 * Heytap push. Shared state lives in singletons such as AppConfig2, ApiClient and
 * CustomerServiceHelper.
 */
package com.melvezo.maojiuhui;

import com.baidu.idl.face.platform.listener.IInitCallback;
import com.melvezo.maojiuhui.view.YunMainActivity;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.solneria.im.IMManager;
import com.solneria.template.TemplateApplication;
import com.app.sdk.SeventhRnPackage;
import com.app.sdk.HotUpdateManager;
import com.app.sdk.ThirteenthRnPackage;
import com.app.sdk.SeventeenthRnPackage;
import com.app.sdk.SignUtils;
import com.app.sdk.ActivityStack;
import com.app.sdk.Signer;
import com.app.sdk.TwentiethRnPackage;
import com.app.sdk.ParamsInterceptor;
import com.app.sdk.FourthRnPackage;
import com.app.sdk.DefaultServiceProvider;
import com.app.sdk.DeviceRiskChecker;
import com.app.sdk.SixteenthRnPackage;
import com.app.sdk.EleventhRnPackage;
import com.app.sdk.NineteenthRnPackage;
import com.app.sdk.TimeUtils;
import com.app.sdk.RequestKeys;
import com.app.sdk.FirstRnPackage;
import com.app.sdk.ThirdRnPackage;
import com.app.sdk.TenthRnPackage;
import com.app.sdk.NinthRnPackage;
import com.app.sdk.SdkOptions;
import com.app.sdk.EighteenthRnPackage;
import com.app.sdk.PushInfo;
import com.app.sdk.TwentySecondRnPackage;
import com.app.sdk.FifteenthRnPackage;
import com.app.sdk.SdkInitializer;
import com.app.sdk.FourteenthRnPackage;
import com.app.sdk.AppConfig2;
import com.app.sdk.RnManager;
import com.app.sdk.RomUtils;
import com.app.sdk.CustomerServiceHelper;
import com.app.sdk.TwentyThirdRnPackage;
import com.app.sdk.StringDecoder;
import com.app.sdk.LivenessManager;
import com.app.sdk.TwentyFirstRnPackage;
import com.app.sdk.PollingConfig;
import com.app.sdk.ServiceProvider;
import com.app.sdk.MetaDataUtils;
import com.app.sdk.SixthRnPackage;
import com.app.sdk.EighthRnPackage;
import com.app.sdk.FifthRnPackage;
import com.app.sdk.TwelfthRnPackage;
import com.app.sdk.DefaultSigner;
import com.app.sdk.ApiClient;
import com.app.sdk.SecondRnPackage;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.umeng.commonsdk.utils.UMUtils;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends TemplateApplication {
    /**
     * Each constant is decoded once, during class initialisation; sdkKey is passed to
     * CustomerServiceHelper.configure, and the Heytap id and key are passed to
     * HeytapPushManager.register.
     */
    public static final String sdkKey = StringDecoder.decode(new byte[]{}, "");
    /**
     * Used only as map keys for the status and channel values sent to LivenessManager.init.
     */
    private static final String statusParamKey = StringDecoder.decode(new byte[]{}, "");
    private static final String channelParamKey = StringDecoder.decode(new byte[]{}, "");
    public static final String configKey = StringDecoder.decode(new byte[]{}, "");
    public static final String heytapAppId = StringDecoder.decode(new byte[]{}, "");
    public static final String heytapAppKey = StringDecoder.decode(new byte[]{}, "");

    static {
        // Runs when the class is first loaded, so the native library is in place before any
        // lifecycle method of this class runs.
        System.loadLibrary(StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public HotUpdateManager configureHotUpdate(HotUpdateManager callback) {
        // Returns the given manager unchanged.
        return callback;
    }

    @Override
    public void initComponents() {
        super.initComponents();
    }

    @Override
    public RnManager registerPackages(RnManager register) {
        // Adds 23 packages in order from first to twenty-third on the given manager, then returns
        // that same manager.
        register
                .addPackage(new FirstRnPackage())
                .addPackage(new SecondRnPackage())
                .addPackage(new ThirdRnPackage())
                .addPackage(new FourthRnPackage())
                .addPackage(new FifthRnPackage())
                .addPackage(new SixthRnPackage())
                .addPackage(new SeventhRnPackage())
                .addPackage(new EighthRnPackage())
                .addPackage(new NinthRnPackage())
                .addPackage(new TenthRnPackage())
                .addPackage(new EleventhRnPackage())
                .addPackage(new TwelfthRnPackage())
                .addPackage(new ThirteenthRnPackage())
                .addPackage(new FourteenthRnPackage())
                .addPackage(new FifteenthRnPackage())
                .addPackage(new SixteenthRnPackage())
                .addPackage(new SeventeenthRnPackage())
                .addPackage(new EighteenthRnPackage())
                .addPackage(new NineteenthRnPackage())
                .addPackage(new TwentiethRnPackage())
                .addPackage(new TwentyFirstRnPackage())
                .addPackage(new TwentySecondRnPackage())
                .addPackage(new TwentyThirdRnPackage())
                ;
        return register;
    }

    @Override
    public Signer createSigner() {
        // A new DefaultSigner is built on every call, and the ApiClient interceptor calls this for
        // each request, so each request is signed by a fresh signer.
        return new DefaultSigner();
    }

    @Override
    public Map<String, Object> getInitParams() {
        // Returns a new empty map on each call, so callers never share or change a common
        // instance.
        return new HashMap<>();
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return new HashMap<>();
    }

    @Override
    public ServiceProvider createServiceProvider() {
        return new DefaultServiceProvider();
    }

    @Override
    public void initPolling() {
        // 设置轮询时间（毫秒）
        PollingConfig.intervalMillis = 600000;
        super.initPolling();
    }

    @Override
    public void initSdks() {
        // The base SDK setup runs first, then customer service, liveness and the TBS reader start
        // in that order.
        super.initSdks();
        CustomerServiceHelper.getInstance().initSdk();
        initSdkWithCallback();
        initTbsReader();
        // Heytap push is set up if either check holds, so a non-OPPO ROM that reports push support
        // also registers.
        if (RomUtils.isOppo() || HeytapPushManager.isSupportPush(this)) {
            initHeytapPush();
        }
    }

    @Override
    public void initConfig() {
        Map<String, Object> initParams = new HashMap<>();
        // The single flag is stored as false in AppConfig2 before super.initConfig() runs, so the
        // base setup sees it.
        initParams.put(StringDecoder.decode(new byte[]{}, ""), false);
        AppConfig2.getInstance().updateConfig(initParams);
        super.initConfig();
    }

    @Override
    public void initExtras() {
        super.initExtras();
    }

    private void initSdkWithCallback() {
        Map<String, Object> initParams = new HashMap<>();
        // Compares a decoded name with the current app environment; the one result selects both
        // the status and the channel values below.
        boolean envMatched = StringDecoder.decode(new byte[]{}, "").equals(AppConfig2.getInstance().getAppEnv(this));
        String status;
        if (envMatched) {
            // Chooses between two encoded byte arrays by environment; the decoded string is sent
            // under statusParamKey.
            status = StringDecoder.decode(new byte[]{14, 15, 14, 29, 21, 74, 12, 1, 19, 83, 17, 21, 5, 4, 5, 85, 72, 89, 13, 1, 20, 95, 12, 92}, "");
        } else {
            status = StringDecoder.decode(new byte[]{94, 9, 88, 31, 22, 64, 82, 4, 89, 92, 2, 25, 85, 2, 83, 87, 72, 85, 93, 7, 66, 93, 12, 80}, "");
        }
        initParams.put(statusParamKey, status);

        String channel;
        if (envMatched) {
            channel = StringDecoder.decode(new byte[]{}, "");
        } else {
            channel = StringDecoder.decode(new byte[]{}, "");
        }
        initParams.put(channelParamKey, channel);

        // The third argument is passed as null; the callback only records the outcome to the log
        // collector and does not retry.
        LivenessManager.getInstance().init(this, initParams, null, new IInitCallback() {
            @Override
            public void initSuccess() {
                LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void initFailure(int errCode, String errMsg) {
                Map<String, String> param = new HashMap<>();
                // The error code is turned into a string because the log parameters are a
                // String-to-String map; errMsg is stored as received.
                param.put(StringDecoder.decode(new byte[]{}, ""), String.valueOf(errCode));
                param.put(StringDecoder.decode(new byte[]{}, ""), errMsg);
                LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""), true, param);
            }
        });
    }

    @Override
    public void onCreate() {
        // The risk checker and the channel resolver are set up before super.onCreate(), so they
        // are ready for the base class's startup work.
        DeviceRiskChecker.init(this);
        AppConfig2.getInstance().setChannelResolver(context -> {
            // Because && binds tighter than ?:, the fixed decoded value is returned only if the
            // two decoded strings are equal and the top activity is a YunMainActivity; in every
            // other case the channel is read from manifest meta-data.
            return StringDecoder.decode(new byte[]{}, "").equals(StringDecoder.decode(new byte[]{}, ""))
                    && ActivityStack.getTopActivity() instanceof YunMainActivity ? StringDecoder.decode(new byte[]{}, "") : MetaDataUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, ""));
        });
        super.onCreate();

        // All three arguments come from the default HTTP client config; toString() expects both
        // looked-up keys to be present, since a missing key gives null and throws a
        // NullPointerException.
        ApiClient.getInstance().
                init(this, AppConfig2.getInstance().getDefaultHttpClientConfig().get(StringDecoder.decode(new byte[]{}, "")).toString(), AppConfig2.getInstance().getDefaultHttpClientConfig().get(StringDecoder.decode(new byte[]{}, "")).toString(), AppConfig2.getInstance().getDefaultHttpClientConfig().get(StringDecoder.decode(new byte[]{}, "")) + StringDecoder.decode(new byte[]{}, ""), null, new ParamsInterceptor() {
                    @Override
                    public Map<String, String> intercept(Map<String, String> headers) {
                        // The timestamp is put in the headers before buildSignContent reads them,
                        // so the signed content is built from a map that already holds it; the
                        // signature is then added to the same map, which is returned.
                        headers.put(RequestKeys.TIMESTAMP, String.valueOf(TimeUtils.currentTime()));
                        // The signature uses the app key and secret held by ApiClient and the
                        // signer from createSigner(), which is called again for each request.
                        SignUtils.putSign(headers, TemplateApplication.getInstance().createSigner().sign(ApiClient.getInstance().getAppKey(), ApiClient.getInstance().getAppSecret(), SignUtils.buildSignContent(headers), SignUtils.signType));
                        return headers;
                    }
                });

        // 初始化CustomServiceHelper
        CustomerServiceHelper.getInstance().configure(MyApplication.sdkKey, this);

        SdkOptions ysfOptions = new SdkOptions();
        // The app key is chosen by environment, and the options are passed to SdkInitializer with
        // the application context rather than this instance.
        if (AppConfig2.getInstance().getAppEnv(this).equals(StringDecoder.decode(new byte[]{}, ""))) {
            ysfOptions.appKey = StringDecoder.decode(new byte[]{}, "");
        } else {
            ysfOptions.appKey = StringDecoder.decode(new byte[]{}, "");
        }
        ysfOptions.mode = 3;
        SdkInitializer.init(getApplicationContext(), ysfOptions);

        // On Xiaomi ROMs push registration runs here in onCreate, not in initSdks as Heytap push
        // does.
        if (RomUtils.isXiaomi()) {
            initMiPush();
        }
    }

    /**
     * 小米Push处理
     *
     */
    private void initMiPush() {
        // Registration happens only in the main process, but the logger below is set in every
        // process.
        if (UMUtils.isMainProgress(this)) {
            //主进程初始化push
            MiPushClient.registerPush(this, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
        // Each logger method is empty, so Xiaomi push log output is dropped.
        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                // ignore
            }

            @Override
            public void log(String content) {
                // ignore
            }
        });
    }

    /**
     * OPPO Push处理
     *
     */
    private void initHeytapPush() {
        // Init comes first, then the notification permission request, then registration with the
        // app id and key.
        HeytapPushManager.init(this, false);
        HeytapPushManager.requestNotificationPermission();
        HeytapPushManager.register(this, heytapAppId, heytapAppKey, new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerID, String packageName, String miniPackageName) {
                // The register ID from the callback is wrapped in a PushInfo and handed to
                // IMManager; the status code is not checked first.
                IMManager.getInstance().setOppoPushInfo(new PushInfo(StringDecoder.decode(new byte[]{}, ""), registerID));
                // The notification switch is queried after each registration callback, but the
                // result is not used.
                HeytapPushManager.getAppNotificationSwitch(new IGetAppNotificationCallBackService() {
                    @Override
                    public void onGetAppNotificationSwitch(int responseCode, int appSwitch) {
                    }
                });
            }

            // The remaining callbacks are left empty, so unregister results, push-time results,
            // errors and status queries are not handled.
            @Override
            public void onUnRegister(int responseCode, String packageName, String miniPackageName) {
            }

            @Override
            public void onSetPushTime(int responseCode, String pushTime) {
            }

            @Override
            public void onError(int errorCode, String message, String packageName, String miniProgramPkg) {
            }

            @Override
            public void onGetPushStatus(int responseCode, int status) {
            }

            @Override
            public void onGetNotificationStatus(int responseCode, int status) {
            }

        });
    }

    private void initTbsReader() {
        // The license key is set before the engine starts, since initEngineAsync reports its
        // outcome only through the callback below.
        TbsFileInterfaceImpl.setLicenseKey(StringDecoder.decode(new byte[]{}, ""));
        TbsFileInterfaceImpl.initEngineAsync(this, new ITbsReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                // Only action type 7002 is handled and all other actions are ignored; comparing
                // with the Integer unboxes it, so a null actionType would throw.
                if (7002 == actionType) {
                    // args is cast to int, so this relies on the SDK passing an Integer for this
                    // action.
                    int statusCode = (int) args;
                    // 状态码非0时记录错误信息
                    if (statusCode != 0) {
                        HashMap<String, String> errInfo = new HashMap<>();
                        errInfo.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        // The result text is added only when present, while the status code is
                        // always recorded, as a string, for example "-1".
                        if (result != null) {
                            errInfo.put(StringDecoder.decode(new byte[]{}, ""), result.toString());
                        }
                        errInfo.put(StringDecoder.decode(new byte[]{}, ""), statusCode + "");
                        LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""), errInfo);
                    }
                }
            }
        });
    }
}
