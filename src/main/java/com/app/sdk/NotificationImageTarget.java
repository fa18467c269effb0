/*
 * Puts a loaded bitmap into one view of a RemoteViews and reposts the same Notification each time
 * an image arrives or is cleared. The constructors chain: the shortest passes a null tag, the next
 * passes Integer.MIN_VALUE for both sizes to SizedTarget, and the last stores everything after
 * null-checking the context, notification and remote views.
 */
package com.app.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NotificationImageTarget extends SizedTarget<Bitmap> {
    private final Context context;
    private final Notification notification;
    private final int notificationId;
    private final String notificationTag;
    private final RemoteViews remoteViews;
    private final int viewId;


    public NotificationImageTarget(Context context, int viewId, RemoteViews remoteViews, Notification notification, int notificationId) {
        // The notification tag defaults to null.
        this(context, viewId, remoteViews, notification, notificationId, null);
    }


    /**
     * A null bitmap blanks the image view.
     */
    private void updateImage(@Nullable Bitmap bitmap) {
        this.remoteViews.setImageViewBitmap(this.viewId, bitmap);
        updateNotification();
    }


    private void updateNotification() {
        // Notifying again with the same tag and id replaces the posted notification, which is how
        // the view change becomes visible.
        Preconditions.checkNotNull((NotificationManager) this.context.getSystemService("notification")).notify(this.notificationTag, this.notificationId, this.notification);
    }


    @Override
    public void onCleared(@Nullable Drawable drawable) {
        // Blanks the view and reposts, so the notification stops showing the cleared image.
        updateImage(null);
    }


    @Override
    public void onImageReady(@NonNull Bitmap bitmap, @Nullable ImageTransition<? super Bitmap> imageTransition) {
        updateImage(bitmap);
    }

    public NotificationImageTarget(Context context, int viewId, RemoteViews remoteViews, Notification notification, int notificationId, String notificationTag) {
        this(context, Integer.MIN_VALUE, Integer.MIN_VALUE, viewId, remoteViews, notification, notificationId, notificationTag);
    }


    public NotificationImageTarget(Context context, int width, int height, int viewId, RemoteViews remoteViews, Notification notification, int notificationId, String notificationTag) {
        super(width, height);
        // Only these three are null-checked; the tag may be null.
        this.context = Preconditions.requireNonNull(context, "Context must not be null!");
        this.notification = Preconditions.requireNonNull(notification, "Notification object can not be null!");
        this.remoteViews = Preconditions.requireNonNull(remoteViews, "RemoteViews object can not be null!");
        this.viewId = viewId;
        this.notificationId = notificationId;
        this.notificationTag = notificationTag;
    }
}
