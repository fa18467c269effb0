/*
 * Forwards a task's result to a SuccessListener on the given executor, and only when the task
 * succeeded and was not canceled. cancel clears the listener under the same lock the delivery
 * runnable takes. Once cancel returns, no later delivery calls onSuccess, while a delivery already
 * holding the lock finishes first.
 */
package com.app.sdk;

import java.util.concurrent.Executor;

public final class SuccessTaskListener<TResult> implements Task2<TResult> {
    private final Object lock = new Object();
    private Executor executor;
    private SuccessListener<TResult> listener;

    public SuccessTaskListener(Executor executor, SuccessListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(final CompletedTask<TResult> task) {
        // Failed or canceled tasks are dropped silently, and nothing is queued on the executor.
        if (task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (SuccessTaskListener.this.lock) {
                        // The null check sits inside the lock so it cannot race with cancel.
                        if (SuccessTaskListener.this.listener != null) {
                            SuccessTaskListener.this.listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
