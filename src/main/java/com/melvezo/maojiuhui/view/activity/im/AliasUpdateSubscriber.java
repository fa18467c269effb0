/*
 * Handles the reply to the alias request sent by updateAlias in UserProfileEditItemActivity,
 * keeping the loading spinner up while it runs. On a valid status code it shows a success toast
 * and closes the screen, setting no result for the caller.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.widget.Toast;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.ToastUtil;

class AliasUpdateSubscriber extends BaseSubscriber<HttpStatus> {
    final UserProfileEditItemActivity activity;

    AliasUpdateSubscriber(UserProfileEditItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Loading.dismiss();
    }

    @Override
    public void onStart() {
        Loading.show(this.activity);
    }

    @Override
    public void onNext(HttpStatus httpStatus) {
        // An invalid code leaves the screen open with the typed text, so the user can submit
        // again.
        if (!httpStatus.isCodeInvalid()) {
            ToastUtil.show(this.activity, "设置成功", Toast.LENGTH_SHORT);
            if (!this.activity.isFinishing()) {
                this.activity.finish();
            }
        }
    }
}
