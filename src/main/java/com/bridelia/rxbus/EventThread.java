/*
 * The two threads an event handler can run on; getScheduler maps IO to Rx's io threads and any
 * other value, null included, to the Android main thread.
 */
package com.bridelia.rxbus;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 事件处理所在线程
 */
public enum EventThread {
    MAIN_THREAD, IO;

    public static Scheduler getScheduler(EventThread thread) {
        return thread == IO ? Schedulers.io() : AndroidSchedulers.mainThread();
    }
}
