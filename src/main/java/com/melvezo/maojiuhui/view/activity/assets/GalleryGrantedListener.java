/*
 * Runs after its permission is granted and opens the local image picker through the popup's
 * activity, using takePicture(2).
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;

import com.solneria.util.permission.OnBasePermissionGrantedListener;

class GalleryGrantedListener extends OnBasePermissionGrantedListener {
    final AvatarPickPopup popup;

    GalleryGrantedListener(AvatarPickPopup avatarPickPopup, Context context) {
        super(context);
        this.popup = avatarPickPopup;
    }

    @Override
    public void onGranted() {
        this.popup.activity.takePicture(2);
    }
}
