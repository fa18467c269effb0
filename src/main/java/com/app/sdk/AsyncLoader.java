package com.app.sdk;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AsyncLoader<T> {
    public final Executor executor;
    public final LiveData<T> liveData;

    /**
     * Starts true so the first run of computeTask computes a value even if refresh was never
     * called.
     */
    public final AtomicBoolean pending = new AtomicBoolean(true);
    public final AtomicBoolean running = new AtomicBoolean(false);
    @VisibleForTesting
    public final Runnable computeTask = new Runnable() {
        @WorkerThread
        @Override
        public void run() {
            boolean compute;
            do {
                compute = false;
                // compute can happen only in 1 thread but no reason to lock others.
                if (running.compareAndSet(false, true)) {
                    // as long as it is invalid, keep computing.
                    try {
                        T value = null;
                        // Keeps looping while invalidations arrive during compute(); only the
                        // value from the last pass is handed to OooOOO0.
                        while (pending.compareAndSet(true, false)) {
                            compute = true;
                            value = compute();
                        }
                        // A pass that found pending already false hands nothing on, leaving the
                        // previous value in place.
                        if (compute) {
                            liveData.OooOOO0(value);
                        }
                    } finally {
                        // release compute lock
                        running.set(false);
                    }
                }
                // check invalid after releasing compute lock to avoid the following scenario.
                // Thread A runs compute()
                // Thread A checks invalid, it is false
                // Main thread sets invalid to true
                // Thread B runs, fails to acquire compute lock and skips
                // Thread A releases compute lock
                // We've left invalidation unconsumed until some other thread does (so no one does).
            } while (compute && pending.get());
        }
    };
    @VisibleForTesting
    public final Runnable invalidateTask = new Runnable() {
        @MainThread
        @Override
        public void run() {
            boolean isActive = liveData.OooO0oO();
            // Refreshes before a compute consumes the flag schedule at most one task; when
            // isActive is false the flag stays true for a later run.
            if (pending.compareAndSet(false, true)) {
                if (isActive) {
                    executor.execute(computeTask);
                }
            }
        }
    };

    @WorkerThread
    public abstract T compute();

    /**
     * Creates a new instance.
     */
    public AsyncLoader() {
        this(TaskExecutors.getIoExecutor());
    }

    /**
     * @return the live data managed by this task.
     */
    @NonNull
    public LiveData<T> getLiveData() {
        return liveData;
    }

    public void refresh() {
        TaskExecutors.getInstance().executeOnMainThread(invalidateTask);
    }

    public AsyncLoader(@NonNull Executor executor) {
        this.executor = executor;
        liveData = new LiveData<T>() {
            @Override
            public void OooOO0O() {
                // A run that finds pending false does nothing, so scheduling computeTask here more
                // than once is harmless.
                executor.execute(computeTask);
            }
        };
    }
}
