/*
 * Reacts to the app entering the foreground or the background. On foreground it refreshes the
 * server time when the platform allows API calls, registers a new ScreenActionReceiver if a
 * platform id is configured, and logs the event. On background it unregisters that receiver,
 * dismisses a UserIdentifyTakePicturesActivity that is on top, tags log events with the user's uid
 * and logs the event. The static isBackground flag mirrors the last transition.
 */
package com.lorravex.zl.common;

import android.app.Activity;
import android.util.Log;

import com.bridelia.android_log_sdk.LogCollectorManager;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.base.LogEventMessage;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.model.data.ServerTimeVO;
import com.lorravex.zl.model.service.UserService;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.activity.user.UserIdentifyTakePicturesActivity;

import rx.Observable;

public class DefaultLifeCycleHandler implements IApplicationLifeCycleHandler {

    private static final String TAG = "DefaultLifeCycleHandler";

    /**
     * Created in onForeground and used in onBackground, so a background call relies on an earlier
     * foreground call under the same platform-id condition.
     */
    protected ScreenActionReceiver screenActionReceiver;

    public static boolean isBackground = false;

    @Override
    public void onBackground() {
        Log.d(TAG, "进入后台...");
        if (MyApplicationContext.context != null
                && StringUtil.isNotEmpty(MyApplicationContext.context.getString(R.string.config_platform_id))) {
            screenActionReceiver.unRegisterScreenActionReceiver(MyApplicationContext.context);
            Activity activity = AppLifeCycleCallbacks.currentActivity();
            // Only the activity last pushed in AppLifeCycleCallbacks is checked; if it is the
            // picture-taking screen, its view is dismissed.
            if (activity != null && activity instanceof UserIdentifyTakePicturesActivity) {
                UserIdentifyTakePicturesActivity mUserIdentifyTakePicturesActivity = (UserIdentifyTakePicturesActivity) activity;
                mUserIdentifyTakePicturesActivity.dismissView();
            }
        }
        if (UserManager.sharedInstance().isLogin()) {
            LogCollectorManager.sharedInstance().addEventsParams("uid", UserManager.sharedInstance().user.getUserId());
        }

        LogCollectorManager.sharedInstance().recordInfo(LogEventMessage.enterBackground, true);
        isBackground = true;
    }

    @Override
    public void onForeground() {
        Log.d(TAG, "进入前台...");
        if (PlatformConfigValue.isSupportCallServerAPI()) {
            setServerTime();
        }

        if (MyApplicationContext.context != null
                && StringUtil.isNotEmpty(MyApplicationContext.context.getString(R.string.config_platform_id))) {
            screenActionReceiver = new ScreenActionReceiver();
            screenActionReceiver.registerScreenActionReceiver(MyApplicationContext.context);
        }

        LogCollectorManager.sharedInstance().recordInfo(LogEventMessage.enterForeground, true);
        isBackground = false;
    }

    public void setServerTime() {
        Observable<ServerTimeVO> observable = RetrofitHelper.sharedInstance().createHttpService(UserService.class).getServerTime();
        BaseSubscriber<ServerTimeVO> baseSubscriber = new BaseSubscriber<ServerTimeVO>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onNext(ServerTimeVO data) {
                // Only a non-null response with a positive time updates TimeUtil; 0 or a negative
                // value leaves the previous server time in place.
                if (null != data) {
                    if (data.getCurrentTime() > 0) {
                        TimeUtil.setServerTime(data.getCurrentTime());
                    }
                }
            }
        };
        // The outcome of the request is handled only in onNext; onFinish does nothing.
        observable.subscribe(baseSubscriber);
    }
}
