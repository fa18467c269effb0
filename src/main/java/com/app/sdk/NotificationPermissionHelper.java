/*
 * Checks whether the app may post notifications and sends the user from an Activity to the screen
 * that changes this. It also hands resources on to ResourcesWrapper.
 */
package com.app.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** Whether the app may post notifications, and the way to the setting that allows it. */
public class NotificationPermissionHelper {
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Starts from the Activity, so the intent needs no new-task flag; from Android O it opens the
     * notification settings, before that the app details page.
     */
    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    public static Resources wrapResources(Resources resources) {
        // Returns whatever ResourcesWrapper.wrap makes of the given resources.
        return ResourcesWrapper.wrap(resources);
    }
}
