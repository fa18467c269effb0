/*
 * A popup list of avatar sources for UserSettingActivity: tapping an entry closes the popup and,
 * by the entry's type, requests the camera (type 1) or storage-write (type 2) permission, handing
 * the activity to a granted listener that goes on with the pick.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.solneria.util.permission.PermissionManager;
import com.lorravex.zl.components.popwindow.CommonPopWindow;
import com.lorravex.zl.model.data.PopWindowBean;

import java.util.List;

/**
 * The avatar choice of the settings screen: type 1 takes a photo (after the camera permission),
 * type 2 picks one from the gallery (after the storage permission).
 */
class AvatarPickPopup extends CommonPopWindow {
    final UserSettingActivity activity;

    AvatarPickPopup(UserSettingActivity activity, Activity host, View anchorView, int gravity, List<PopWindowBean> items,
                    int titleColor, float titleSize, int titleGravity, boolean showClose) {
        super(host, anchorView, gravity, items, titleColor, titleSize, titleGravity, showClose);
        this.activity = activity;
    }

    @Override
    public void onClickListener(PopWindowBean bean) {
        // Closed first for every entry; types other than 1 and 2 then do nothing further.
        dismiss();
        if (bean.getType() == 1) {
            PermissionManager.getInstance(activity).requestPermission(new String[]{Manifest.permission.CAMERA},
                    new CameraGrantedListener(this, activity));
        } else if (bean.getType() == 2) {
            PermissionManager.getInstance(activity).requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new GalleryGrantedListener(this, activity));
        }
    }
}
