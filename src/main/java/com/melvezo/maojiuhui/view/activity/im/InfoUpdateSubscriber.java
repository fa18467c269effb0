/*
 * Handles the reply to the nickname request sent by update in UserProfileEditItemActivity, keeping
 * the loading spinner up while it runs. On a valid status code it writes the new nickname into the
 * cached user held by UserManager, shows a success toast, and finishes with RESULT_OK so the
 * screen that started it with startActivityForResult can read the edited text.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.ToastUtil;

class InfoUpdateSubscriber extends BaseSubscriber<HttpStatus> {
    final UserProfileEditItemActivity activity;

    InfoUpdateSubscriber(UserProfileEditItemActivity activity) {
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
        if (!httpStatus.isCodeInvalid()) {
            // Only nickname edits change the cached user; newValue was stored by SubmitEditAction
            // just before the request started.
            if (this.activity.editType == UserProfileEditItemActivity.TYPE_NICKNAME) {
                UserManager.sharedInstance().user.setNickName(this.activity.newValue);
            }
            ToastUtil.show(this.activity, "设置成功", Toast.LENGTH_SHORT);
            if (!this.activity.isFinishing()) {
                Intent intent = new Intent();
                intent.putExtra("content", this.activity.newValue);
                // newValue is returned under "content".
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            }
        }
    }
}
