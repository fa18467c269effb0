package com.lorravex.zl.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared modal "loading" dialog: show replaces any dialog still open, dismiss closes it.
 */
public class Loading {

    private static ProgressDialog dialog;

    public static void show(Context context) {
        show(context, true);
    }

    /**
     * @param cancelable whether the back key closes the dialog
     */
    public static void show(Context context, boolean cancelable) {
        dismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window's activity has already gone
            }
            dialog = null;
        }
    }
}
