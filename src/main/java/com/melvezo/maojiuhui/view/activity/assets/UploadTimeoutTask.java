/*
 * Fires when the avatar upload timer elapses and makes the activity abort any pending upload.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import com.melvezo.maojiuhui.R;

class UploadTimeoutTask implements Runnable {
    final UserSettingActivity activity;

    UploadTimeoutTask(UserSettingActivity userSettingActivity) {
        this.activity = userSettingActivity;
    }

    @Override
    public void run() {
        this.activity.cancelUpload(R.string.user_info_update_failed);
    }
}
