/*
 * Restricted by annotation to its library group; an implementation returns a Notification.Builder
 * for the caller to configure.
 */
package com.app.sdk;

import android.app.Notification;

import androidx.annotation.RestrictTo;

/**
 * Supplies the platform notification builder.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface NotificationBuilderProvider {
    public Notification.Builder createBuilder();
}
