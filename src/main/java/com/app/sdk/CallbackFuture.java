package com.app.sdk;

import java.util.ArrayList;
import java.util.List;

public final class CallbackFuture extends ListenableFuture {
    public final List<Runnable> callbacks = new ArrayList<Runnable>();
    public final Object lock = new Object();

    public boolean done = false;

    @Override
    public final boolean isDone() {
        return done;
    }

    /**
     * Adds a listener for execution after the future has been finished.  If the future is finished, this call executes
     * the listener immediately.
     * @param onFinishListener Callback that gets executed after the future finishes.
     * @return An instance of the Future itself for method call chaining.
     */
    @Override
    public final ListenableFuture addListener(final Runnable onFinishListener) {
        synchronized(lock) {
            if(done) {
                onFinishListener.run();
            }
            else {
                callbacks.add(onFinishListener);
            }
        }

        return this;
    }
}
