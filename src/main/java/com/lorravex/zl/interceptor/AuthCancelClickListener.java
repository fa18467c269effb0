/*
 * Click handler that only calls builder.dismiss; it neither confirms nor cancels the route, and it
 * keeps the interceptor reference without reading it in onClick.
 */
package com.lorravex.zl.interceptor;

import android.view.View;

import com.lorravex.zl.view.dialog.CustomDialog;

class AuthCancelClickListener implements View.OnClickListener {
    final  AuthenticationInterceptor interceptor;
    final CustomDialog.Builder builder;

    AuthCancelClickListener(AuthenticationInterceptor interceptor, CustomDialog.Builder builder) {
        this.interceptor = interceptor;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dismiss();
    }
}
