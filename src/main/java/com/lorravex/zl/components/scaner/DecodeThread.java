/*
 * Runs a Looper on its own thread and exposes a DecodeHandler bound to it, so work posted to that
 * handler runs off the caller's thread.
 */
package com.lorravex.zl.components.scaner;

import android.os.Handler;
import android.os.Looper;

import com.lorravex.zl.view.activity.payment.ScanCodeActivity;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {
	
	ScanCodeActivity activity;
	private Handler decodeHandler;
	private final CountDownLatch handlerLatch;
	
	DecodeThread(ScanCodeActivity activity) {
		this.activity = activity;
		handlerLatch = new CountDownLatch(1);
	}
	
	Handler getHandler() {
		try {
			// Blocks until run() has created the handler; calling this before start() waits
			// forever, and after an interrupt it may return null.
			handlerLatch.await();
		} catch (InterruptedException ie) {
			// ignored; the handler is returned as it is
		}
		return decodeHandler;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		decodeHandler = new DecodeHandler(activity);
		// Counted down only once the handler exists and before loop(), because loop() does not
		// return while the looper runs.
		handlerLatch.countDown();
		Looper.loop();
	}
	
}
