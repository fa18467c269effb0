/*
 * Finishes the given activity when a dialog is cancelled, when a dialog button is clicked, or when
 * it is run as a task; all three paths go through run().
 */
package com.lorravex.zl.components.scaner.decoding;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener that finishes the given activity.
 */
public final class FinishListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {
	
	private final Activity activity;
	
	public FinishListener(Activity activityToFinish) {
		this.activity = activityToFinish;
	}
	
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		run();
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		run();
	}
	
	@Override
	public void run() {
		activity.finish();
	}
	
}
