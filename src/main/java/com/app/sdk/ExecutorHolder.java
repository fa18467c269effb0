/*
 * Holds one process-wide set of executors, built eagerly when the class loads: an I/O pool and a
 * CPU pool from ThreadPools2, plus an executor that runs tasks in place. The static getters return
 * the same instances on every call.
 */
package com.app.sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 执行器持有者
 */
public final class ExecutorHolder {
    private final ExecutorService ioExecutor = ThreadPools2.ioExecutor();
    //直接执行器
    private final Executor directExecutor = new DirectExecutor();
    private final Executor cpuExecutor = ThreadPools2.cpuExecutor();

    private ExecutorHolder(){
    }

    private static final ExecutorHolder instance = new ExecutorHolder();

    public static ExecutorService getIoExecutor(){
        return instance.ioExecutor;
    }

    public static Executor getDirectExecutor(){
        return instance.directExecutor;
    }

    public static Executor getCpuExecutor(){
        return instance.cpuExecutor;
    }

    public static final class DirectExecutor implements Executor{
        @Override
        public final void execute(Runnable runnable) {
            // Runs the task on the calling thread before execute returns, so any exception from
            // the task reaches the caller of execute.
            runnable.run();
        }
    }

}
