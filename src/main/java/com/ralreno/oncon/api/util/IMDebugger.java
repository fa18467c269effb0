/*
 * Routes Smack's connection debug output into the app's Log under the SMACK tag, with plain
 * messages at debug level and messages with a throwable at error level.
 */
package com.ralreno.oncon.api.util;

import com.ralreno.core.util.Log;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.debugger.AbstractDebugger;

public class IMDebugger extends AbstractDebugger {
	
	private static final String TAG = "SMACK";

	public IMDebugger(XMPPConnection connection) {
		super(connection);
	}

	@Override
	public void log(String logMessage) {
		Log.d(TAG, logMessage);
	}

	@Override
	public void log(String logMessage, Throwable throwable) {
		Log.e(TAG, logMessage, throwable);
	}
}
