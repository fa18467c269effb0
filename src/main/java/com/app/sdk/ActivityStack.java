package com.app.sdk;

import android.app.Activity;
import android.app.Application;

import java.util.List;

/**
 * The live activities that ActivityTracker keeps: the top one, one of a class, or all finished.
 */
public final class ActivityStack {

    /** What an Application registers so that every activity is tracked from its creation. */
    public static final Application.ActivityLifecycleCallbacks CALLBACKS = ActivityTracker.getInstance();

    private ActivityStack() {
    }

    public static Activity getTopActivity() {
        List<Activity> list = ActivityTracker.getInstance().getActivities();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static Activity getActivity(Class<? extends Activity> type) {
        for (Activity activity : ActivityTracker.getInstance().getActivities()) {
            if (type.isInstance(activity)) {
                return activity;
            }
        }
        return null;
    }

    public static void finishAll() {
        for (Activity activity : ActivityTracker.getInstance().getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
