/*
 * Collects an ordered list of Intents that make up a back stack, then launches them together or
 * wraps them in a PendingIntent. Intents are added directly or together with their declared parent
 * activities, which NavUtils looks up and which go ahead of the child, so the list runs from root
 * to top. The list is the only state. Each launch or export copies it and marks the first copy
 * with FLAG_ACTIVITY_CLEAR_TASK and FLAG_ACTIVITY_NEW_TASK, leaving the stored Intents unchanged.
 */
package com.app.sdk;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {

    private static final String TAG = "TaskStackBuilder";

    /**
     * Implemented by an activity that supplies its own parent Intent; addParentStack asks it first
     * and falls back to NavUtils when it returns null.
     */
    public interface SupportParentProvider {
        @Nullable
        Intent getSupportParentActivityIntent();
    }

    /**
     * Ordered root first, so index 0 becomes the bottom of the launched task.
     */
    private final ArrayList<Intent> intents = new ArrayList<Intent>();
    private final Context context;

    private TaskStackBuilder(Context context) {
        this.context = context;
    }

    @NonNull
    public static TaskStackBuilder create(@NonNull Context context) {
        return new TaskStackBuilder(context);
    }

    @Deprecated
    public static TaskStackBuilder createDeprecated(Context context) {
        return create(context);
    }

    @Deprecated
    public Intent getIntent(int index) {
        return getIntentAt(index);
    }

    @NonNull
    public TaskStackBuilder addIntent(@NonNull Intent nextIntent) {
        intents.add(nextIntent);
        return this;
    }

    @NonNull
    public TaskStackBuilder addIntentWithParents(@NonNull Intent nextIntent) {
        // An explicit component is used as is; otherwise the package manager resolves one, and if
        // nothing resolves, only the Intent itself is added, with no parents.
        ComponentName target = nextIntent.getComponent();
        if (target == null) {
            target = nextIntent.resolveActivity(context.getPackageManager());
        }
        if (target != null) {
            addParentStacksFor(target);
        }
        addIntent(nextIntent);
        return this;
    }

    @NonNull
    public TaskStackBuilder addParentStack(@NonNull Activity sourceActivity) {
        Intent parent = null;
        if (sourceActivity instanceof SupportParentProvider) {
            parent = ((SupportParentProvider)sourceActivity).getSupportParentActivityIntent();
        }
        if (parent == null) {
            parent = NavUtils.getParentActivityIntent(sourceActivity);
        }
        if (parent != null) {
            ComponentName target = parent.getComponent();
            if (target == null) {
                target = parent.resolveActivity(context.getPackageManager());
            }
            addParentStacksFor(target);
            addIntent(parent);
        }
        return this;
    }

    /**
     * Each parent is inserted at the same index, the list size on entry, so every further ancestor
     * lands before the ones found earlier. For C whose parent is B, whose parent is A, the list
     * gains A and then B in that order. A NameNotFoundException is rethrown as
     * IllegalArgumentException.
     */
    public TaskStackBuilder addParentStacksFor(ComponentName sourceActivityName) {
        final int insertAt = intents.size();
        try {
            Intent parent = NavUtils.getParentActivityIntent(context, sourceActivityName);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = NavUtils.getParentActivityIntent(context, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @NonNull
    public TaskStackBuilder addParentStackFor(@NonNull Class<?> sourceActivityClass) {
        return addParentStacksFor(new ComponentName(context, sourceActivityClass));
    }

    @Nullable
    public Intent getIntentAt(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size() - 1.
        return intents.get(index);
    }

    public int size() {
        return intents.size();
    }

    @NonNull
    public Intent[] getIntents() {
        Intent[] intents = new Intent[this.intents.size()];
        // An empty builder yields an empty array rather than throwing, unlike the launch methods.
        if (intents.length == 0) return intents;

        intents[0] = new Intent(this.intents.get(0))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int i = 1; i < intents.length; i++) {
            intents[i] = new Intent(this.intents.get(i));
        }
        return intents;
    }

    @Nullable
    public PendingIntent getPendingIntent(int requestCode, int flags) {
        return getPendingIntentWithOptions(requestCode, flags, null);
    }

    public void startActivities() {
        startActivitiesWithOptions(null);
    }

    @Nullable
    public PendingIntent getPendingIntentWithOptions(int requestCode, int flags,
                                                     @Nullable Bundle options) {
        // Fails at once with no Intents, since there is no first Intent to flag.
        if (intents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot getPendingIntent");
        }

        Intent[] intents = this.intents.toArray(new Intent[this.intents.size()]);
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        // The options Bundle is passed only from Jelly Bean on; on older versions it is dropped.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return PendingIntent.getActivities(context, requestCode, intents, flags, options);
        }
        return PendingIntent.getActivities(context, requestCode, intents, flags);
    }

    public void startActivitiesWithOptions(@Nullable Bundle options) {
        if (intents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot startActivities");
        }

        Intent[] intents = this.intents.toArray(new Intent[this.intents.size()]);
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // When ContextCompat reports that the whole stack could not be started, only the top
        // Intent is launched, in a new task, so the back stack is lost.
        if (!ContextCompat.startActivities(context, intents, options)) {
            // Flag activity new needs to be set to launch as task
            Intent topIntent = new Intent(intents[intents.length - 1]);
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(topIntent);
        }
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        return intents.iterator();
    }

}
