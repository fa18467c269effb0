/*
 * Gates actions on the user's identity-verification state from UserManager. Only state 0 passes;
 * every other state shows the user a prompt and returns false.
 */
package com.lorravex.zl.base;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorravex.zl.R;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.view.activity.user.UserIdentifyGuideActivity;
import com.lorravex.zl.view.dialog.CustomDialog;

public class UserAuthorityDelegate {

    public static boolean isAuthentication(Context context) {

        int state = UserManager.sharedInstance().getAuthenticationState();
        // State 1 gets a pending toast, states 2 and 3 get the guide dialog, and any other value,
        // such as -1, opens the guide activity.
        switch (state) {
            case 0:
                return true;
            case 1:
                String message = context.getString(R.string.auth_identify_pending_tip);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return false;
            case 2:
            case 3:
                showIdentifyGuideDialog(state, context);
                return false;
            default:
                // SINGLE_TOP with CLEAR_TOP reuses an existing guide activity in the task and
                // removes the activities above it, instead of stacking another copy.
                UserIdentifyGuideActivity.startUserIdentifyGuideActivity(context, false,
                        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return false;
        }
    }

    /**
     * Shows the dialog for an expired (2) or failed (3) identity check.
     */
    public static void showIdentifyGuideDialog(int state, Context context) {
        // These stay empty for any state other than 2 or 3, which gives a dialog with no text.
        String leftText = "";
        String rightText = "";
        String message = "";

        if (state == 2) {
            message = context.getString(R.string.auth_identify_state_expired);
            leftText = "重新上传";
            rightText = "稍后再说";
        }

        if (state == 3) {
            message = context.getString(R.string.auth_identify_state_fail);
            leftText = "重新认证";
            rightText = "残忍放弃";
        }

        // The same builder is handed to both click listeners before creatDialog builds and shows
        // the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message)
                .setFirstBtnText(leftText)
                .setSecondBtnText(rightText)
                .setFirstClickListener(new IdentifyRetryClickListener(builder, context))
                .setSecondClickListener(new IdentifyDismissClickListener(builder))
                .creatDialog().show();

    }
}
