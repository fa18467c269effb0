/*
 * Prepares each task passed to acceptConnection by giving it the listener's shared context and its
 * own bounded queue, then always accepts it.
 */
package com.app.sdk;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;

public class BoundedTaskExecutor extends ConnectionListener3<Task> {

    private final int queueCapacity;

    public BoundedTaskExecutor(TaskSource<Task> source, Executor executor, int queueCapacity) {
        super(source, executor);
        this.queueCapacity = queueCapacity;
    }

    @Override
    public boolean acceptConnection(Task task) {
        task.setContext(getContext());
        // Each task gets a fresh queue, so tasks never share one; a capacity below 1 makes
        // ArrayBlockingQueue throw.
        task.setQueue(new ArrayBlockingQueue<>(queueCapacity));
        return true ;
    }
}
