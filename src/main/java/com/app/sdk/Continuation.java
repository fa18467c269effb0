package com.app.sdk;

/**
 * An interface for continuations to run when a task finishes executing.
 *
 * @param <TResult> The type of the result of the task.
 * @param <TContinuationResult> The result type of the continuation.
 */
public interface Continuation<TResult, TContinuationResult> {
    /**
     * Run when the given task has completed.
     *
     * @param task The task to run the function on.
     */
    TContinuationResult then(CompletedTask<TResult> task) throws Exception;
}
