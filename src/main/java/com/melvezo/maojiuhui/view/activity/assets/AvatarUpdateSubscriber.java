/*
 * Reports the outcome of the profile update that UserSettingActivity.updataSelfServer sends: a
 * long toast for success or failure.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import com.melvezo.maojiuhui.R;
import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.ToastUtil;

class AvatarUpdateSubscriber extends BaseSubscriber<HttpStatus> {
    final UserSettingActivity activity;

    AvatarUpdateSubscriber(UserSettingActivity userSettingActivity) {
        super();
        this.activity = userSettingActivity;
    }

    @Override
    public void onFinish() {
        // Hands control back to the activity. onUpdateDone clears the pending upload, hides the
        // loading view and reloads the shown avatar.
        this.activity.onUpdateDone();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ToastUtil.showLong(this.activity, R.string.head_update_failed);
    }

    @Override
    public void onNext(HttpStatus status) {
        ToastUtil.showLong(this.activity, R.string.head_update_success);
    }
}
