/*
 * Base for controllers that keep an Android Context and set up their storage when built, plus
 * static helpers that send, register and unregister broadcasts through LocalBroadcastManager, the
 * in-process broadcast bus. Subclasses supply initDatabase and onDestroy.
 */
package com.ralreno.oncon.controller;

import android.support.v4.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralreno.core.util.Log;

/**
 * <br/><b>功能：</b>Controller基类
 */
public abstract class BaseController {

	public Context context;

	/**
	 * initDatabase runs inside this constructor, after context is set but before any subclass
	 * field initializers or constructor body, so it may use context but not subclass fields.
	 */
	public BaseController(Context context) {
		this.context = context;
		initDatabase();
	}

	public abstract void initDatabase();

	public abstract void onDestroy();

	public static void sendLocalBroadcast(Context context, Intent intent) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Any Throwable from the manager is logged and dropped rather than passed to the caller;
	 * registerLocalReceiver below does the same.
	 */
	public static void unregisterLocalReceiver(Context context,
	                                           BroadcastReceiver receiver) {
		try {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		} catch (Throwable e) {
			Log.e(e);
		}
	}

	public static void registerLocalReceiver(Context context,
											 BroadcastReceiver receiver, IntentFilter intentFilter) {
		try {
			LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
		} catch (Throwable e) {
			Log.e(e);
		}
	}

}
