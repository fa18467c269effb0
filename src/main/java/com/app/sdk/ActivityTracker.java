/*
 * Holds one shared list of live activities, guarded by synchronized methods. add, register and
 * onActivityCreated all lead to the same insert. The first activity whose getApplication is
 * non-null makes the tracker register itself for lifecycle callbacks, and after that, creations
 * and destructions keep the list current. getActivities hands out a copy, so callers can iterate
 * it while activities come and go.
 */
package com.app.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, oldest first. The first activity handed in registers the
 * tracker with the Application, so every later activity is added on create and dropped on destroy.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        // If getApplication returns null, application stays null and the next add tries again.
        if (application == null) {
            application = activity.getApplication();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(this);
            }
        }
        // The contains check stops duplicates when an activity is both registered by hand and
        // reported by onActivityCreated.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void register(Activity activity) {
        add(activity);
    }

    public synchronized List<Activity> getActivities() {
        // It is a copy, so a caller can finish activities while iterating it and
        // onActivityDestroyed's removals do not touch that caller's list.
        return new ArrayList<>(activities);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
