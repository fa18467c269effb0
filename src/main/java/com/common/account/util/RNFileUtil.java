package com.common.account.util;

import com.lorravex.zl.MyApplicationContext;

import java.io.File;

/**
 * Where the React Native bundle lives: files/rn/index.android.bundle of the app, put there by a hot
 * update. Without that file the RN screens stay empty.
 */
public class RNFileUtil {
    public static final String BUNDLE_DIR = "rn";
    public static final String BUNDLE_NAME = "index.android.bundle";

    public static File getIndexBundelFile() {
        return new File(new File(MyApplicationContext.context.getFilesDir(), BUNDLE_DIR), BUNDLE_NAME);
    }

    /**
     * The bundle's path, or null while there is none (the host then falls back to the packaged asset).
     */
    public static String getIndexBundelPath() {
        File bundle = getIndexBundelFile();
        return bundle.isFile() ? bundle.getAbsolutePath() : null;
    }

    public static boolean isRNBundeleExit() {
        return getIndexBundelFile().isFile();
    }
}
