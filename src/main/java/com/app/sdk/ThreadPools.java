/*
 * Process-wide executors held in static fields: a CPU-sized pool, a single-thread pool, a
 * scheduler, and an executor that posts work to the Android main thread. Only the CPU pool and the
 * main-thread executor have getters.
 */
package com.app.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    /**
     * Because the queue is unbounded, tasks beyond the core count wait in the queue instead of
     * starting threads up to the maximum.
     */
    private static final ThreadPoolExecutor CPU_EXECUTOR = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().availableProcessors() * 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    /**
     * A single thread runs queued tasks one at a time in submission order.
     */
    private static final ThreadPoolExecutor SINGLE_EXECUTOR = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
    private static final Executor MAIN_THREAD_EXECUTOR = new ThreadPools.MainThreadExecutor();
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    public static ThreadPoolExecutor getCpuExecutor() {
        return CPU_EXECUTOR;
    }

    public static Executor getMainThreadExecutor() {
        return MAIN_THREAD_EXECUTOR;
    }

    public static final class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(Runnable runnable) {
            // The runnable runs later on the main looper, even when execute is called from the
            // main thread.
            this.handler.post(runnable);
        }
    }
}
