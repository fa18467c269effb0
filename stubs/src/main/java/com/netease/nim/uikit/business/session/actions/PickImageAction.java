/* Stand-in for the NetEase NIM UI kit (not served): a plus-panel action that takes or picks a picture */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.common.media.picker.PickImageHelper;

import java.io.File;

public abstract class PickImageAction extends BaseAction {
    private static final int PICK = 1;
    private final boolean fromCamera;

    protected PickImageAction(int iconResId, int titleId, boolean fromCamera, int maxCount) {
        super(iconResId, titleId);
        this.fromCamera = fromCamera;
    }

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        if (fromCamera) {
            PickImageHelper.takeFromcamera(getActivity(), makeRequestCode(PICK), option);
        } else {
            PickImageHelper.takeFromcLocal(getActivity(), makeRequestCode(PICK), option);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("file_path") != null) {
            onPicked(new File(data.getStringExtra("file_path")));
        }
    }
}
