/*
 * Lets callers query a task's state, pause, stop, compare or clear it.
 */
package com.app.sdk;

/**
 * To control task
 */
public interface TaskControl {
    boolean isRunning();

    boolean isPrepared();

    boolean isPaused();

    boolean isStopped();

    void pause();

    void stop();

    boolean isSameAs(TaskControl control);

    void clear();
}
