package com.app.sdk;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.solneria.customer.CustomerServiceModule;
import com.solneria.customer.view.QiYuActivity;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;

/**
 * Static entry point over the Unicorn customer-service SDK. The options object is static, so every
 * init and configure call edits the same instance.
 */
public class CustomerServiceHelper {
    private static YSFOptions options;

    private CustomerServiceHelper() {
    }

    public static class InstanceHolder {
        public static final CustomerServiceHelper INSTANCE = new CustomerServiceHelper();

        private InstanceHolder() {
        }
    }

    public static CustomerServiceHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isInit() {
        return Unicorn.isInit();
    }

    /**
     * Nothing is registered before the SDK is initialised. The add flag goes straight to the SDK
     * with a new listener object on each call.
     */
    public void setUnreadCountListener(boolean add) {
        if (!Unicorn.isInit()) {
            return;
        }
        Unicorn.addUnreadCountChangeListener(new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                WritableMap params = Arguments.createMap();
                // The __EVENT_TYPE__ key tags the payload so receivers of the shared
                // "CustomerServiceReminder" event can tell unread counts apart.
                params.putString("__EVENT_TYPE__", "msgUnread");
                params.putInt("count", count);
                CustomerServiceModule.sendEventMap("CustomerServiceReminder", params);
            }
        }, add);
    }

    public void initSdk() {
        Unicorn.initSdk();
    }

    public boolean setUserInfo(YSFUserInfo userInfo) {
        return Unicorn.setUserInfo(userInfo);
    }

    public void logout() {
        Unicorn.logout();
    }

    /**
     * Notification, UI and event settings are replaced on every call, so values from an earlier
     * init or configure do not survive.
     */
    public void configure(String appKey, Context context) {
        if (options == null) {
            options = new YSFOptions();
        }

        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.uiCustomization = createUiCustomization();
        options.sdkEvents = new SDKEvents();
        options.sdkEvents.eventProcessFactory = new EventProcessFactory() {

            @Override
            public UnicornEventBase eventOf(int eventType) {
                // Only event type 5 gets a handler. The factory returns null for every other type.
                if (eventType == 5) {
                    return new UnicornEventHandler(context);
                }
                return null;
            }
        };

        Unicorn.config(context, appKey, options, new ContextImageLoader(context));
    }

    public int getUnreadCount() {
        return Unicorn.getUnreadCount();
    }

    //打开客服聊天
    public void openServiceChat(Context context, String title, String content, String isRG) {
        // Every chat opens with an empty consult source.
        QiYuActivity.launch(context, title, new ConsultSource("", "", ""), content, isRG);
    }

    /**
     * Unlike configure, this leaves sdkEvents untouched, so a handler set by an earlier configure
     * call stays in the shared options.
     */
    public boolean init(String appKey, Context context) {
        if (options == null) {
            options = new YSFOptions();
        }

        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.uiCustomization = createUiCustomization();

        return Unicorn.init(context, appKey, options, new ContextImageLoader(context));
    }

    public boolean handleNotifyIntent(Intent intent) {
        // A tap on an SDK notification is detected by this extra. Only a route to the
        // customer-service screen is sent, not the notification content. The return value reports
        // whether the intent was handled.
        if (intent != null && intent.hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
            WritableMap params = Arguments.createMap();
            params.putString("routerUrl", "/customer-service");
            CustomerServiceModule.sendEventMap("NotifyReminder", params);

            return true;
        }
        return false;
    }

    private UICustomization createUiCustomization() {
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 0;
        uiCustomization.titleCenter = true;
        uiCustomization.hideKeyboardOnEnterConsult = true;
        return uiCustomization;
    }
}
