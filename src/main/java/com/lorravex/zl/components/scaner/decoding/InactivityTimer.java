/*
 * Finishes an activity after 300 seconds with no activity, using a single-thread scheduler that
 * runs on a daemon thread. The constructor starts the first countdown. Each onActivity call
 * cancels the pending task and starts the full delay again. shutdown cancels the task and stops
 * the executor, which then rejects new tasks.
 */
package com.lorravex.zl.components.scaner.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes an activity after a period of inactivity.
 */
public final class InactivityTimer {
	
	/**
	 * 5min = 5 * 60 = 300s
	 */
	private static final int INACTIVITY_DELAY_SECONDS = 300;
	
	/**
	 * Its one thread comes from DaemonThreadFactory, so the thread does not keep the JVM alive.
	 */
	private final ScheduledExecutorService executor =
			Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
	private final Activity activity;
	private ScheduledFuture<?> inactivityFuture = null;
	
	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}
	
	/**
	 * 计时器启动或重置
	 */
	public void onActivity() {
		cancel();
		inactivityFuture = executor.schedule(new FinishListener(activity),
				INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
	}
	
	private void cancel() {
		if (inactivityFuture != null) {
			// Passing true interrupts the finish task if it has already started running.
			inactivityFuture.cancel(true);
			inactivityFuture = null;
		}
	}
	
	public void shutdown() {
		cancel();
		executor.shutdown();
	}
	
	/**
	 * 创建守护线程
	 */
	private static final class DaemonThreadFactory implements ThreadFactory {
		
		@Override
		@SuppressWarnings("NullableProblems")
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable);
			// 将thread设为守护线程
			thread.setDaemon(true);
			return thread;
		}
	}
	
}
