/*
 * Click handler that dismisses the dialog and then opens the identity guide screen, using the
 * context from the interceptor's route context.
 */
package com.lorravex.zl.interceptor;

import android.content.Intent;
import android.view.View;

import com.lorravex.zl.view.activity.user.UserIdentifyGuideActivity;
import com.lorravex.zl.view.dialog.CustomDialog;

class AuthConfirmClickListener implements View.OnClickListener {
    final AuthenticationInterceptor interceptor;
    final CustomDialog.Builder builder;

    AuthConfirmClickListener(AuthenticationInterceptor interceptor, CustomDialog.Builder builder) {
        this.interceptor = interceptor;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
        // SINGLE_TOP together with CLEAR_TOP brings back a guide screen that already exists in the
        // task and removes the Activities above it, instead of stacking a new copy.
        UserIdentifyGuideActivity.startUserIdentifyGuideActivity
                (interceptor.routeContext.getContext(), true, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
