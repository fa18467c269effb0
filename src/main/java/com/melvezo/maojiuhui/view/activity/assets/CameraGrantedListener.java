/*
 * Runs after the permission for taking an avatar photo is granted. If the device reports a camera,
 * the activity opens the camera picker with takePicture(1); otherwise it shows the take-photo tip
 * as a toast.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melvezo.maojiuhui.R;
import com.solneria.util.permission.OnBasePermissionGrantedListener;

class CameraGrantedListener extends OnBasePermissionGrantedListener {
    final AvatarPickPopup popup;

    CameraGrantedListener(AvatarPickPopup avatarPickPopup, Context context) {
        super(context);
        this.popup = avatarPickPopup;
    }

    @Override
    public void onGranted() {
        if (this.popup.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            this.popup.activity.takePicture(1);
        } else {
            this.popup.activity.showToast(this.popup.activity.getResources().getString(R.string.auth_identifyGuide_takePhoto_tip));
        }
    }
}
