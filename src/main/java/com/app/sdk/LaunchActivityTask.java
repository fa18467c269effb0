/*
 * Starts OnePXActivity from the main thread and lets a caller block for up to three seconds on a
 * static single-slot queue for a referrer string, which is then stored on the holder's request
 * data.
 */
package com.app.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xinstall.OnePXActivity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class LaunchActivityTask implements Runnable {
    private final Context context;
    public final InstallReferrerTracker holder;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static and shared by all instances, with capacity one, so offer returns false while an
     * earlier value is still waiting.
     */
    public static final BlockingQueue resultQueue = new LinkedBlockingQueue(1);

    public LaunchActivityTask(Context context, InstallReferrerTracker holder) {
        this.context = context;
        this.holder = holder;
    }

    public final String awaitResult() {
        String poll;
        try {
            // poll returns null when nothing arrives within 3000 ms, so referrer becomes null on
            // timeout but an empty string on interrupt.
            poll = (String) resultQueue.poll(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            poll = "";
        }
        this.holder.getRequestData().referrer = poll;
        return poll;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    Intent intent = new Intent(context, OnePXActivity.class);
                    // Needed because context may be a non-Activity context, such as the
                    // application.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Puts an empty result in the queue so a waiting awaitResult returns at once instead
            // of after the timeout.
            resultQueue.offer("");
            this.holder.getRequestData().referrer = "";
        }
    }
}
