/*
 * Forwards a camera auto-focus result to a registered Handler as a delayed message whose what is
 * the given code and whose obj is the boxed success flag.
 */
package com.lorravex.zl.components.scaner;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class AutoFocusCallback implements Camera.AutoFocusCallback {

	private static final String TAG = AutoFocusCallback.class.getSimpleName();

	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	private Handler autoFocusHandler;
	private int autoFocusMessage;

	public void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
		this.autoFocusHandler = autoFocusHandler;
		this.autoFocusMessage = autoFocusMessage;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (autoFocusHandler != null) {
			Message message = autoFocusHandler.obtainMessage(autoFocusMessage,
					success);
			// Deliver the focus result to the handler after
			// AUTO_FOCUS_INTERVAL_MS milliseconds, only once per handler.
			autoFocusHandler.sendMessageDelayed(message, AUTO_FOCUS_INTERVAL_MS);
			// Clearing the handler means each setHandler call yields at most one message; a later
			// callback without a new setHandler is only logged.
			autoFocusHandler = null;
		} else {
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}

}
