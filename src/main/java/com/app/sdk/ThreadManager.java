/*
 * Holds one process-wide cached thread pool, created at class load, which adds threads on demand
 * and reuses idle ones.
 */
package com.app.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public final class ThreadManager {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static ExecutorService getInstance() {
        return POOL;
    }
}
