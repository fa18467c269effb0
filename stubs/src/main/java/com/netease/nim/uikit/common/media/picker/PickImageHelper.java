/* Stand-in for the NetEase NIM UI kit (not served): takes or picks a picture and hands back its file ("file_path") */
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

public class PickImageHelper {

    public static class PickImageOption implements Serializable {
        public int titleResId;
        public boolean crop;
        public boolean multiSelect;
        public int cropOutputImageWidth;
        public int cropOutputImageHeight;
    }

    /**
     * Ignores the option here, so crop and multi-select do nothing; the kit's picker honours them.
     */
    public static void takeFromcamera(Activity activity, int requestCode, PickImageOption option) {
        start(activity, requestCode, true);
    }

    public static void takeFromcLocal(Activity activity, int requestCode, PickImageOption option) {
        start(activity, requestCode, false);
    }

    private static void start(Activity activity, int requestCode, boolean camera) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(PickImageActivity.EXTRA_CAMERA, camera);
        activity.startActivityForResult(intent, requestCode);
    }
}
