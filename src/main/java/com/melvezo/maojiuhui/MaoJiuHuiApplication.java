/*
 * Initializes the NIM instant messaging SDK in every process of the app, then, only in the main
 * process, sets up React Native packages, the NIM UI kit, notification toggling, WXPayUtil, unread
 * counts, the UT provider and hot config. SDK options and login info are built by helper methods
 * just before NIMClient.init, and a static notifier object turns incoming messages into
 * notification text. A listener on the inherited lifecycle handler reports each switch to
 * foreground or background as an event and records the last active time. Static fields expose the
 * instance and timestamps to other code.
 */
package com.melvezo.maojiuhui;

import android.content.res.AssetManager;
import android.graphics.Color;

import com.common.account.MyApplication;
import com.common.account.base.AccountLifeCycleHandler;
import com.common.account.base.StringHotConfig;
import com.common.account.util.LogUtil;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.soloader.SoLoader;
import com.melvezo.maojiuhui.base.IMUnReadMsgManager;
import com.melvezo.maojiuhui.common.APPActivityTask;
import com.melvezo.maojiuhui.common.CustomUserManager;
import com.melvezo.maojiuhui.im.NIMInitManager;
import com.melvezo.maojiuhui.im.contact.ContactHelper;
import com.melvezo.maojiuhui.im.helper.TipWorkHelper;
import com.melvezo.maojiuhui.im.preference.UserPreferences;
import com.melvezo.maojiuhui.im.session.SessionHelper;
import com.melvezo.maojiuhui.im.session.extension.SendQualificationAttachment;
import com.melvezo.maojiuhui.im.session.extension.TransferAttachment;
import com.melvezo.maojiuhui.manager.CustomerPhoneManager;
import com.melvezo.maojiuhui.rn.MaojiuhuiPackage;
import com.melvezo.maojiuhui.util.EventUtil;
import com.melvezo.maojiuhui.util.RouterUtil;
import com.melvezo.maojiuhui.util.WXPayUtil;
import com.solneria.router.core.RouteManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.utils.DiskFileUtil;
import com.bridelia.utils.PackageUtils;
import com.lorravex.zl.manager.RegisterManager;
import com.lorravex.zl.util.DisplayUtil;
import com.lorravex.zl.util.TimeUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaoJiuHuiApplication extends MyApplication {

    /**
     * Set to this object in onCreate; null until then.
     */
    public static MaoJiuHuiApplication instance;

    /**
     * Wall-clock milliseconds when onCreate ran in the main process; stays 0 in other processes.
     */
    public static long mainProcessStartTime;
    /**
     * Set to wall-clock milliseconds each time the foreground callback fires.
     */
    public static long lastActiveTime;


    @Override
    protected void initRoute() {
        // Routes come from the router.json asset; every failure is printed and recorded as a
        // warning with the class name and message, and startup continues.
        try {
            RouteManager.getInstance().initialize(getRouteJson("router.json"), null, new APPActivityTask());
            RouterUtil.getInstance().update(this);
        } catch (JSONException e) {
            e.printStackTrace();
            LogCollectorManager.sharedInstance().recordWarn(this.getClass().getName() + ":" + e.getLocalizedMessage());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogCollectorManager.sharedInstance().recordWarn(this.getClass().getName() + ":" + e.getLocalizedMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogCollectorManager.sharedInstance().recordWarn(this.getClass().getName() + ":" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Runs in every process, outside the main-process check below; loginInfo() also sets the
        // UIKit account before initUIKit runs.
        NIMClient.init(this, loginInfo(), options());

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            mainProcessStartTime = System.currentTimeMillis();

            // Adds this app's native modules to the rnHost that both React activities use.
            rnHost.addPackage(new MaojiuhuiPackage());

            PinYin.init(this);
            PinYin.validate();
            initUIKit();

            // 初始化消息提醒
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

            NIMInitManager.getInstance().init(true);

            WXPayUtil.sharedInstance().init(this);

            // SoLoader is set up before the reflective calls that follow touch the React Native
            // bridge classes.
            SoLoader.init(this, false);


            // Turns on setUseNativeAccessor for ReadableNativeArray and ReadableNativeMap by
            // reflection; if either method is missing or fails, the exception is printed and
            // startup carries on.
            try {
                Method mNativeAccessor = ReadableNativeArray.class.getDeclaredMethod("setUseNativeAccessor", boolean.class);
                if (mNativeAccessor != null) {
                    mNativeAccessor.invoke(null, true);
                }
                mNativeAccessor = ReadableNativeMap.class.getDeclaredMethod("setUseNativeAccessor", boolean.class);
                if (mNativeAccessor != null) {
                    mNativeAccessor.invoke(null, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            IMUnReadMsgManager.sharedInstance().onStart();
            CustomerPhoneManager.sharedInstance().pullCustomerPhone();

            // UT is produced on demand: ut.json is read from assets line by line, parsed as one
            // JSON object, and the value under MyApplication.channel is returned; if opening,
            // reading or parsing throws, null is returned.
            RegisterManager.sharedInstance().setOperation(new RegisterManager.Operation() {

                @Override
                public String getUT() {
                    String UT = null;
                    StringBuilder stringBuilder = new StringBuilder();
                    try {
                        AssetManager assetManager = getAssets();
                        // try-with-resources closes the reader even when parsing throws.
                        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                                assetManager.open("ut.json")))) {

                            String line;
                            while ((line = bf.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                            UT = jsonObject.optString(MyApplication.channel);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.i("UT=" + UT);
                    return UT;
                }

            });
            StringHotConfig.getInstance().init(this);

        }

        // lifeCycleHandler comes from the base class and must be an AccountLifeCycleHandler for
        // the cast to succeed; when it is null no foreground or background events are reported.
        if (lifeCycleHandler != null) {
            ((AccountLifeCycleHandler) lifeCycleHandler).setOnLifeCycleHandlerListenr(new AccountLifeCycleHandler.OnLifeCycleHandlerListener() {
                @Override
                public void onBackground() {
                    LogUtil.i("onBackground");
                    // Each report carries the server time as a decimal string plus the device
                    // flag, sent as event 4041 on background and 3041 on foreground.
                    String startTime = Long.toString(TimeUtil.getServerTime());
                    Map<String, String> submitMap = new HashMap<>();
                    submitMap.put("startTime", startTime);
                    submitMap.put("deviceId", EventUtil.getDeviceFlag());
                    EventUtil.onEventCompat(MaoJiuHuiApplication.this, "Service", "4041", submitMap);
                }

                @Override
                public void onForeground() {
                    LogUtil.i("onForeground");
                    // Local wall-clock time, unlike the server time placed in the event below.
                    lastActiveTime = System.currentTimeMillis();
                    String startTime = Long.toString(TimeUtil.getServerTime());
                    Map<String, String> submitMap = new HashMap<>();
                    submitMap.put("startTime", startTime);
                    submitMap.put("deviceId", EventUtil.getDeviceFlag());
                    EventUtil.onEventCompat(MaoJiuHuiApplication.this, "Service", "3041", submitMap);
                }
            });
        }

    }

    private void initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());

        // 通讯录列表定制初始化
        ContactHelper.init();

        // IM会话窗口的定制初始化。
        SessionHelper.init();
    }

    /**
     * UIKit's cache directory is the "app" cache folder from PackageUtils.
     */
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        options.appCacheDir = PackageUtils.getCacheDir(this, "app").getAbsolutePath();
        return options;
    }

    /**
     * Passed to the SDK in options(); it builds notification text from each message's type.
     */
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String from, IMMessage message) {
            LogUtil.i("makeNotifyContent");
            String content = null;
            MsgTypeEnum msgType = message.getMsgType();
            // Tips use TipWorkHelper text, images and audio get fixed labels, and other types are
            // matched by attachment class; a message that fits none of these yields null content.
            if (msgType == MsgTypeEnum.tip) {
                content = TipWorkHelper.getTipWork(message);
            } else if (msgType == MsgTypeEnum.image) {
                // 图片
                content = "[图片]";
            } else if (msgType == MsgTypeEnum.audio) {
                // 音频
                content = "[语音]";
            } else {
                MsgAttachment msgAttachment = message.getAttachment();
                if (msgAttachment instanceof TransferAttachment) {
                    content = "[定向转让]";
                } else if (msgAttachment instanceof SendQualificationAttachment) {
                    content = "[分配购酒权]对方向你分配了购酒权";
                }
            }
            return content;
        }

        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
            LogUtil.i("makeRevokeMsgTip");
            return MessageRevokeTip.getRevokeTipContent(item, revokeAccount);
        }

        @Override
        public String makeTicker(String from, IMMessage message) {
            LogUtil.i("makeTicker");
            // Always null, so no ticker text is supplied.
            return null;
        }


    };


    private LoginInfo loginInfo() {
        LoginInfo loginInfo = CustomUserManager.sharedInstance().getLoginInfo();
        // The UIKit account is set only when stored login info has an account; the login info is
        // returned even when null and goes straight to NIMClient.init.
        if (loginInfo != null && loginInfo.getAccount() != null) {
            NimUIKit.setAccount(loginInfo.getAccount());
        }
        return loginInfo;
    }

    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // This thumbnail size is assigned again further down, so the value the SDK receives is
        // half the screen width.
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        config.ledARGB = Color.GREEN;
        // The LED blinks green, on for 1000 ms and off for 1500 ms.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://" + getApplicationInfo().packageName + "/raw/msg";
        options.statusBarNotificationConfig = config;

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

        // 配置是否需要预下载附件缩略图
        options.userInfoProvider = new NimUserInfoProvider(this);
        options.preloadAttach = true;

        options.messageNotifierCustomization = messageNotifierCustomization;

        // SDK files are stored under the "yunxin" folder of the app cache directory.
        options.sdkStorageRootPath = DiskFileUtil.getAppCacheDir(this, "yunxin").getAbsolutePath();

        // Half the screen width, truncated to int: a 1080-pixel-wide screen gives 540, and 1081
        // also gives 540.
        options.thumbnailSize = (int) (DisplayUtil.getScreenWidth() / 2f);

        return options;
    }


}
