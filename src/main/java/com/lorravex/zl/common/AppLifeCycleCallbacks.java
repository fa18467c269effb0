/*
 * Tracks the app's activities through Application lifecycle callbacks. Created activities are
 * pushed onto a shared, synchronized list used as a stack, destroyed ones are removed, and static
 * helpers look up or finish them by position or by class. A started-minus-stopped counter detects
 * when the app moves between foreground and background and notifies the handler set with
 * setDefaultLifeCycleHandler, which must be set before any activity starts. init registers one
 * instance with the Application and returns it to later callers.
 */
package com.lorravex.zl.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AppLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {

    protected static AppLifeCycleCallbacks instance;

    /**
     * The list is static, so every caller shares it; its last element is treated as the current
     * (top) activity.
     */
    protected static List<Activity> activities = Collections.synchronizedList(new LinkedList<>());

    protected IApplicationLifeCycleHandler lifeCycleHandler;

    /**
     * Started activities minus stopped ones; it is changed only by the start and stop callbacks.
     */
    protected static int activityCount;

    public static AppLifeCycleCallbacks init(Application application) {
        if (instance == null) {
            synchronized (AppLifeCycleCallbacks.class) {
                instance = new AppLifeCycleCallbacks();
                application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Going from 0 to 1 means the first activity has become visible, for example at launch or
        // on return from background. Switching from A to B goes 1, 2, then back to 1 when A stops,
        // with no notification.
        activityCount++;
        if (activityCount == 1) {
            lifeCycleHandler.onForeground();
        }
        LogUtils.e("activityCount start : " + activityCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            lifeCycleHandler.onBackground();
        }
        LogUtils.e("activityCount stop : " + activityCount);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The check skips activities that pushActivity did not add or that finishAllActivity
        // already cleared.
        if (activities.contains(activity)) {
            popActivity(activity);
        }
    }

    /**
     * activity destroy 移除集合
     */
    private void popActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
        LogUtils.e("mActivities size" + activities.size());
    }

    /**
     * activity create 加入集合
     */
    private void pushActivity(Activity activity) {
        // 如果栈顶已是同一个 Activity，则不加入到集合里面
        String lastActivity = "";
        // Compares class names with the top entry, so launching the same activity class on top of
        // itself adds only the first instance. Later lookups by class and finish calls do not see
        // the second instance.
        if (!activities.isEmpty()) {
            lastActivity = activities.get(activities.size() - 1).getComponentName().getClassName();
        }
        if (!lastActivity.equals(activity.getComponentName().getClassName())) {
            activities.add(activity);
            LogUtils.e("mActivities size" + activities.size());
        }
    }

    public void setDefaultLifeCycleHandler(IApplicationLifeCycleHandler lifeCycleHandler) {
        this.lifeCycleHandler = lifeCycleHandler;
    }

    // 获取当前Activity（栈中最后一个压入的）
    public static Activity currentActivity() {
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    // 结束当前Activity（栈中最后一个压入的）
    public static void finishCurrentActivity() {
        if (activities == null || activities.isEmpty()) {
            return;
        }
        Activity activity = activities.get(activities.size() - 1);
        finishActivity(activity);
    }

    // 结束指定的Activity
    private static void finishActivity(Activity activity) {
        if (activities == null || activities.isEmpty()) {
            return;
        }
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public static void finishActivity(Class<?> cls) {
        if (activities == null || activities.isEmpty()) {
            return;
        }
        // 遍历副本，避免在遍历时移除元素
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 根据Class获取对应的 Activity
     */
    public static Activity findActivity(Class<?> cls) {
        if (activities != null) {
            for (Activity activity : activities) {
                // Scans from the oldest entry, so when there are several instances of cls, the
                // first one pushed is returned.
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public Activity getTopActivity() {
        int index = -1;
        Activity topActivity = null;
        // Holding the list's lock keeps the size read and the get together, so another thread
        // cannot shrink the list in between.
        synchronized (activities) {
            index = activities.size() - 1;
            if (index < 0) {
                return null;
            }
            topActivity = activities.get(index);
        }
        return topActivity;
    }

    public String getTopActivityName() {
        Activity topActivity = getTopActivity();
        if (topActivity == null) {
            return null;
        }
        return topActivity.getClass().getName();
    }

    // 结束所有Activity
    public static void finishAllActivity() {
        if (activities != null) {
            // Calls finish on every entry, then empties the list. When their onDestroy arrives
            // later, the contains check in onActivityDestroyed is false, so nothing is removed
            // twice.
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
    }

    // 获取活动Activity个数
    public static int getActivityCount() {
        return activityCount;
    }
}
