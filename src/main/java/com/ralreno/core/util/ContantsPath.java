package com.ralreno.core.util;

import java.io.File;

import com.ralreno.oncon.OnconSDK;

/** Folders of the IM core's files, under the app's own files folder. */
public class ContantsPath {

    private static String dir(String name) {
        File dir = new File(OnconSDK.getContext().getFilesDir(), name);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getOnconTempDirPath() {
        return dir("oncon/temp");
    }

    public static String getFcImageCacheDirPath() {
        return dir("oncon/fc_image");
    }
}
