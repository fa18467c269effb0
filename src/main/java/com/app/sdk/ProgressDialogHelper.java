/*
 * Keeps one upload progress dialog and one loading dialog in static fields and shows, updates,
 * queries and dismisses them for the whole app. The progress dialog is created only while its
 * field is null, and the loading dialog is created only while the current one is not showing.
 * Dismiss methods clear the field so that the next show builds a new dialog. Every method catches
 * its exceptions, so a failure never reaches the caller. updateProgress acts only while the
 * progress dialog is showing.
 */
package com.app.sdk;

import android.content.Context;

import com.melvezo.maojiuhui.R;

public class ProgressDialogHelper {
	public static final String defaultText = StringDecoder.decode(new byte[] { },
			"");
	/**
	 * Null means there is no progress dialog; a non-null one blocks showProgress even after it is
	 * hidden, until dismissProgress clears it.
	 */
	private static UploadProgressDialog progressDialog = null;
	private static LoadingDialog messageDialog = null;

	private ProgressDialogHelper() {

	}

	public static void showProgressCancelable(Context context, boolean cancelable) {
		if (progressDialog == null) {
			try {
				progressDialog = new UploadProgressDialog(context,
						R.style.UploadProgressDialog, cancelable);
				progressDialog.show();
			} catch (Exception e) {
				String s= e.getMessage();
			}
		}
	}

	public static void dismissMessage() {
		try {
			if (messageDialog != null) {
				messageDialog.dismiss();
				messageDialog = null;
			}
		} catch (Exception e) {
			String s= e.getMessage();
		}

	}

	public static void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			// Clears the field even when dismiss fails, so that a later showProgress can create a
			// new dialog.
			progressDialog = null;
			String s= e.getMessage();
		}

	}

	/**
	 * Returns false when there is no dialog or when the check throws.
	 */
	public static Boolean isMessageShowing() {
		try {
			if (messageDialog != null) {
				if (messageDialog.isShowing()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			String s= e.getMessage();
		}
		return false;

	}

	public static Boolean isProgressShowing() {
		try {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			String s= e.getMessage();
		}
		return false;

	}

	public static void showMessageCancelable(Context myContext, Boolean cancelable) {
		// A stored dialog that is no longer showing is replaced by a new one here.
		if (!isMessageShowing()) {
			try {
				messageDialog = LoadingDialog.create(myContext);
				messageDialog.setCancelable(cancelable);
				messageDialog.show();
			} catch (Exception e) {
				String s= e.getMessage();
			}
		}

	}

	public static void showMessage(Context myContext) {
		if (!isMessageShowing()) {
			try {
				messageDialog = LoadingDialog.create(myContext);
				messageDialog.show();
			} catch (Exception e) {
				String s= e.getMessage();
			}
		}

	}

	public static void showMessageWithText(Context myContext, Boolean cancelable,
			String msg) {
		if (!isMessageShowing()) {
			try {
				messageDialog = LoadingDialog.createWithMessage(myContext, msg);
				messageDialog.setCancelable(cancelable);
				messageDialog.show();
			} catch (Exception e) {
				String s= e.getMessage();
			}
		}
	}

	public static void showProgress(Context context) {
		if (progressDialog == null) {
			try {
				progressDialog = new UploadProgressDialog(context,
						R.style.UploadProgressDialog);
				progressDialog.show();
			} catch (Exception e) {
				String s= e.getMessage();
			}
		}
	}

	public static void updateProgress(Context context, String num,
			String titleMsg) {
		// Calls made before showProgress, or after the dialog is dismissed, are ignored.
		if (isProgressShowing()) {
			try {
				progressDialog.setMessage(context, num, titleMsg);
			} catch (Exception e) {
				String s= e.getMessage();
			}
		}
	}
}
