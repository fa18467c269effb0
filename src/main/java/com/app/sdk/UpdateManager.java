package com.app.sdk;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves the React screen that loads its bundle from the developer server: that screen draws its
 * developer menu over other apps, so attaching asks it for that permission when it is missing, and
 * its listeners hear whether it was granted.
 */
public class UpdateManager {
    private static final UpdateManager instance = new UpdateManager();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> attached = new WeakReference<>(null);

    public interface Listener {
        default void onOverlayPermissionChanged(boolean granted) {
        }
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        attached = new WeakReference<>(activity);
        if (activity instanceof OverlayHost && !canDrawOverlays(activity)) {
            ((OverlayHost) activity).requestOverlayPermission();
        }
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Called when the overlay settings screen returns. */
    public void onOverlayReturned() {
        Activity activity = attached.get();
        boolean granted = activity != null && canDrawOverlays(activity);
        for (Listener listener : listeners) {
            listener.onOverlayPermissionChanged(granted);
        }
    }

    private static boolean canDrawOverlays(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }
}
